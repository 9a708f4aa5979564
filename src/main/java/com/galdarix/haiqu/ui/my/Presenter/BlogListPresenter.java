/*
 * Loads one page of a user's blog posts and always answers through onBlogListResp with the
 * requested page number. The response is null when there is no user id or the request fails, so
 * the view can end that page's loading either way.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;
import com.galdarix.haiqu.ui.my.constract.BlogListConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

public class BlogListPresenter extends BasePresenter<BlogListConstract.View> implements BlogListConstract.Presenter {

    private String openId;

    /**
     * The open id is read once here and reused for every page request made by this instance.
     */
    public BlogListPresenter() {
        openId = CommonUtils.getOpenId();
    }

    public void getBlogList(final int curPageNum) {
        String uid= mView.getUserId();
        // With no user id no request is made, but the view still gets the page number and a null
        // response.
        if(TextUtils.isEmpty(uid)){
            mView.onBlogListResp(curPageNum,null);
            return;
        }
        // Pages are fixed at 10 items, and the third argument is sent as null.
        RetrofitManager.getMsgApiService().getBlogListByUid(openId, uid, null, curPageNum, 10)
                .compose(RxSchedulers.<BlogListResp>applySchedulers())
                .compose(mView.<BlogListResp>bindToLife())
                .subscribe(new SimpleObserver<BlogListResp>() {
                    @Override
                    public void onSuccess(BlogListResp resp) {
                        mView.onBlogListResp(curPageNum, resp);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Log.e("YCTest", "errMsg=" + errMsg);
                        mView.onBlogListResp(curPageNum, null);
                    }
                });
    }
}
