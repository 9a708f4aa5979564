package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.my.bean.UserListBean;

import java.util.List;

/**
 * A page of users found by a search.
 */
public class SearchFriendBean extends BaseResponse {

    private PageInfo pageInfo;
    private List<ListBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** The same user row as the follow and fans lists. */
    public static class ListBean extends UserListBean {
    }
}
