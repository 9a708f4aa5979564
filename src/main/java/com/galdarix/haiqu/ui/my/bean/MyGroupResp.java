/*
 * Carries a list of MyGroupBean entries and a resTime string on top of BaseResponse. getList()
 * returns the stored reference, which is null until set.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class MyGroupResp extends BaseResponse {
    private List<MyGroupBean> list;
    private String resTime;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public List<MyGroupBean> getList() {
        return list;
    }

    public void setList(List<MyGroupBean> list) {
        this.list = list;
    }
}
