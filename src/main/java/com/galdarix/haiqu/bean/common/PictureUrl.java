package com.galdarix.haiqu.bean.common;

import java.io.Serializable;

/**
 * A picture of a post: its id (as written into the post text) and its URL.
 */
public class PictureUrl implements Serializable {

    private String picId;
    private String picUrl;

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
