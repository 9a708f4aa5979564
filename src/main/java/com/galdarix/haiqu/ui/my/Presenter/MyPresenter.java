/*
 * Fetches user information for a room and passes the UserInfobean to setUserInfor; failures go to
 * showFaild and also close the waiting dialog.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {
    @Override
    public void getUserInfor(String roomId, final SpotsDialog waitting) {
        // The inherited imei field is sent with the room id.
        RetrofitManager.create(ApiService.class).getUserInfo(roomId, imei)
                .compose(RxSchedulers.<UserInfobean>applySchedulers())
                .compose(mView.<UserInfobean>bindToLife())
                .subscribe(new Consumer<UserInfobean>() {
                    @Override
                    public void accept(@NonNull UserInfobean userInfobean) throws Exception {
                        mView.setUserInfor(userInfobean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        // The dialog is dismissed only in this error branch. On success it stays
                        // open, so the view's setUserInfor handling must close it.
                        waitting.dismiss();
                    }
                });
    }
}
