/*
 * Holds a response time string and a list of UploadImageBean entries on top of BaseResponse. Both
 * are only stored, and either is null if the response leaves it out.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class UploadImageResp extends BaseResponse {

    private String resTime;
    private List<UploadImageBean> list;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public List<UploadImageBean> getList() {
        return list;
    }

    public void setList(List<UploadImageBean> list) {
        this.list = list;
    }

}
