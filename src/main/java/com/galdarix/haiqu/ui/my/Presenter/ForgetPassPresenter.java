/*
 * Runs password recovery in two calls: getYZM requests a verification code for a phone number, and
 * ForgetPass submits the phone, new password, code and token. The view declares no callbacks of
 * its own, so most feedback comes as toasts. Only stream errors reach showFaild.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ForgetPassPresenter extends BasePresenter<ForgetPassContract.View> implements ForgetPassContract.Presenter {
    @Override
    public void getYZM(Long phone) {
        // Here the phone number is a Long, unlike the String that ForgetPass takes; a non-zero
        // status toasts the server's message instead of the fixed success text.
        RetrofitManager.create(ApiService.class).sendGetBackMesCode(phone)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus()==0){
                            ToastUtils.showShort("发送验证码成功");
                        }else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void ForgetPass(final Activity activity, final SpotsDialog watitingDialog, String phone, String password, String pyzm, String token) {
        // A fixed user-agent string is sent as the fourth argument, between the code and the
        // token.
        RetrofitManager.create(ApiService.class).sendGetBackPass(phone,password,pyzm,"Mozilla/5.0", token)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // The waiting dialog is dismissed on every outcome: success, server
                        // rejection or error. The caller can show it before calling and rely on it
                        // being closed. Only status 0 also finishes the activity.
                        if (baseResponse.getStatus()==0){
                            ToastUtils.showShort("密码找回成功，请用新密码登录");
                            watitingDialog.dismiss();
                            activity.finish();
                        }else {
                            ToastUtils.showShort(baseResponse.getMsg());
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
