/*
 * Sends each wallet request through ApiService from RetrofitManager, applies the RxSchedulers
 * threading and the view's bindToLife transformer, then passes the result to one view setter. The
 * same pipeline repeats in all six methods. Most requests carry the caller's openId plus imei,
 * which comes from BasePresenter, while getJine and getfastpay send neither. getfastpay differs
 * from the rest in that it reads the status itself and drives a waiting dialog handed in by the
 * caller.
 */
package com.galdarix.haiqu.ui.wallet;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.ui.wallet.bean.Ddbhbean;
import com.galdarix.haiqu.ui.wallet.bean.Fastpaybean;
import com.galdarix.haiqu.ui.wallet.bean.HDbean;
import com.galdarix.haiqu.ui.wallet.bean.Jinebean;
import com.galdarix.haiqu.ui.wallet.bean.Topup;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Presenter of the wallet screens. Replies go to the view unchecked; the view judges the status.
 * Transport errors reach showFaild.
 */
public class WalletPresenter extends BasePresenter<WalletContrat.View> implements WalletContrat.Presenter {

    @Override
    public void getUserInfo(String openId) {
        // The scheduler transformer comes first and the view's bindToLife second, and then the two
        // consumers split success from error.
        RetrofitManager.create(ApiService.class).getUserInfo(openId, imei)
                .compose(RxSchedulers.<UserInfobean>applySchedulers())
                .compose(mView.<UserInfobean>bindToLife())
                .subscribe(new Consumer<UserInfobean>() {
                    @Override
                    public void accept(@NonNull UserInfobean userInfobean) throws Exception {
                        mView.setUserInfo(userInfobean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only the message text reaches the view, and it can be null for a
                        // Throwable built without one.
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getHD(String openId) {
        // Same pipeline as getUserInfo, and the reply goes to setHD.
        RetrofitManager.create(ApiService.class).getHD(openId, imei)
                .compose(RxSchedulers.<HDbean>applySchedulers())
                .compose(mView.<HDbean>bindToLife())
                .subscribe(new Consumer<HDbean>() {
                    @Override
                    public void accept(@NonNull HDbean hDbean) throws Exception {
                        mView.setHD(hDbean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getJine() {
        // Sends no openId or imei.
        RetrofitManager.create(ApiService.class).getJine()
                .compose(RxSchedulers.<Jinebean>applySchedulers())
                .compose(mView.<Jinebean>bindToLife())
                .subscribe(new Consumer<Jinebean>() {
                    @Override
                    public void accept(@NonNull Jinebean jinebean) throws Exception {
                        mView.setJine(jinebean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getddbh(String openId, String zfqd, String sxje) {
        // zfqd and sxje pass through unchanged, and zfqd uses the channel codes listed on the
        // contract.
        RetrofitManager.create(ApiService.class).getddbh(openId, imei, zfqd, sxje)
                .compose(RxSchedulers.<Ddbhbean>applySchedulers())
                .compose(mView.<Ddbhbean>bindToLife())
                .subscribe(new Consumer<Ddbhbean>() {
                    @Override
                    public void accept(@NonNull Ddbhbean ddbhbean) throws Exception {
                        mView.setDdbh(ddbhbean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    /**
     * zfqd is final so the success consumer can capture it and hand the same channel back to
     * setPay with the reply.
     */
    @Override
    public void PaytopUp(String openId, String ip, String ddbh, final String zfqd) {
        RetrofitManager.create(ApiService.class).getTopup(openId, imei, ip, ddbh, zfqd)
                .compose(RxSchedulers.<Topup>applySchedulers())
                .compose(mView.<Topup>bindToLife())
                .subscribe(new Consumer<Topup>() {
                    @Override
                    public void accept(@NonNull Topup topup) throws Exception {
                        mView.setPay(topup, zfqd);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    /**
     * Quick pay: the server opens the trade and answers with its cashier page, which is shown in
     * the in-app browser. The waiting dialog closes on every outcome.
     */
    @Override
    public void getfastpay(final Activity activity, final SpotsDialog waitingDialog, String subject, String sxje,
                           String outTradeNo, String price, String requestNo) {
        // Sends no openId or imei. subject, sxje, outTradeNo, price and requestNo go exactly as
        // given.
        RetrofitManager.create(ApiService.class).getfastpay(subject, sxje, outTradeNo, price, requestNo)
                .compose(RxSchedulers.<Fastpaybean>applySchedulers())
                .compose(mView.<Fastpaybean>bindToLife())
                .subscribe(new Consumer<Fastpaybean>() {
                    @Override
                    public void accept(@NonNull Fastpaybean fastpaybean) throws Exception {
                        waitingDialog.dismiss();
                        // Status 0 opens the cashier page. Any other status shows the server's msg
                        // as a short toast and opens nothing.
                        if (fastpaybean.getStatus() == 0) {
                            // Started from an Activity, so loadUrl adds no new-task flag and the
                            // browser stays in the caller's task. The title is the fixed string
                            // given here.
                            WebActivity1.loadUrl(activity, fastpaybean.getObj().getUrl(), "快捷支付");
                        } else {
                            // A refused order goes to a toast, not to showFaild, so it is reported
                            // apart from a transport error.
                            ToastUtils.showShort(fastpaybean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        waitingDialog.dismiss();
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
