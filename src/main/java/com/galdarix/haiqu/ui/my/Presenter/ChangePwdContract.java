/*
 * Declares the password change contract: the presenter takes a user id and two password strings,
 * and the view receives the server's ExchangeSignbean reply.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;

public interface ChangePwdContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        public void getChangePwd(String uerId,String pwd,String pintpwd);
    }

    interface View extends BaseContract.BaseContractView {
        public void setData(ExchangeSignbean bean);
    }
}
