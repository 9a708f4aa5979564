package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;

/**
 * Declares the Perfect screen's contract: an empty view and one presenter call that sends a
 * nickname, mobile number and photo URL, with the activity.
 */
public interface PerfectContract {
    interface View extends BaseContract.BaseContractView {
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getPerfect(Activity activity, String nickName,String mobile,String profilePhotoUrl);
    }
}
