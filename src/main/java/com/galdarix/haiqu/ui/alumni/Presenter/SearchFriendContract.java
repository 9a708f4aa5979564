/*
 * Declares the friend-search contract: the presenter searches by keyword for one page, and the
 * view receives the result tagged with that page number.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.SearchFriendBean;

public interface SearchFriendContract {

    interface Presenter extends BaseContract.BaseContractPresenter<View>{
        void getFriend(String openId,String id ,String keyword,int curPageNum);
    }

    interface View extends BaseContract.BaseContractView{
        void onSearchFriendResp(int curPageNum,SearchFriendBean searchFriendBean);
    }
}
