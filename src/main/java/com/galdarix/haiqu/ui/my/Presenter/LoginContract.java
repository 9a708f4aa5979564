package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.LoginCheckBean;
import com.galdarix.haiqu.ui.my.bean.UserBean1;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

/**
 * Declares the login contract: the presenter can send an SMS code, check an account, and log in by
 * password or by message code. The view receives either the check result or the logged-in
 * UserBean1.
 */
public interface LoginContract {
    interface View extends BaseContract.BaseContractView {
        void LoginSuccessful(UserBean1 bean);
        void LoginCheckType(LoginCheckBean bean);
    }
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void sendMessCode(String phone);
        void LoginCheck(SpotsDialog mwaitingDialog, String phone, String password);
        void LoginPwd(SpotsDialog mwaitingDialog,String phone, String password,String openId,String token);
        void LoginMessCode(SpotsDialog mwaitingDialog,String phone, String sms,String btNot, String token,String openId);
    }
}
