/*
 * Contact built from only a user id and an avatar URL, which are what ChatAdapter reads from a
 * message's sender. Every other Contact method returns null or does nothing.
 */
package com.galdarix.haiqu.im.bean;

import com.galdarix.haiqu.im.contact.Contact;

import java.util.Set;

public class IMContact implements Contact {

    /**
     * Starts empty, so getId does not return null unless a caller sets null.
     */
    private String userId = "";

    private String mHeadUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeadUrl(String headUrl) {
        mHeadUrl = headUrl;
    }

    @Override
    public String getId() {
        return userId;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Type getType() {
        return null;
    }

    @Override
    public Set<Contact> getEntries() {
        return null;
    }

    @Override
    public void setParent(Contact parent) {

    }

    @Override
    public Contact getParent() {
        return null;
    }

    @Override
    public String getHeadUrl() {
        // Never returns null; an unset URL comes back as an empty string.
        return mHeadUrl == null ? "" : mHeadUrl;
    }
}
