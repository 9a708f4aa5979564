/*
 * Sends the alumni feed's network requests and reports each outcome to the attached view: loading
 * a page of posts, the function and delFunction calls, following, text and image comments, and
 * deleting posts. Every method builds a call through RetrofitManager, passes it through
 * RxSchedulers.applySchedulers and the view's bindToLife transformer, then subscribes with a
 * success consumer and an error consumer. A response status of 0 is treated as success and ends in
 * mView.refresh(). Any other status shows the server's message as a toast. Image comments run in
 * two steps: uploadImage sends the file, then the private uploadPinglun posts the returned picture
 * address as the comment content.
 */
package com.galdarix.haiqu.ui.alumni;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.bean.AlumniBean;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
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

/**
 * Implements the presenter side of AlumniContrat; mView, used in every callback, is inherited from
 * BasePresenter.
 */
public class AlumniPresenter extends BasePresenter<AlumniContrat.View> implements AlumniContrat.Presenter {

    /**
     * Fetches one page of posts and hands the parsed AlumniBean straight to mView.setContent; a
     * failure passes only the throwable's message to showFaild.
     */
    @Override
    public void getContent(String openId, String imei, int page) {
        RetrofitManager.create(ApiService.class)
                .getWbContent(openId, imei, page)
                .compose(RxSchedulers.<AlumniBean>applySchedulers())
                .compose(mView.<AlumniBean>bindToLife())
                .subscribe(new Consumer<AlumniBean>() {

                    @Override
                    public void accept(@NonNull AlumniBean alumniBean) throws Exception {
                        mView.setContent(alumniBean);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void function(String openId, String imei, final SpotsDialog waitting, String blogId, String type, String content, String forwardId) {
        RetrofitManager.create(ApiService.class)
                .function(openId, imei, blogId, type, content, forwardId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // Status 0 means the server accepted the request, so the view reloads
                        // through refresh().
                        if (baseResponse.getStatus() == 0) {
                            mView.refresh();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                        // Dismissed only after the refresh or toast, so the waiting dialog stays
                        // up until the result has been handled.
                        waitting.dismiss();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    /**
     * Follows the same flow as function, but calls the delFunction endpoint and takes no
     * forwardId; the waiting dialog is dismissed on every outcome.
     */
    @Override
    public void delFunction(String openId, String imei, final SpotsDialog waitting, String blogId, String type, String content) {
        RetrofitManager.create(ApiService.class)
                .delFunction(openId, imei, blogId, type, content)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            mView.refresh();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                        waitting.dismiss();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    /**
     * Sends the follow request without a waiting dialog, so the only feedback is refresh on status
     * 0, a toast on any other status, or showFaild on error.
     */
    @Override
    public void focusFriend(String openId, String imei, String blogId, String type) {
        RetrofitManager.create(ApiService.class)
                .focusFriend(openId, imei, blogId, type)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            mView.refresh();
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
     * Posts a text comment. The comment dialog closes on status 0 or on an error, but stays open
     * with a toast on a non-zero status, so the typed content is still there.
     */
    @Override
    public void uploadPinglun(final Activity activity, final BaseNiceDialog dialog, final String openId, final String imei, final String blogId, final String idCode, String content, String forwordId) {
        RetrofitManager.create(ApiService.class)
                .pingLun(openId, imei, blogId, idCode, content, forwordId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            dialog.dismiss();
                            mView.refresh();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dialog.dismiss();
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    /**
     * First step of an image comment: the file is wrapped as a multipart part named images,
     * carrying its own file name, and sent to the picture service. On status 0 the private
     * uploadPinglun takes over and becomes responsible for dismissing spotsDialog. On a non-zero
     * status or an error, the spinner is dismissed here and the comment dialog is left open.
     */
    @Override
    public void uploadImage(final SpotsDialog spotsDialog, final BaseNiceDialog dialog, final String openId, final String imei, final String blogId, final String idCode, File images, final String forwordId) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), images);
        MultipartBody.Part body = MultipartBody.Part.createFormData("images", images.getName(), requestFile);

        RetrofitManager.getPicApiService()
                .uploadImage(CommonUtils.getOpenId(), imei, body)
                .compose(RxSchedulers.<ImageBean>applySchedulers())
                .compose(mView.<ImageBean>bindToLife())
                .subscribe(new Consumer<ImageBean>() {
                    @Override
                    public void accept(@NonNull ImageBean imageBean) throws Exception {
                        if (imageBean.getStatus() == 0) {
                            // Only the first returned address is used, so one file produces one
                            // picture comment.
                            String picUrl = imageBean.getList().get(0);
                            uploadPinglun(spotsDialog, dialog, openId, imei, blogId, idCode, picUrl, forwordId);
                        } else {
                            spotsDialog.dismiss();
                            ToastUtils.showShort(imageBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        spotsDialog.dismiss();
                    }
                });
    }

    /**
     * Second step of an image comment; it overloads the public uploadPinglun with a SpotsDialog in
     * place of the Activity. Unlike the public version, it always dismisses the spinner. The
     * comment dialog closes on success or error, but not on a non-zero status.
     */
    private void uploadPinglun(final SpotsDialog spotsDialog, final BaseNiceDialog dialog, String openId, String imei, String blogId, String idCode, String content, String forwordId) {
        RetrofitManager.create(ApiService.class)
                .pingLun(openId, imei, blogId, idCode, content, forwordId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            dialog.dismiss();
                            mView.refresh();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                        spotsDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dialog.dismiss();
                        spotsDialog.dismiss();
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    /**
     * Deletes a post by id, taking the open id from CommonUtils and using the imei field rather
     * than parameters; the list reloads on status 0.
     */
    @Override
    public void delAlumni(String blogId) {
        RetrofitManager.create(ApiService.class)
                .delAlumni(CommonUtils.getOpenId(), imei, blogId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            mView.refresh();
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
}
