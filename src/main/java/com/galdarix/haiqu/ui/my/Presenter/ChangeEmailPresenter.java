/*
 * Sends email verification codes and binds an email to the account through ApiService. Both
 * requests use the shared schedulers and are bound to the view lifecycle, and network errors go to
 * showFaild. sendMessCode only reports the server message as a toast. bindingEmail takes the
 * caller's waiting dialog and dismisses it in every callback. Only status 0 stores the address and
 * moves on to ChangePhoneActivity.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.activity.ChangePhoneActivity;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ChangeEmailPresenter extends BasePresenter<ChangeEmailContract.View> implements ChangeEmailContract.Presenter {

    @Override
    public void sendMessCode(String phone) {
        RetrofitManager.create(ApiService.class)
                .sendEmailMesCode(phone)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        // Both branches toast the server's msg, so the user sees acceptance and
                        // rejection the same way, with only the text differing.
                        if(response.getStatus()==0){
                            ToastUtils.showShort(response.getMsg());
                        }else {
                            ToastUtils.showShort(response.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                    }
                });



    }

    @Override
    public void bindingEmail(Activity activity, SpotsDialog waiting,String openid, String msisdn, String mesCode) {
        RetrofitManager.create(ApiService.class)
                .bindingEmail(openid,msisdn,mesCode)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        // Status 0 means success. The value passed as msisdn is saved under the
                        // "email" key, then this activity starts ChangePhoneActivity and finishes
                        // itself. Any other status only toasts the msg and closes the dialog.
                        if(response.getStatus()==0){
                            ToastUtils.showShort(response.getMsg());
                            SPUtils.getInstance().put("email",msisdn);
                            waiting.dismiss();
                            activity.startActivity(new Intent(activity,ChangePhoneActivity.class));
                            activity.finish();

                        }else {
                            ToastUtils.showShort(response.getMsg());
                            waiting.dismiss();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Request errors also dismiss the dialog, so it is not left showing after
                        // a failed call.
                        mView.showFaild(e.getMessage());
                        waiting.dismiss();
                    }
                });



    }
}
