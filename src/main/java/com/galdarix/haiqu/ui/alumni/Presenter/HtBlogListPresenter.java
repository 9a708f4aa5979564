/*
 * Loads one page of blog posts for a topic from the message API and hands it to the view together
 * with the page number it asked for.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.util.Log;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

/**
 * 微博列表
 */

public class HtBlogListPresenter extends BasePresenter<HtBlogListConstract.View>
        implements HtBlogListConstract.Presenter {

    /**
     * Read once when the presenter is constructed, so this instance keeps the openId it saw at
     * that time.
     */
    private String openId = CommonUtils.getOpenId();

    public void getBlogList (final int curPageNum) {
        mView.getUserId_2();
        final String topicParams = CommonUtils.encode(mView.getTopicParams());
        // Requests pages of 10 posts, with the view's topic text passed through
        // CommonUtils.encode.
        RetrofitManager.getMsgApiService().getMicBlogInfoList(openId,topicParams,curPageNum,10)
                .compose (RxSchedulers.<BlogListResp>applySchedulers())
                .compose(mView.<BlogListResp>bindToLife())
                .subscribe (new SimpleObserver<BlogListResp>() {
                    @Override
                    public void onSuccess (BlogListResp blogListResp) {
                        mView.onBlogListResp(curPageNum,blogListResp);
                    }

                    @Override
                    public void onFailed (String errMsg) {
                        Log.e("YCTest","errMsg="+errMsg);
                        // Failure is reported as a null response for the same page, so the view
                        // must treat null as a failed load of curPageNum.
                        mView.onBlogListResp(curPageNum,null);
                    }
                });
    }
}
