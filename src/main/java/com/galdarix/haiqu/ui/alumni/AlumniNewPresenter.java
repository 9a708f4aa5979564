/*
 * Presenter for the paged blog list and its delete and comment requests, each sent through
 * Retrofit with RxSchedulers applied and bound to the view's lifecycle. getBlogList always answers
 * the view through onBlogListResp, passing null on failure, so the fragment can stop its indicator
 * and roll back the page. The openId is read once when the presenter is built; delAlumni reads it
 * again on each call.
 */
package com.galdarix.haiqu.ui.alumni;

import android.util.Log;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.BlogContentResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class AlumniNewPresenter extends BasePresenter<AlumniNewContrat.View> implements AlumniNewContrat.Presenter {
    /**
     * Captured in the constructor, so getBlogList and uploadPinglun use the openId present when
     * the presenter was made.
     */
    private String openId;

    public AlumniNewPresenter() {
        this.openId = CommonUtils.getOpenId();
    }

    /**
     * 获取校友圈动态
     * @param pageNum
     */
    public void getBlogList(final int pageNum) {
        // Requests five posts per page; pageNum is final so the callbacks can report which page
        // the reply belongs to.
        RetrofitManager.getApiService().getBlogContent(openId, imei, pageNum, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<BlogContentResp>() {

                    @Override
                    public void onSuccess(BlogContentResp response) {
                        mView.onBlogListResp(pageNum, response);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Log.e("YCTest", "errMsg=" + errMsg);
                        // A null response tells the view the page failed, which it uses to undo
                        // the load-more page increment.
                        mView.onBlogListResp(pageNum, null);
                    }

                });
    }

    /**
     * 删除动态
     *
     * @param blogId
     */
    public void delAlumni(String blogId) {
        // Reads the openId afresh rather than using the cached field.
        RetrofitManager.create(ApiService.class).delAlumni(CommonUtils.getOpenId(), imei, blogId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // Both statuses show the server's message; only a stream error goes to
                        // showFaild.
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
     * 发表评论
     *
     * @param content
     */
    public void uploadPinglun(String content, String blogId, String parentId, String pictureAddress, SimpleObserver<BaseResponse> observer) {
        // The caller's observer gets the result, so success and failure handling rest with it.
        RetrofitManager.getApiService().pingLun(openId, imei, blogId, content, parentId, pictureAddress)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

}
