/*
 * Event with the chosen service time as plain text; nothing here checks its format.
 */
package com.lanrorel.event;

/**
 * 选好的预约服务时间，格式 yyyy-MM-dd HH:mm:ss。
 */
public class ServiceTimeEvent {
    private String serviceTime;

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
