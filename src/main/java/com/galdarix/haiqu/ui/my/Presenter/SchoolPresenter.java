/*
 * Fetches room-picker data for a type and value through ApiService.getRoomPicker, scheduled by
 * RxSchedulers and bound to the view's lifecycle. It passes the Roompickerbean straight to
 * setSchool, and a thrown error goes to showFaild with its message.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SchoolPresenter extends BasePresenter<SchoolContract.View> implements SchoolContract.Presenter {

    @Override
    public void getSchool(String type,String value) {
        RetrofitManager.create(ApiService.class).getRoomPicker(type, value)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<Roompickerbean>() {
                    @Override
                    public void accept(@NonNull Roompickerbean equipmentTypeBean) throws Exception {
                        // Any status, success or not, reaches setSchool, so the view has to check
                        // it.
                        mView.setSchool(equipmentTypeBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
