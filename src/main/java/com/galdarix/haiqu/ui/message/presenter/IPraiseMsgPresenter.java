/*
 * Loads pages of praise messages for the current user, ten per page, and passes each response to
 * the view along with the page number it was for.
 */
package com.galdarix.haiqu.ui.message.presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.message.bean.PraiseMsgResp;
import com.galdarix.haiqu.ui.message.constract.PraiseMsgConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

public class IPraiseMsgPresenter extends BasePresenter<PraiseMsgConstract.View> implements PraiseMsgConstract.Presenter {

    /**
     * Read once at construction and reused by every query from this instance.
     */
    private String openId = CommonUtils.getOpenId();
    @Override
    public void queryPraiseMsg(int curPageNum) {
        RetrofitManager.getMsgApiService().queryPraiseMsg(openId, curPageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<PraiseMsgResp>() {
                    @Override
                    public void onSuccess(PraiseMsgResp resp) {
                        mView.onPraiseMsgResp(curPageNum, resp);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Unlike the at-me and comment queries, a failure here shows the error
                        // text before the view receives the null result for that page.
                        mView.showFaild(msg);
                        mView.onPraiseMsgResp(curPageNum, null);
                    }
                });
    }
}
