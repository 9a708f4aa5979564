/*
 * Loads a room's login equipment list and deletes single entries, handing results straight to the
 * view. The deletion carries the caller's list position through the asynchronous request, so
 * refreshEquipment receives it alongside the response.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.LoginEquipmentbean;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LoginEquipmentPresenter extends BasePresenter<LoginEquipmentContract.View> implements LoginEquipmentContract.Presenter {
    @Override
    public void getEquipmentData(String roomid, String token) {
        // The loaded bean goes to setEquipmentData as is; errors reach showFaild with the
        // throwable's message.
        RetrofitManager.create(ApiService.class).getLoginEquipment(roomid, token)
                .compose(RxSchedulers.<LoginEquipmentbean>applySchedulers())
                .compose(mView.<LoginEquipmentbean>bindToLife())
                .subscribe(new Consumer<LoginEquipmentbean>() {
                    @Override
                    public void accept(@NonNull LoginEquipmentbean equipmentbeans) throws Exception {
                        mView.setEquipmentData(equipmentbeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void delEquipment(String roomid, String imei, String token, final int position) {
        RetrofitManager.create(ApiService.class).delEquipment(roomid,imei,token)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // The raw BaseResponse is passed on without checking its status, so the
                        // view must decide whether the deletion succeeded before touching the row
                        // at position.
                        mView.refreshEquipment(baseResponse,position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });

    }
}
