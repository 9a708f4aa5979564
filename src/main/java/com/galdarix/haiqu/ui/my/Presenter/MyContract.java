package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

/**
 * Declares the contract for loading user information for a room: the presenter takes a room id and
 * a waiting dialog, and the view receives a UserInfobean.
 */
public interface MyContract {

    interface View extends BaseContract.BaseContractView {
        void setUserInfor(UserInfobean userInfobean);
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getUserInfor(String roomId, SpotsDialog waitting);

    }
}
