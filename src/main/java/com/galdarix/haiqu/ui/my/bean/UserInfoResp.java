/*
 * Extends BaseResponse with a single UserInfoBean payload in obj and a resTime string. Both stay
 * null until they are set.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class UserInfoResp extends BaseResponse{

    private UserInfoBean obj;
    private String resTime;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public UserInfoBean getObj() {
        return obj;
    }

    public void setObj(UserInfoBean obj) {
        this.obj = obj;
    }

}
