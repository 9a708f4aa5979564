/*
 * Fetches a friends list through ApiService and passes the FriendsBean unchanged to the view, or
 * passes the error message to showFaild.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class FriendsPresenter extends BasePresenter<FriendsContract.View> implements FriendsContract.Presenter {


    @Override
    public void getFriendsList(String openId, String id, String contat_tel, String keyword, String pageNum) {

        // pageNum is passed as a String exactly as given. The shared scheduler and view-binding
        // transformers are composed before subscribing, as in the other presenters.
        RetrofitManager.create(ApiService.class)
                .friendsList(openId, id, contat_tel, keyword, pageNum)
                .compose(RxSchedulers.<FriendsBean>applySchedulers())
                .compose(mView.<FriendsBean>bindToLife())
                .subscribe(new Consumer<FriendsBean>() {
                    @Override
                    public void accept(@NonNull FriendsBean friendsBean) throws Exception {
                        mView.setFriendsList(friendsBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error, setFriendsList is not called, so the view is only told through
                        // showFaild.
                        mView.showFaild(throwable.getMessage());
                    }
                });

    }
}
