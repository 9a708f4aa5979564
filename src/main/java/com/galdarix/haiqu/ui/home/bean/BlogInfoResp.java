/*
 * Extends BaseResponse with an OrgBlogBean payload and a resTime String, each stored and returned
 * as is with no checks, conversion or copying.
 */
package com.galdarix.haiqu.ui.home.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;

public class BlogInfoResp extends BaseResponse {

    private OrgBlogBean obj;
    private String resTime;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public OrgBlogBean getObj() {
        return obj;
    }

    public void setObj(OrgBlogBean obj) {
        this.obj = obj;
    }


}
