/*
 * Declares the settings screen contract: the presenter's ExitLogin takes tokens, a user ID and
 * codes, and the view gets the server's BaseResponse through setExitLogin.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;

public interface SetupContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View>{
        public void ExitLogin(String tokens,String userID,String codes);



    }


    interface View extends BaseContract.BaseContractView{
        //退出登录
        public void setExitLogin(BaseResponse baseResponse);

    }
}
