/*
 * Declares the password-recovery contract: the view adds nothing to the base view, and the
 * presenter can send a verification code and submit the reset.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface ForgetPassContract {

    interface View extends BaseContract.BaseContractView {
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getYZM(Long phone);
        void ForgetPass(Activity activity, SpotsDialog mwaitingDialog, String phone, String password, String pyzm, String token);
    }
}
