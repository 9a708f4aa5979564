/*
 * Submits a floor, a room code and the madorName value through ApiService.getPerfect and reacts on
 * the result. On status 0 it shows a success toast, saves madorName locally and closes the calling
 * activity. Any other status toasts the server's message, and a thrown error goes to the view's
 * showFaild.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PerfectPresenter extends BasePresenter<PerfectContract.View> implements PerfectContract.Presenter {

    @Override
    public void getPerfect(Activity activity, String floor, String roomCode, String madorName) {
        // imei is not declared in this class, so it is the inherited BasePresenter value.
        RetrofitManager.create(ApiService.class).getPerfect(floor, imei, roomCode, madorName)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse perfectbean) throws Exception {
                        if (perfectbean.getStatus() == 0) {
                            ToastUtils.showShort("完善成功");
                            // The value passed as madorName is stored under the "stuNo" key, so
                            // later reads of "stuNo" return it.
                            SPUtils.getInstance().put("stuNo", madorName);
                            activity.finish();
                        } else {
                            ToastUtils.showShort(perfectbean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });

    }
}
