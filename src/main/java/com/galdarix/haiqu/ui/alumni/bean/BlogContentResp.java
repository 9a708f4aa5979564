/*
 * Holds one page of OrgBlogBean entries with the shared PageInfo counters and a response time
 * string, adding only plain getters and setters to BaseResponse.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

public class BlogContentResp extends BaseResponse {

    private String resTime;
    private PageInfo pageInfo;
    /**
     * Null when the response omits it.
     */
    private List<OrgBlogBean> list;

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
