package com.lanrorel.event;

/**
 * 订单详情收到后重新加载订单
 */
public class OrderUpdateEvent {
}
