/*
 * Runs the registration flow against ApiService. sendMessCode requests a verification code and
 * toasts the result. register submits the form and hands the RegisterBean1 reply to the view's
 * HDinvitation, while HDinvitation looks up an invitation code and hands the InvitationBean to the
 * view's invitation. The presenter's HDinvitation and the view's HDinvitation therefore carry
 * different data.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.InvitationBean;
import com.galdarix.haiqu.ui.my.bean.RegisterBean1;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    @Override
    public void sendMessCode(String tell) {
        RetrofitManager.create(ApiService.class).sendRegisMesCode(tell)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // Status 0 shows a fixed confirmation; any other status shows the server's
                        // own message, and only a thrown error reaches showFaild.
                        if (baseResponse.getStatus() == 0) {
                            ToastUtils.showShort("验证码发送成功");
                        } else {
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
    public void register(Activity activity, SpotsDialog waitting, String tell, String password, String mes, String invite,String capachString) {
        // ApiService.register takes the captcha before the invite code, so the argument order
        // differs from this method's parameter order.
        RetrofitManager.create(ApiService.class).register(tell, password, mes, capachString,invite)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<RegisterBean1>() {
                    @Override
                    public void accept(@NonNull RegisterBean1 RegisterBean1) throws Exception {
                        // The reply goes to the view without a status check, and this path leaves
                        // the waiting dialog open; only the error path below dismisses it here.
                        mView.HDinvitation(RegisterBean1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    @Override
    public void HDinvitation(String invitationcode) {
        // The parameter is sent as the invitation code, and the reply reaches the view's
        // invitation method without a status check.
        RetrofitManager.create(ApiService.class).HDinvitation(invitationcode)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<InvitationBean>() {
                    @Override
                    public void accept(@NonNull InvitationBean invitationBean) throws Exception {
                        mView.invitation(invitationBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }


}
