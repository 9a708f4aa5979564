/*
 * Talks to the backend for the profile screen: it loads room picker data and the user's info,
 * submits profile edits and uploads a new head icon. Each method builds its request through
 * RetrofitManager and composes it with RxSchedulers.applySchedulers and the view's bindToLife
 * transformer. A success result then goes to a matching view callback, and an error goes to
 * showFaild or a toast. The view held in mView is dereferenced while each chain is built, so a
 * view must be attached before any of these methods is called.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.base.HotWaterApp;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    @Override
    public void getRoomPicker(String openId) {
        // On error the view gets one fixed message whatever the cause was, so every kind of
        // failure looks the same to the user.
        RetrofitManager.create(ApiService.class).getRoomPicker(openId)
                .compose(RxSchedulers.<Roompickerbean1>applySchedulers())
                .compose(mView.<Roompickerbean1>bindToLife())
                .subscribe(new Consumer<Roompickerbean1>() {
                    @Override
                    public void accept(@NonNull Roompickerbean1 tiedHousebean) throws Exception {
                        mView.setRoomPicker(tiedHousebean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild("暂无房间信息");
                    }
                });
    }

    @Override
    public void getUserInfo(String openId) {
        // The request sends imei alongside openId. Errors pass the throwable's own message to
        // showFaild, and that message can be null when the exception carries none.
        RetrofitManager.create(ApiService.class).getUserInfo(openId, imei)
                .compose(RxSchedulers.<UserInfobean>applySchedulers())
                .compose(mView.<UserInfobean>bindToLife())
                .subscribe(new Consumer<UserInfobean>() {
                    @Override
                    public void accept(@NonNull UserInfobean userInfoBean) throws Exception {
                        mView.setUserInfo(userInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void modifyUserInfo(String openId, String nickName, String name, String gender, String birthday, String education, String companyName, String local, String hobby, String self_intro, String Birthtime) {
        // The eleven profile values go to the API in parameter order, after openId and imei, and
        // the last two API arguments are always null. The response goes to modifyMessage without a
        // status check, so the view decides whether the edit succeeded.
        RetrofitManager.create(ApiService.class).modifyUserInfo(openId, imei,  nickName,  name,  gender, birthday,  education,  companyName,  local,  hobby,  self_intro, Birthtime, null, null)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        mView.modifyMessage(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void uploadHeadIcon(File file, final SpotsDialog waiting) {
        //file为上面传递进来图片文件
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The multipart part is named "images" and carries the file's own name. The open id comes
        // from CommonUtils rather than from a parameter.
        MultipartBody.Part body = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
        // The upload goes through getPicApiService instead of the ApiService that the other
        // methods create.
        RetrofitManager.getPicApiService().uploadImage(CommonUtils.getOpenId(), imei, body)
                .compose(RxSchedulers.<ImageBean>applySchedulers())
                .compose(mView.<ImageBean>bindToLife())
                .subscribe(new Consumer<ImageBean>() {
                    @Override
                    public void accept(ImageBean bean) throws Exception {
                        // Status 0 counts as success, and the first entry of the returned list is
                        // taken as the new head icon. Any other status shows the server's msg.
                        if (bean.getStatus() == 0) {
                            String headIcon = bean.getList().get(0);
                            mView.setHeadIcon(headIcon);
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        // The waiting dialog passed in is dismissed on both the success path and
                        // the error path, so it closes however the upload ends.
                        waiting.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any upload error shows the generic net_exception string from the app
                        // context, not the throwable's message.
                        ToastUtils.showShort(HotWaterApp.getAppContext().getString(R.string.net_exception));
                        waiting.dismiss();
                    }
                });
    }
}
