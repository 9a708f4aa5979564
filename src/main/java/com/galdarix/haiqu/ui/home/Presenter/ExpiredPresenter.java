/*
 * Fetches one coupon list for a PublicContract.View through getExpiredData(token, imei, "1"). It
 * delivers the Coupons to setExpiredData, or the error message to showFaild. It shares the
 * PublicContract view and method name with AvailablePresenter and HaveUsedPresenter, so a screen
 * can swap presenters without changing its callbacks.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ExpiredPresenter extends BasePresenter<PublicContract.View> implements PublicContract.Presenter {

    @Override
    public void getExpiredData(String token) {
        // Unlike the two getAvailableData presenters, this endpoint takes a single literal flag
        // after imei.
        RetrofitManager.create(ApiService.class).getExpiredData(token,imei,"1")
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<Coupons>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull Coupons couponBean) throws Exception {
                                   mView.setExpiredData(couponBean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild(throwable.getMessage());
                            }
                        });
    }
}
