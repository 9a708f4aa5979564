/*
 * Fetches a JifenBean for the given openId and hands it to the view; failures are reported through
 * showFaild.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.JifenBean;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class JifenPresenter extends BasePresenter<JifenContract.View> implements JifenContract.Presenter{
    @Override
    public void getJifenData(String openId) {
        // The inherited imei field is sent with the openId. The bean is passed on without any
        // status check, so the view must inspect its contents itself.
        RetrofitManager.create(ApiService.class).getJifenData(openId,imei)
                .compose(RxSchedulers.<JifenBean>applySchedulers())
                .compose(mView.<JifenBean>bindToLife())
                .subscribe(new Consumer<JifenBean>() {
                    @Override
                    public void accept(@NonNull JifenBean jifenBean) throws Exception {
                        mView.setJifenData(jifenBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
