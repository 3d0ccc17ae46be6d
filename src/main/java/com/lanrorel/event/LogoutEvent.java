package com.lanrorel.event;

/**
 * 已退出登录（或会话过期）
 */
public class LogoutEvent {
}
