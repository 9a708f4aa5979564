/*
 * Loads paged follow, fan and friend lists for the current user from the message API, passing a
 * fixed count of 10 after the page number. The openId is read once in the constructor and reused
 * by every query. All three queries report through the same onResponse callback, echoing the
 * requested page number so the view knows which page the result belongs to.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.FriendsResp;
import com.galdarix.haiqu.ui.my.constract.FollowFansConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

public class FollowFansPresenter extends BasePresenter<FollowFansConstract.View> implements FollowFansConstract.Presenter {

    /**
     * Captured at construction, so a later change to what CommonUtils.getOpenId returns is not
     * seen by this presenter instance.
     */
    private String openId;

    public FollowFansPresenter() {
        openId = CommonUtils.getOpenId();
    }

    /**
     * curPageNum is final so the anonymous observer can echo it; a call with page 2 sends 2 with
     * count 10, and the view gets 2 back in onResponse.
     */
    public void queryFollowList(final int curPageNum) {
        RetrofitManager.getMsgApiService().queryFollowList(openId, "0",null,null,curPageNum, 10)
                .compose(RxSchedulers.<FriendsResp>applySchedulers())
                .compose(mView.<FriendsResp>bindToLife())
                .subscribe(new SimpleObserver<FriendsResp>() {

                    @Override
                    public void onSuccess(FriendsResp resp) {
                        mView.onResponse(curPageNum, resp.getPageInfo(), resp.getList());
                    }

                    @Override
                    public void onFailed(String message) {
                        // The view is still called on failure, with null page info and a null
                        // list, so it must treat those nulls as a failed load of that page.
                        mView.onResponse(curPageNum, null, null);
                    }
                });
    }

    public void queryFansList(final int curPageNum) {
        RetrofitManager.getMsgApiService().queryFansList(openId,"0",null, curPageNum, 10)
                .compose(RxSchedulers.<FriendsResp>applySchedulers())
                .compose(mView.<FriendsResp>bindToLife())
                .subscribe(new SimpleObserver<FriendsResp>() {

                    @Override
                    public void onSuccess(FriendsResp resp) {
                        mView.onResponse(curPageNum, resp.getPageInfo(), resp.getList());
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.onResponse(curPageNum, null, null);
                    }
                });
    }

    /**
     * friendOpenId is sent next to the current user's own openId, with the same paging values as
     * the other two queries.
     */
    public void queryFriendsList(final int curPageNum, String friendOpenId) {
        RetrofitManager.getMsgApiService().queryFriendList(openId, friendOpenId, curPageNum, 10)
                .compose(RxSchedulers.<FriendsResp>applySchedulers())
                .compose(mView.<FriendsResp>bindToLife())
                .subscribe(new SimpleObserver<FriendsResp>() {

                    @Override
                    public void onSuccess(FriendsResp resp) {
                        mView.onResponse(curPageNum, resp.getPageInfo(), resp.getList());
                    }

                    @Override
                    public void onFailed(String message) {
                        mView.onResponse(curPageNum, null, null);
                    }
                });
    }
}
