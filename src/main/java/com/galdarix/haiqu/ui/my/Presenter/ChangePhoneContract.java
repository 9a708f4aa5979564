/*
 * Declares the contract for managing the bound phone number: fetching a token, requesting a code
 * for binding or unbinding, binding with a code, and unbinding. The view receives the AnswerBean
 * and the raw unbind response.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.bean.AnswerBean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface ChangePhoneContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
       public void getToken();
       public void sendMessCode(String phone,boolean b);
       public void bindingPhone(Activity activity, SpotsDialog waitting, String openid ,String msisdn ,String mesCode);
       public void unbindingPhone(String openid ,String msisdn ,String mesCode);

    }

    interface View extends BaseContract.BaseContractView {
        public void setToken(AnswerBean bean);
        public void unbindingPhoneOk(BaseResponse response);
    }
}
