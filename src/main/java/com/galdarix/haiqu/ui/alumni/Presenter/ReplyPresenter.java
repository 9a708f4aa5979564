/*
 * Loads a page of replies to a comment and posts new replies to the message API's replyComment
 * endpoint. Posting takes the text from the caller and the image from the view's
 * getCommentImageFile(). When an image exists, it is uploaded through BlogModel first and its URL
 * is sent with the reply. Both posting paths end by showing a fixed success message, hiding
 * loading, dismissing the dialog and calling onCommentSuccess. Failures show the error and hide
 * loading but leave the dialog open.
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
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.alumni.bean.ReplyBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

public class ReplyPresenter extends BasePresenter<ReplyContrat.View> implements ReplyContrat.Presenter {
    /**
     * Sends the openId from CommonUtils together with the inherited imei field. getReply takes
     * rowOfPage before curPageNum, so pageSize goes first.
     */
    @Override
    public void getPingLun(String id, int page, int pageSize) {

        RetrofitManager
                .create(ApiService.class)
                .getReply(CommonUtils.getOpenId(),imei,id,pageSize, page)
                .compose(RxSchedulers.<ReplyBean>applySchedulers())
                .compose(mView.<ReplyBean>bindToLife())
                .subscribe(new Consumer<ReplyBean>() {
                    // The bean goes to setPingLun unchanged, and errors go to showFaild as the
                    // Throwable message.
                    @Override
                    public void accept(@NonNull  ReplyBean replyBean) throws Exception {
                        mView.setPingLun(replyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void ReplyPinglun(Activity activity, BaseNiceDialog dialog, String openId, String id, String containt,String commentId) {

    }

    /**
     * Requires text or an image. TextUtils.isEmpty treats null and the empty string alike, so with
     * neither the method shows a prompt and returns before showLoading, leaving nothing to hide.
     */
    public void replyComment(final BaseNiceDialog dialog, String commentId, String txt) {
        File commentImageFile = mView.getCommentImageFile();
        if (TextUtils.isEmpty(txt) && commentImageFile == null) {
            mView.showFaild("请填写回复内容或者选择图片");
            return;
        }
        mView.showLoading();
        // Encoded once and made final so the nested upload callback can send the same text.
        final String replyCont = CommonUtils.encode(txt);
        if (commentImageFile == null) {
            // The text-only reply sends null in the image URL slot and uses
            // CommonUtils.getOpenId() for the user.
            RetrofitManager.getMsgApiService().replyComment(
                    CommonUtils.getOpenId(),
                    commentId,
                    null,
                    replyCont)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new SimpleObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            mView.showSuccess("回复成功");
                            mView.hideLoading();
                            dialog.dismiss();
                            // onCommentSuccess is called after the dialog has been dismissed, so
                            // the view reacts once the dialog is closed.
                            mView.onCommentSuccess();
                        }

                        @Override
                        public void onFailed(String msg) {
                            mView.showFaild(msg);
                            mView.hideLoading();
                        }
                    });
        } else {
            // The upload happens first, and the reply request is created only inside the upload's
            // onSuccess, so a failed upload never posts a reply.
            BlogModel blogModel = new BlogModel(mView);
            blogModel.uploadImage(commentImageFile, new SimpleObserver<ImageBean>() {
                @Override
                public void onSuccess(ImageBean imageBean) {
                    // Only the first URL in the upload result is attached.
                    final String imageUrl = imageBean.getList().get(0);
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
                                    mView.showSuccess("回复成功");
                                    mView.hideLoading();
                                    dialog.dismiss();
                                    mView.onCommentSuccess();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    mView.showFaild(msg);
                                    mView.hideLoading();
                                }
                            });
                }

                // On upload failure the error is shown and loading is hidden, but the dialog stays
                // open.
                @Override
                public void onFailed(String msg) {
                    mView.showFaild(msg);
                    mView.hideLoading();
                }
            });
        }

    }
}
