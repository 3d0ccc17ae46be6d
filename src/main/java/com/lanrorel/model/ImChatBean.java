package com.lanrorel.model;

/**
 * Policy sent as an "OrderConsult" chat message: a policy list row as JSON.
 */
public class ImChatBean extends Policy2Bean.ResultBean {
}
