package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of followed users, fans or members of a group.
 */
public class FriendsResp extends BaseResponse {

    private PageInfo pageInfo;
    private List<UserListBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<UserListBean> getList() {
        return list;
    }
}
