/*
 * Defines the registration screen contract: the presenter sends a verification code to a phone
 * number, registers, and looks up an invitation. The view receives a RegisterBean1 through
 * HDinvitation and an InvitationBean through invitation.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.InvitationBean;
import com.galdarix.haiqu.ui.my.bean.RegisterBean1;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface RegisterContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View>{
        public void sendMessCode(String tell);
        public void register(Activity activity, SpotsDialog waitting, String tell, String password, String mes, String invite,String captchaStr);
        public void HDinvitation(String phone);
    }


    interface View extends BaseContract.BaseContractView{
        /**
         * In RegisterPresenter this receives the register result, not the invitation lookup, which
         * arrives through invitation.
         */
        public void HDinvitation(RegisterBean1 registerbean1);
        public void  invitation(InvitationBean invitationBean);
    }
}
