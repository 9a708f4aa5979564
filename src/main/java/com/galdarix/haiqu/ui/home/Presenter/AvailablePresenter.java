/*
 * Fetches one coupon list for a PublicContract.View. It calls getAvailableData with the token, the
 * device IMEI and the literal flags "1" and "0", then passes the Coupons to setExpiredData or the
 * error message to showFaild.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class AvailablePresenter extends BasePresenter<PublicContract.View> implements PublicContract.Presenter  {
    /**
     * Read once when the presenter is constructed, so every request from this instance sends the
     * same value.
     */
    String imei = PhoneUtils.getIMEI();
    @Override
    public void getExpiredData(String token) {
        // Differs from the HaveUsedPresenter call only in the third argument: "1" here against "0"
        // there.
        RetrofitManager.create(ApiService.class).getAvailableData(token,imei,"1","0")
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<Coupons>() {
                    @Override
                    public void accept(@NonNull Coupons couponBean) throws Exception {
                        mView.setExpiredData(couponBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

}
