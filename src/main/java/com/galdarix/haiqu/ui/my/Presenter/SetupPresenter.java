/*
 * Logs the user out by calling loginExit, with threading from RxSchedulers and the stream passed
 * through the view's bindToLife. A reply goes to setExitLogin whatever its content, and an error
 * goes to showFaild as its message.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Settings presenter: logout through loginExit. The reply goes to setExitLogin unchecked.
 */
public class SetupPresenter extends BasePresenter<SetupContract.View> implements SetupContract.Presenter {

    /**
     * tokens, userID and codes are sent as loginExit's openId, msisdn and imei.
     */
    @Override
    public void ExitLogin(String tokens, String userID, String codes) {
        // The request starts only at subscribe, after both transformers have been applied in this
        // order.
        RetrofitManager.create(ApiService.class).loginExit(tokens, userID, codes)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        mView.setExitLogin(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only the message is passed on, and getMessage may be null for an
                        // exception created without one.
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
