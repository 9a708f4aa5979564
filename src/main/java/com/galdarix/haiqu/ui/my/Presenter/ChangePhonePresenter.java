/*
 * Drives phone binding and unbinding through ApiService. Each request uses the shared schedulers,
 * is bound to the view lifecycle, and sends errors to showFaild. sendMessCode picks the bind or
 * unbind code endpoint by its flag. bindingPhone dismisses the caller's waiting dialog in every
 * callback, and on status 0 it saves the number and opens LoginActivity1. unbindingPhone leaves
 * the response for the view to judge through unbindingPhoneOk.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.bean.AnswerBean;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneContract.View> implements ChangePhoneContract.Presenter {



    /**
     * Requests the answer bean. The success callback only reads its status and passes nothing to
     * the view, while errors reach showFaild.
     */
    @Override
    public void getToken() {
        Consumer<AnswerBean> consumer = new Consumer<AnswerBean>() {
            @Override
            public void accept(@NonNull AnswerBean bean) throws Exception {
                bean.getStatus();

            }
        };
        Consumer<Throwable> throwable = new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                mView.showFaild(e.getMessage());
            }
        };
        RetrofitManager.create(ApiService.class)
                .getAnswer()
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(consumer,throwable);

    }

    @Override
    public void sendMessCode(String phone, boolean b) {
        // When b is false a code is requested for unbinding, and when it is true a code is
        // requested for binding. Both send empty strings for the two trailing arguments and treat
        // the reply the same way.
        if(!b){
            RetrofitManager.create(ApiService.class)
                    .unbindingPhoneMesCode(phone,"", "")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(@NonNull BaseResponse response) throws Exception {
                            // Status 0 shows a fixed success toast, and any other status shows the
                            // server's msg instead.
                            if(response.getStatus()==0){
                                ToastUtils.showShort("发送成功");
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


        }else {
            RetrofitManager.create(ApiService.class)
                    .bindingPhoneMesCode(phone,"", "")
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(@NonNull BaseResponse response) throws Exception {
                            if(response.getStatus()==0){
                                ToastUtils.showShort("发送成功");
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


    }

    /**
     * 绑定 手机
     * @param openid
     * @param msisdn
     * @param mesCode
     * @param waitting
     */
    @Override
    public void bindingPhone(Activity activity, SpotsDialog waitting, String openid, String msisdn, String mesCode) {
        // The dialog passed in is dismissed in both the success and error callbacks, so the caller
        // is expected to show it before calling.
        RetrofitManager.create(ApiService.class)
                .bindingPhone(openid,imei,msisdn,mesCode)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        // On status 0 the number is saved under the "msisdn" key and the dialog
                        // closes. The activity then starts LoginActivity1 and finishes. Other
                        // statuses toast the msg and close the dialog.
                        if(response.getStatus()==0){
                            ToastUtils.showShort("绑定成功");
                            SPUtils.getInstance().put("msisdn",msisdn);
                            waitting.dismiss();
                            activity.startActivity(new Intent(activity, LoginActivity1.class));
                            activity.finish();

                        }else {
                            ToastUtils.showShort(response.getMsg());
                            waitting.dismiss();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors close the dialog too, so a failed request does not leave it on
                        // screen.
                        mView.showFaild(e.getMessage());
                        waitting.dismiss();
                    }
                });






    }

    @Override
    public void unbindingPhone(String openid, String msisdn, String mesCode) {
        // Unlike bindingPhone there is no status check here. The whole response goes to
        // unbindingPhoneOk, and the view decides whether the unbind succeeded.
        RetrofitManager.create(ApiService.class)
                .unbindingPhone(openid,imei,msisdn,mesCode)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        mView.unbindingPhoneOk(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                    }
                });

    }
}
