/*
 * A mutable holder pairing a string value, which starts as "123", with a boolean flag that starts
 * false.
 */
package com.lanrorel.adapter;

public class StatusHolder {
    private String value = "123";
    private boolean flag = false;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
