/*
 * Fetches bill records through the Retrofit ApiService and hands them to the view. The request
 * runs on the shared scheduler transformer and is bound to the view's lifecycle through
 * bindToLife, so mView must be attached before getBillData is called. A successful reply is passed
 * unchanged to setBillData, and any error goes to showFaild with the throwable's message.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.BillBean1;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class BillPresenter extends BasePresenter<BillContract.View> implements BillContract.Presenter {


    @Override
    public void getBillData(String openId, String startTime, String endTime, String type) {
        RetrofitManager.create(ApiService.class)
                .getBillData(openId,startTime,endTime,type)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BillBean1>() {
                    @Override
                    public void accept(@NonNull BillBean1 bean) throws Exception {
                        mView.setBillData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                    }
                });
    }
}
