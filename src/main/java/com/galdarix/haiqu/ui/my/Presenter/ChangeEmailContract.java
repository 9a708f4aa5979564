/*
 * Declares the contract for changing the bound email: the presenter sends a verification code and
 * binds an email with that code, and the view adds nothing beyond the base contract.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface ChangeEmailContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
       public void sendMessCode(String phone);
       public void  bindingEmail(Activity activity, SpotsDialog waitting,String openid,String msisdn,String mesCode);


    }

    interface View extends BaseContract.BaseContractView {

    }
}
