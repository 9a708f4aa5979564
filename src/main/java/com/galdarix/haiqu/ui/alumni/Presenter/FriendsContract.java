/*
 * Declares the friends-list contract: the presenter fetches a page of friends filtered by contact
 * phone and keyword, and the view receives the resulting FriendsBean.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;

public interface FriendsContract {

    interface  Presenter extends BaseContract.BaseContractPresenter<View>{

        void getFriendsList(String openId, String id, String contat_tel, String keyword, String pageNum);

    }


    interface  View extends BaseContract.BaseContractView{

        void setFriendsList(FriendsBean friendsBean);

    }
}
