package com.galdarix.haiqu.ui.my.bean;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A picture of a post being edited: type 1 is already on the server (picUrl), type 0 is a
 * picture picked on the device (localMedia).
 */
public class PictureType {

    private int type;
    private LocalMedia localMedia;
    private String picUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
