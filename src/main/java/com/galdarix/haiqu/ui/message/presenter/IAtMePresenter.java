/*
 * Loads pages of at-me messages for the current user and gives each result to the view with the
 * page number that was requested. A failed request reaches the view as a null result, with no
 * error text shown.
 */
package com.galdarix.haiqu.ui.message.presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.message.bean.AtMeBean;
import com.galdarix.haiqu.ui.message.constract.AtMeConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

public class IAtMePresenter extends BasePresenter<AtMeConstract.View> implements AtMeConstract.Presenter {

    /**
     * Read once when the presenter is created, so every request from this instance sends that same
     * id.
     */
    private String openId = CommonUtils.getOpenId();
    @Override
    public void queryAtMeMsg(int curPageNum) {
        // Ten entries per page. The callbacks use the curPageNum captured here, so the view can
        // match each response to the page it asked for.
        RetrofitManager.getMsgApiService().queryAtMeMsg(openId, curPageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<AtMeBean>() {
                    @Override
                    public void onSuccess(AtMeBean bean) {
                        mView.onAtMeListResp(curPageNum, bean);
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.onAtMeListResp(curPageNum, null);
                    }
                });
    }

}
