/*
 * One reply page of posts, exposed through PagedList so MessagePages.show can display it; a null
 * pageInfo makes show turn load-more off.
 */
package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of the posts that mention the user.
 */
public class AtMeBean extends BaseResponse implements PagedList<OrgBlogBean> {

    private PageInfo pageInfo;
    private List<OrgBlogBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<OrgBlogBean> getList() {
        return list;
    }
}
