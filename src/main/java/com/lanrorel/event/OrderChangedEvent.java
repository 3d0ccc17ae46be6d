package com.lanrorel.event;

/**
 * 保险订单取消、删除或支付后发出，订单列表收到后刷新
 */
public class OrderChangedEvent {
}
