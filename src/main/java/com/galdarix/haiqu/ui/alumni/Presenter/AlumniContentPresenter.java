/*
 * Sends alumni-post actions to the server through ApiService and reports the results to the bound
 * view: a generic action and its delete counterpart, following a friend, loading a page of
 * comments, and replying to a comment. Each request built here composes
 * RxSchedulers.applySchedulers() and then mView.bindToLife() before subscribing, so mView must be
 * attached when a method is called. The Consumer-based write calls treat a BaseResponse status of
 * 0 as success, toast the server message and call mView.refresh(); any other status only toasts.
 * The reply overload that accepts a File uploads the image through BlogModel first, then posts the
 * reply through the message API.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.BlogModel;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * mView and imei, used below, are not declared in this class and come from BasePresenter.
 */
public class AlumniContentPresenter  extends BasePresenter<AlumniContentContrat.View>
                                     implements AlumniContentContrat.Presenter {
    /**
     * Posts a generic action described by type, title, content and extra for the given openId and
     * id. The waitting dialog is dismissed in both the result and the error consumer, so it closes
     * on every outcome. For example, status 0 toasts and refreshes, and status 1 only toasts; both
     * then dismiss.
     */
    @Override
    public void function(String openId, String id, final SpotsDialog waitting , String type, String title, String content, String extra) {
        RetrofitManager
                .create(ApiService.class)
                .function(openId, id, type, title, content, extra)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if(baseResponse.getStatus() == 0){
                            ToastUtils.showShort(baseResponse.getMsg());
                            mView.refresh();
                        }else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                        waitting.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors reaching the subscriber go to the view as the Throwable message,
                        // and no refresh happens.
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    /**
     * Same flow as function but without a content argument: the same status-0 rule applies, and
     * waitting is dismissed on every outcome.
     */
    @Override
    public void delFunction(String openId, String id, final SpotsDialog waitting ,String type, String title, String extra) {
        RetrofitManager
                .create(ApiService.class)
                .delFunction(openId, id, type, title, extra)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if(baseResponse.getStatus() == 0){
                            ToastUtils.showShort(baseResponse.getMsg());
                            mView.refresh();
                        }else {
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
                });;
    }

    /**
     * Follows a friend without a waiting dialog, so nothing needs dismissing. The view gets a
     * toast plus a refresh on status 0, or a toast alone otherwise.
     */
    @Override
    public void focusFriend(String openId,String id, String type, String friendId) {
        RetrofitManager
                .create(ApiService.class)
                .focusFriend(openId,id,type, friendId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if(baseResponse.getStatus() == 0){
                            ToastUtils.showShort(baseResponse.getMsg());
                            mView.refresh();
                        }else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });;
    }

    /**
     * Loads one page of comments for the post. The bean goes to setPingLunList as received, with
     * no status check here.
     */
    @Override
    public void queryPingLun(String openId, String id, String type, int page) {
        RetrofitManager
                .create(ApiService.class)
                .queryPingLun(openId, id, type, page)
                .compose(RxSchedulers.<AlumniPingLunBean>applySchedulers())
                .compose(mView.<AlumniPingLunBean>bindToLife())
                .subscribe(new Consumer<AlumniPingLunBean>() {
                    @Override
                    public void accept(@NonNull AlumniPingLunBean alumniBean) throws Exception {
                        mView.setPingLunList(alumniBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    /**
     * The dialog closes only on status 0 or on an error. A non-zero status toasts the message and
     * leaves the dialog open.
     */
    @Override
    public void replyPinglun(Activity activity, final BaseNiceDialog dialog, String openId, String id, String content,String commentId) {
        RetrofitManager
                .create(ApiService.class)
                .replyPinglun(openId, id, content,commentId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if(baseResponse.getStatus() == 0){
                            dialog.dismiss();
                            ToastUtils.showShort(baseResponse.getMsg());
                            mView.refresh();
                        }else {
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
     * Replies with text, an image, or both, and at least one is required. Without an image, the
     * reply goes through ApiService.replyPinglun using the inherited imei as the id. With an
     * image, the file is uploaded first and the reply goes to the message API's replyComment.
     * Loading is shown before any request is made.
     */
    public void replyPinglun(final BaseNiceDialog dialog, String openId, String txt, String commentId, File
            commentImageFile) {
        // TextUtils.isEmpty covers both null and the empty string, so a null txt with no file is
        // rejected here, before any loading indicator appears.
        if (TextUtils.isEmpty(txt) && commentImageFile == null) {
            mView.showFaild("请填写回复内容或者选择图片");
            return;
        }
        mView.showLoading();
        // Encoded once and made final so that both branches and the nested upload callback send
        // the same text.
        final String replyCont = CommonUtils.encode(txt);
        // The id sent is the inherited imei field, not a value supplied by the caller.
        final String id = AlumniContentPresenter.this.imei;
        if (commentImageFile == null) {
            RetrofitManager.create(ApiService.class).replyPinglun(openId, id, replyCont,commentId)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new SimpleObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                                // On success this dismisses the dialog and refreshes the view.
                                // hideLoading runs last in both callbacks, so the indicator clears
                                // on either outcome.
                                dialog.dismiss();
                                ToastUtils.showShort(response.getMsg());
                                mView.refresh();
                                mView.hideLoading();
                        }
                        @Override
                        public void onFailed(String errMsg) {
                                // On failure this branch also dismisses the dialog, unlike the
                                // image branch below.
                                dialog.dismiss();
                                mView.showFaild(errMsg);
                                mView.hideLoading();
                        }
                    });
        } else {
            // A BlogModel built on the view performs the upload. The reply is sent only from its
            // onSuccess, so a failed upload never posts a reply.
            BlogModel blogModel = new BlogModel(mView);
            blogModel.uploadImage(commentImageFile, new SimpleObserver<ImageBean>() {
                @Override
                public void onSuccess(ImageBean imageBean) {
                    // The reply carries the first URL in the upload result's list.
                    final String imageUrl = imageBean.getList().get(0);
                    // This branch sends CommonUtils.getOpenId() rather than the openId argument,
                    // along with commentId, the image URL and the encoded text.
                    RetrofitManager.getMsgApiService().replyComment(
                            CommonUtils.getOpenId(),
                            commentId,
                            imageUrl,
                            replyCont)
                            .compose(RxSchedulers.applySchedulers())
                            .compose(mView.bindToLife())
                            .subscribe(new SimpleObserver<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse baseResponse) {
                                    // Success shows a fixed message instead of the server's
                                    // message and does not call mView.refresh().
                                    mView.showSuccess("回复成功");
                                    mView.hideLoading();
                                    dialog.dismiss();
                                }

                                // On reply failure only the error and the loading state are
                                // updated; the dialog stays open.
                                @Override
                                public void onFailed(String msg) {
                                    mView.showFaild(msg);
                                    mView.hideLoading();
                                }
                            });
                }

                @Override
                public void onFailed(String msg) {
                    // An upload failure stops here: the error is shown, loading is hidden, and the
                    // dialog stays open.
                    mView.showFaild(msg);
                    mView.hideLoading();
                }
            });
        }

    }
}
