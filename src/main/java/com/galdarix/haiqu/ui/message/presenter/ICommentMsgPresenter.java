/*
 * Pages through comment messages for the current user and sends replies to them, optionally with
 * one picture. Paging uses a fixed page size of 10 and echoes the requested page number to the
 * view, with either the response or null on failure. A reply with a picture needs two calls in
 * sequence: an upload, whose returned URL is then passed to the reply request. The loading
 * indicator shown at the start is hidden on every success and failure path, and the dialog is
 * dismissed only when the reply request succeeds.
 */
package com.galdarix.haiqu.ui.message.presenter;

import android.text.TextUtils;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.BlogModel;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.message.bean.CommentMsgResp;
import com.galdarix.haiqu.ui.message.constract.CommentMsgConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;

import java.io.File;

public class ICommentMsgPresenter extends BasePresenter<CommentMsgConstract.View> implements CommentMsgConstract.Presenter {

    /**
     * Captured at construction, so queries and replies from one instance all use the same id.
     */
    private String openId = CommonUtils.getOpenId();
    @Override
    public void queryCommentMsg(int curPageNum) {
        RetrofitManager.getMsgApiService().queryCommentMsg(openId, curPageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<CommentMsgResp>() {
                    @Override
                    public void onSuccess(CommentMsgResp resp) {
                        mView.onCommentMsgResp(curPageNum, resp);
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.onCommentMsgResp(curPageNum, null);
                    }
                });
    }

    /**
     * Needs text, a picked image, or both. With neither, it shows a prompt and makes no request.
     * The image comes from the view's getCommentImageFile, so it must already be set when this is
     * called.
     */
    public void replyComment(BaseNiceDialog dialog, String msgId, String comment) {
        File imageFile = mView.getCommentImageFile();
        if (TextUtils.isEmpty(comment) && imageFile == null) {
            mView.showFaild("请填写回复内容或者选择图片");
            return;
        }
        mView.showLoading();
        // Encoded once here and reused by both branches, so the same text is sent whether or not
        // an image goes with it.
        String replyCont = CommonUtils.encode(comment);
        if (imageFile == null) {
            // The image URL argument is null for a text-only reply.
            RetrofitManager.getMsgApiService().replyComment(openId, msgId, null, replyCont)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new SimpleObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse resp) {
                            mView.showSuccess("回复成功");
                            mView.hideLoading();
                            // Dismissed only on success; on failure the dialog stays open and only
                            // the error and loading state change.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailed(String msg) {
                            mView.showFaild(msg);
                            mView.hideLoading();
                        }
                    });
            return;
        } else {
            // Upload the image first, then send the reply with its URL
            BlogModel blogModel = new BlogModel(mView);
            blogModel.uploadImage(imageFile, new SimpleObserver<ImageBean>() {
                @Override
                public void onSuccess(ImageBean bean) {
                    // The reply request starts only after the upload succeeds, and only the first
                    // URL in the upload result is used.
                    String imageUrl = bean.getList().get(0);
                    RetrofitManager.getMsgApiService().replyComment(openId, msgId, imageUrl, replyCont)
                            .compose(RxSchedulers.applySchedulers())
                            .compose(mView.bindToLife())
                            .subscribe(new SimpleObserver<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse resp) {
                                    mView.showSuccess("回复成功");
                                    mView.hideLoading();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    mView.showFaild(msg);
                                    mView.hideLoading();
                                }
                            });
                }

                @Override
                public void onFailed(String msg) {
                    // An upload failure ends the flow here, and no reply is sent.
                    mView.showFaild(msg);
                    mView.hideLoading();
                }
            });
        }
    }
}
