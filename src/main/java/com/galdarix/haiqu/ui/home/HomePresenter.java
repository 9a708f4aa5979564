/*
 * Loads home-screen data for a HomeContract.View: loadAds and upDateApp each request one object
 * through ApiService, pass the stream through RxSchedulers.applySchedulers() and the view's
 * bindToLife() transformer, then hand the result to the view or the error message to showFaild.
 * The presenter keeps no state of its own and reads mView from BasePresenter. mView must already
 * be set when either method is called, because the chain calls mView.bindToLife() before
 * subscribing.
 */
package com.galdarix.haiqu.ui.home;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.Bannerbean;
import com.galdarix.haiqu.ui.home.bean.UpDateApp;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    @Override
    public void loadAds(String content) {
        // content is passed unchanged to getHomeBanners, and the whole Bannerbean reaches
        // setHomeAds without any filtering here.
        RetrofitManager.create(ApiService.class).getHomeBanners(content)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<Bannerbean>() {
                    @Override
                    public void accept(@NonNull Bannerbean bannerbeanResponse) throws Exception {
                        mView.setHomeAds(bannerbeanResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Throwable.getMessage() can return null, and that null is forwarded to
                        // showFaild as is.
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadHotNews() {

    }

    @Override
    public void upDateApp() {
        RetrofitManager.create(ApiService.class).upDateApp()
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<UpDateApp>() {
                    @Override
                    public void accept(@NonNull UpDateApp upDateApp) throws Exception {
                        mView.upDate(upDateApp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void refresh() {

    }
}
