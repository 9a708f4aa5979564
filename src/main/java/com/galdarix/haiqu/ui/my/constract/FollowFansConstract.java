/*
 * Contract for a paged user list. The view receives each page's number, its PageInfo and its
 * UserListBean items, and the presenter adds no methods of its own.
 */
package com.galdarix.haiqu.ui.my.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.my.bean.UserListBean;

import java.util.List;

public class FollowFansConstract {
    public interface Presenter extends BaseContract.BaseContractPresenter<View> {
    }

    public interface View extends BaseContract.BaseContractView {
        void onResponse(int pageNum,PageInfo pageInfo,List<UserListBean> list);
    }
}
