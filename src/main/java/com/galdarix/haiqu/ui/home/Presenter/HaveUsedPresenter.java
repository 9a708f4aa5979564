/*
 * Fetches one coupon list for a PublicContract.View through getAvailableData with the token, imei
 * and the literal flags "0" and "0". It then hands the Coupons to setExpiredData, or the error
 * text to showFaild.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class HaveUsedPresenter extends BasePresenter<PublicContract.View> implements PublicContract.Presenter  {

    @Override
    public void getExpiredData(String token) {
        // Same endpoint as AvailablePresenter. Only the third argument differs, "0" here against
        // "1" there, and the view handles both results through the same setExpiredData callback.
        RetrofitManager.create(ApiService.class).getAvailableData(token, imei, "0", "0")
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
