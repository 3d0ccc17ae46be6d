/*
 * Holds one contact's own id, the id of the user it belongs to, a name and a phone number, as
 * plain getter/setter pairs with no checks.
 */
package com.lanrorel.model;

import java.io.Serializable;

/**
 * 紧急联系人；在页面之间以 Serializable 传递
 */
public class ContactsBean implements Serializable {
    /**
     * An unset id or userId reads as 0.
     */
    private int id;
    private int userId;
    private String name;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
