/*
 * Holds one manually entered insurance item as two plain strings, detailName and detailForehead,
 * with no checks, so either may be null or empty.
 */
package com.lanrorel.model;

/**
 * 手动录入保单时的一项保险项目：名称和保额
 */
public class ProItemBean {
    private String detailName;
    private String detailForehead;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getDetailForehead() {
        return detailForehead;
    }

    public void setDetailForehead(String detailForehead) {
        this.detailForehead = detailForehead;
    }
}
