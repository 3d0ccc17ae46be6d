package com.lanrorel.event;

/**
 * 紧急联系人变更后发出，保单列表收到后刷新
 */
public class ContactsRefreshEvent {
}
