package com.lanrorel.event;

/**
 * 登录成功
 */
public class LoginEvent {
}
