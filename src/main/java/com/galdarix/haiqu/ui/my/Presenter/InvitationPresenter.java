/*
 * Submits an invitation code and reacts to the reply itself, toasting and closing the activity
 * rather than calling view methods.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class InvitationPresenter extends BasePresenter<InvitationContract.View> implements InvitationContract.Presenter {

    @Override
    public void invitationCode(final Activity activity, String openId, String roomId, String code, String token) {
        // openId, roomId, code and token are forwarded unchanged, and in that order, to
        // ApiService.invitation.
        RetrofitManager.create(ApiService.class).invitation(openId, roomId, code, token)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // Both branches toast the server's own message. Only status 0 also
                        // finishes the activity, so a rejected code leaves the user on the screen
                        // to try again.
                        if (baseResponse.getStatus()==0){
                            ToastUtils.showShort(baseResponse.getMsg());
                            activity.finish();
                        }else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Stream errors go to showFaild with the throwable's message and leave the
                        // activity open.
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
