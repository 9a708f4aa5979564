/*
 * Searches for friends by keyword and reports each page's result to the view along with its page
 * number.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.SearchFriendBean;
import com.galdarix.haiqu.utils.RxSchedulers;

public class SearchFriendPresenter extends BasePresenter<SearchFriendContract.View> implements SearchFriendContract.Presenter {
    /**
     * curPageNum is final so that both callbacks can echo it back, letting the view place the
     * result on the right page.
     */
    @Override
    public void getFriend(final String openId, String id,String keyword, final int curPageNum) {
        RetrofitManager.create(ApiService.class)
                .searchFriend(openId,id,keyword,curPageNum)
                .compose(RxSchedulers.<SearchFriendBean>applySchedulers())
                .compose(mView.<SearchFriendBean>bindToLife())
                .subscribe(new SimpleObserver<SearchFriendBean>() {
                    @Override
                    public void onSuccess(SearchFriendBean searchFriendBean) {
                        mView.onSearchFriendResp(curPageNum,searchFriendBean);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // Failure yields a null bean for that page instead of a showFaild call, so
                        // the view must handle null.
                        mView.onSearchFriendResp(curPageNum,null);
                    }
                });
    }
}
