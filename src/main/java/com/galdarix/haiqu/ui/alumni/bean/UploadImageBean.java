package com.galdarix.haiqu.ui.alumni.bean;

/**
 * One stored picture: its id and its URL.
 */
public class UploadImageBean {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
