/*
 * Holds a page of OrgBlogBean entries, their PageInfo and a resTime string on top of BaseResponse,
 * matching BlogListResp field for field. Nothing is derived, and unset fields stay null.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

public class DraftBoxListResp extends BaseResponse {
    /**
     * getList() returns this reference itself, not a copy, so edits through it change this
     * response.
     */
    private List<OrgBlogBean> list;
    private PageInfo pageInfo;
    private String resTime;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<OrgBlogBean> getList() {
        return list;
    }

    public void setList(List<OrgBlogBean> list) {
        this.list = list;
    }
}
