/*
 * Submits a password change through ApiService and returns the reply to the view unchanged, so
 * setData's receiver, not this class, inspects the bean for success. The call runs on the shared
 * schedulers and is tied to the view lifecycle through bindToLife. Request errors go to showFaild
 * with the exception message.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ChangePwdPresenter extends BasePresenter<ChangePwdContract.View> implements ChangePwdContract.Presenter {
    @Override
    public void getChangePwd(String uerId, String pwd, String pintpwd) {
        RetrofitManager.create(ApiService.class)
                .getChangPwd(uerId, pwd, pintpwd)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<ExchangeSignbean>() {
                    @Override
                    public void accept(@NonNull ExchangeSignbean signbean) throws Exception {
                        mView.setData(signbean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                    }
                });
    }
}
