package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's blacklist. Serializable: handed to the blacklist screen as the "blankList"
 * extra.
 */
public class BlacklistResp extends BaseResponse implements Serializable {

    private PageInfo pageInfo;
    private List<UserListBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<UserListBean> getList() {
        return list;
    }
}
