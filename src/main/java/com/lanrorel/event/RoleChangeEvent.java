/*
 * Immutable event with the role int fixed by its constructor.
 */
package com.lanrorel.event;

/**
 * 管家切换身份：role 为 1 时以用户身份查看预约订单，否则以管家身份
 */
public class RoleChangeEvent {
    private int role;

    public RoleChangeEvent(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
