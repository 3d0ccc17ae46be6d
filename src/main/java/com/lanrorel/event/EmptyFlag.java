package com.lanrorel.event;

/**
 * 保单增删后发出，保单列表收到后刷新
 */
public class EmptyFlag {
}
