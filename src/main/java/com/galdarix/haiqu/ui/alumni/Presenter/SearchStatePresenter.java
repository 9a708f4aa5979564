/*
 * Runs the network calls behind the state search screen. Each public method sends one ApiService
 * request through RxSchedulers.applySchedulers() and mView.bindToLife(), then reports back through
 * the view. A response status of 0 counts as success and triggers mView.refresh(); any other
 * status only toasts the server's message. Callers pass in the progress dialog so the presenter
 * can dismiss it once the request ends either way. A comment with a picture takes two steps:
 * uploadImage sends the file first, then the private uploadPinglun posts the comment with the
 * returned URL.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.alumni.bean.SearchStateBean;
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

public class SearchStatePresenter extends BasePresenter<SearchStateContract.View>
        implements SearchStateContract.Presenter{
    /**
     * Loads one page of search results for content. The bean goes to setState unchanged, and a
     * failure reaches the view only as the throwable's message through showFaild.
     */
    @Override
    public void getState(String openId, String imei, String content, int pageNum) {
        RetrofitManager.create(ApiService.class).searchState(openId,imei,content,pageNum)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<SearchStateBean>() {
                               @Override
                               public void accept(@NonNull SearchStateBean bean) throws Exception {
                                   mView.setState(bean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                mView.showFaild(e.getMessage());
                            }
                        });
    }

    /**
     * Sends an action on a blog, given by blogId, type, state and a friend id. The waiting dialog
     * is dismissed in both the success and the error callback, so it should already be showing
     * when this is called.
     */
    @Override
    public void function(String openId, String imei, SpotsDialog waitting, String blogId, String type, String state, String FriendId) {

        RetrofitManager.create(ApiService.class).function(openId,imei,blogId,type,state,FriendId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        // Status 0 means the server accepted the action, and only then is the list
                        // refreshed; the server's message is toasted in both branches.
                        if(response.getStatus() == 0){
                            ToastUtils.showShort(response.getMsg());
                            mView.refresh();
                        }else {
                            ToastUtils.showShort(response.getMsg());
                        }
                        waitting.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    /**
     * Removes an entry from a blog, identified by blogId, type and commentId. It handles the
     * result and the waiting dialog exactly as function does.
     */
    @Override
    public void delFunction(String openId, String imei, SpotsDialog waitting, String blogId, String type, String commentId) {
        RetrofitManager.create(ApiService.class).delFunction(openId,imei,blogId,type,commentId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        if(response.getStatus() == 0){
                            ToastUtils.showShort(response.getMsg());
                            mView.refresh();
                        }else {
                            ToastUtils.showShort(response.getMsg());
                        }
                        waitting.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    /**
     * Sends the request for blogOpenId with type. Unlike the other actions it takes no dialog, so
     * nothing needs dismissing afterwards.
     */
    @Override
    public void focusFriend(String openId, String imei, String blogOpenId, String type) {
        RetrofitManager.create(ApiService.class).focusFriend(openId,imei,blogOpenId,type)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        if(response.getStatus() == 0){
                            ToastUtils.showShort(response.getMsg());
                            mView.refresh();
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

    /**
     * Posts a comment whose picUrl is already known. The presenter does not check the status here;
     * the response and the comment dialog go straight to the view's PinglunOk, which decides what
     * to show or close.
     */
    @Override
    public void uploadPinglun(Activity activity, BaseNiceDialog dialog,String openId, String imei, String mOpenId, String blogId, String content, String picUrl) {
        RetrofitManager.create(ApiService.class).pingLun(openId, imei,mOpenId,blogId,content,picUrl)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>()  {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                                mView.PinglunOk(response, dialog);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                    }
                });
    }

    /**
     * Uploads out as a single multipart part named "images", then posts the comment. spotsDialog
     * stays visible across both requests and is closed by whichever step ends the chain.
     */
    @Override
    public void uploadImage(SpotsDialog spotsDialog, BaseNiceDialog bnd, String openId, String imei, String mOpenId, String blogId, File out, String content) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), out);
        MultipartBody.Part imgs = MultipartBody.Part.createFormData("images", out.getName(), requestFile);
        // The upload goes to the picture service and identifies the user with
        // CommonUtils.getOpenId() and imei. The openId argument is only carried on to the comment
        // request.
        RetrofitManager.getPicApiService().uploadImage(CommonUtils.getOpenId(), imei, imgs)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<ImageBean>() {
                    @Override
                    public void accept(@NonNull ImageBean s) throws Exception {
                        // On status 0, the first URL in the returned list becomes the comment's
                        // picture. Passing a SpotsDialog as the first argument selects the private
                        // uploadPinglun overload rather than the public one.
                        if (s.getStatus() == 0) {
                            String picUrl = s.getList().get(0);
                            uploadPinglun(spotsDialog,bnd,openId, imei, mOpenId, blogId, picUrl, content);
                        }else {
                            // A failed upload ends the chain here, so only the progress dialog
                            // closes and the comment dialog bnd stays open.
                            spotsDialog.dismiss();
                            ToastUtils.showShort(s.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mView.showFaild(e.getMessage());
                        spotsDialog.dismiss();
                    }
                });
    }

    /**
     * Second step of uploadImage, which owns both dialogs from here on. On status 0 the comment
     * dialog bnd closes and the view refreshes. On any other status bnd stays open and the message
     * is toasted. The progress dialog closes in every case.
     */
    private void uploadPinglun(SpotsDialog spotsDialog, BaseNiceDialog bnd, String openId, String imei, String mOpenId, String blogId, String content, String picUrl) {
        RetrofitManager.create(ApiService.class).pingLun(openId, imei,mOpenId,blogId,content,picUrl)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>()  {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        if(response.getStatus() == 0){
                            bnd.dismiss();
                            mView.refresh();
                        }else {
                            ToastUtils.showShort(response.getMsg());
                        }
                        spotsDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // A thrown error closes both dialogs, unlike a non-zero status, which
                        // leaves bnd open.
                        bnd.dismiss();
                        spotsDialog.dismiss();
                        mView.showFaild(e.getMessage());
                    }
                });
    }

}
