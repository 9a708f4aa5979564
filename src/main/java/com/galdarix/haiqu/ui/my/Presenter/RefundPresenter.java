/*
 * Implements the refund contract with two Retrofit calls run through RxSchedulers and the view's
 * lifecycle binding. getAddr fetches equipment data for a building type and passes it to the view
 * as is. refund posts floor and location, closes the waiting dialog on every outcome, and finishes
 * the activity only when the server reports status 0.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.ui.my.bean.RefundBean;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class RefundPresenter extends BasePresenter<RefundContract.View> implements RefundContract.Presenter {


    @Override
    public void getAddr(String buildingType) {
        // The bean goes to setAddr without a status check, and imei is the inherited BasePresenter
        // value.
        RetrofitManager.create(ApiService.class).getEquipmentType(buildingType, imei)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<EquipmentTypeBean>() {
                    @Override
                    public void accept(@NonNull EquipmentTypeBean equipmentTypeBean) throws Exception {
                        mView.setAddr(equipmentTypeBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void refund(Activity activity, SpotsDialog watitingDialog,String floor,String location) {
        RetrofitManager.create(ApiService.class).refund(floor, imei, location)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<RefundBean>() {
                    @Override
                    public void accept(@NonNull RefundBean refundBean) throws Exception {
                        // Status 0 closes the activity after the toast; any other status toasts
                        // the server's message and keeps the screen open.
                        if (refundBean.getStatus()==0){
                            ToastUtils.showShort(refundBean.getMsg());
                            watitingDialog.dismiss();
                            activity.finish();
                        }else{
                            ToastUtils.showShort(refundBean.getMsg());
                            watitingDialog.dismiss();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        watitingDialog.dismiss();
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
