/*
 * Holds one people group as a display name and a code; both fields are null until set.
 */
package com.lanrorel.model;

/**
 * A people group a question is about.
 */
public class PeopleBean {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
