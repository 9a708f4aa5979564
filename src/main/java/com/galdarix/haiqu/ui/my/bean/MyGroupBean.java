/*
 * Holds one friend group's id, name and member count. Being Serializable, it can go into a Bundle
 * or Intent extra. Name and count have setters, while the id stays as received.
 */
package com.galdarix.haiqu.ui.my.bean;

import java.io.Serializable;

/**
 * One of the user's friend groups and how many members it has.
 */
public class MyGroupBean implements Serializable {

    private int groupId;
    private String groupName;
    private int groupNumber;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }
}
