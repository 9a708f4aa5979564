/*
 * Drives a personal profile screen where each public method fires one Retrofit request, runs it
 * through RxSchedulers and the view's bindToLife, and hands the outcome to the
 * PersonalInfoMainConstract view. Outcomes arrive either through SimpleObserver success and
 * failure callbacks or through Consumer pairs that check status themselves. The profile lookups
 * and the follow toggle wrap their call in showLoading and hideLoading, while the blacklist calls
 * pass the raw response to the view. uploadBackground is the only two-step flow: it uploads an
 * image, chains into ModifyBackground with the returned URL, and dismisses its waiting dialog at
 * whichever step ends the chain.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.blankj.utilcode.util.PhoneUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.my.bean.UserInfoResp;
import com.galdarix.haiqu.ui.my.constract.PersonalInfoMainConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoMainPresenter extends BasePresenter<PersonalInfoMainConstract.View> implements PersonalInfoMainConstract.Presenter {
    /**
     * Read once when the presenter is built and reused by every request here, except the upload in
     * uploadBackground, which asks CommonUtils again.
     */
    private String openId = CommonUtils.getOpenId();

    /**
     * Loads another user's profile by uid, and only the obj part of the response reaches the view.
     * hideLoading runs on both success and failure, so either outcome clears the loading
     * indicator, and a failure shows nothing else.
     */
    public void getUserInfoByUid(String uid) {
        mView.showLoading();
        RetrofitManager.getMsgApiService().getUserInfoByUid(openId, uid)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<UserInfoResp>() {
                    @Override
                    public void onSuccess(UserInfoResp personalInfoResp) {
                        mView.hideLoading();
                        mView.onUserInfoResp(personalInfoResp.getObj());
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Same flow as getUserInfoByUid against the nickname lookup, except the uid goes through
     * CommonUtils.encode first; both results land in the same onUserInfoResp callback.
     */
    public void getUserNickNameInfoByUid(String uid) {
        mView.showLoading();
        RetrofitManager.getMsgApiService().getNickNameInfoByUid(openId, CommonUtils.encode(uid))
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<UserInfoResp>() {
                    @Override
                    public void onSuccess(UserInfoResp personalInfoResp) {
                        mView.hideLoading();
                        mView.onUserInfoResp(personalInfoResp.getObj());
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * state picks the flag sent to the server, and on success the view receives !state. For
     * example, state true sends flag "1" and calls onFollowResp(false). On failure a fixed text is
     * shown instead of the server's message.
     */
    public void addOrCancleFollow(final boolean state, String uid) {
        // Unlike the other methods, this one reads the IMEI from PhoneUtils at call time instead
        // of using the inherited imei.
        String imei = PhoneUtils.getIMEI();
        // 关注或取消 1:关注 0:取消关注
        String flag = state ? "1" : "0";
        mView.showLoading();
        RetrofitManager.getApiService().focusFriend(openId, imei, flag, uid)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mView.hideLoading();
                        mView.onFollowResp(!state);
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.hideLoading();
                        mView.showFaild("操作失败，请稍后重试!");
                    }
                });
    }

    /**
     * The feeling text is encoded before sending, but onFeelingSuccess receives the unencoded
     * feel. The dialog is dismissed only on success, so on failure it stays open beside the error
     * message.
     */
    @Override
    public void updateFeeling(final String feel, final BaseNiceDialog dialog) {
        // 更新心情
        RetrofitManager.getMsgApiService().updateFeeling(openId, CommonUtils.encode(feel))
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        dialog.dismiss();
                        mView.showSuccess("发表成功！");
                        mView.onFeelingSuccess(feel);
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.showFaild(message);

                    }
                });
    }

    /**
     * The raw response goes to the view whatever its status, so checking success is left to the
     * view's addBlacklist; delBlacklist below works the same way with the delete endpoint.
     */
    public void addBlacklist(String uid) {
        // 添加到黑名单
        RetrofitManager.getMsgApiService().addBlacklist(openId, uid)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mView.addBlacklist(baseResponse);
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.showFaild(message);
                    }
                });
    }

    public void delBlacklist(String uid) {
        // 从黑名单删除
        RetrofitManager.getMsgApiService().delBlacklist(openId, uid)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mView.delBlacklist(baseResponse);
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.showFaild(message);
                    }
                });
    }

    /**
     * Sends a tag, sign, type and dataId action for this user. Both status branches toast the
     * server's message, so feedback looks the same whether status is 0 or not, and only a thrown
     * error reaches showFaild.
     */
    public void function(String tag, String sign, String type, String dataId) {
        RetrofitManager.create(ApiService.class).function(openId, imei,tag,sign,type,dataId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            ToastUtils.showShort(baseResponse.getMsg());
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

    /**
     * Shows the waiting dialog before anything else and keeps it open across both requests. Each
     * end of the chain dismisses it: an upload error, a non-zero upload status, or the finish of
     * ModifyBackground.
     */
    public void uploadBackground(File file , SpotsDialog waiting ) {
        //上传背景图
        waiting.show();
        // GrowingIO 对 show() 调用的埋点
        int tracked;
        // tracked makes the class checks exclusive: once one check matches and reports the show()
        // call, the later checks are skipped.
        if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) waiting);
            tracked = 1;
        } else {
            tracked = 0;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) waiting);
            tracked = 1;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) waiting);
            tracked = 1;
        }
        // No check follows this one, so this last branch does not set tracked.
        if (tracked == 0 && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) waiting);
        }
        // The file is sent as a multipart part named "images" carrying the file's own name, so
        // bg.jpg becomes the part images=bg.jpg.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part Image = MultipartBody.Part.createFormData("images", file.getName(), body);
        RetrofitManager.getPicApiService().uploadImage(CommonUtils.getOpenId(),imei,Image)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<ImageBean>() {
                    @Override
                    public void accept(ImageBean imageBean) throws Exception {
                        // On status 0 only the first URL in the returned list is used, and the
                        // dialog is handed on so ModifyBackground closes it.
                        if (imageBean.getStatus() == 0) {
                            final String url = (String) imageBean.getList().get(0);
                            ModifyBackground(url , waiting);
                        } else {
                            ToastUtils.showShort(imageBean.getMsg());
                            waiting.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable.getMessage());
                        waiting.dismiss();
                    }
                });

    }

    /**
     * Saves url as the user's background by calling modifyUserInfo with openId, imei, twelve null
     * arguments and url last. The view's background is updated only on status 0, and waiting is
     * dismissed after either outcome, which closes the dialog opened in uploadBackground.
     */
    private void ModifyBackground(final String url , final SpotsDialog waiting) {
        //修改背景
        RetrofitManager.create(ApiService.class).modifyUserInfo(openId, imei, null,null,null,null ,null,null,null,null,null,null,null,url)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            mView.setBackground(url);
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                        waiting.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable.getMessage());
                        waiting.dismiss();
                    }
                });
    }

}
