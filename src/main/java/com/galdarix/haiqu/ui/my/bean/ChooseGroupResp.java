/*
 * Carries a list of ChooseGroupBean entries plus a resTime string on top of BaseResponse, with no
 * paging data. Both fields start null.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

public class ChooseGroupResp extends BaseResponse {
    private List<ChooseGroupBean> list;
    private String resTime;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public List<ChooseGroupBean> getList() {
        return list;
    }

    public void setList(List<ChooseGroupBean> list) {
        this.list = list;
    }
}
