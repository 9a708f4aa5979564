/*
 * Loads pages of system messages and reports single messages as read for the current user. The
 * paged query echoes the requested page number to the view with either the response or null on
 * failure. The read report gives the view no callback at all.
 */
package com.galdarix.haiqu.ui.message.presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.message.bean.SysMsgResponse;
import com.galdarix.haiqu.ui.message.constract.SysMsgConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ISysMsgPresenter extends BasePresenter<SysMsgConstract.View> implements SysMsgConstract.Presenter {

    /**
     * Captured once at construction and sent with both the page query and the read report.
     */
    private String openId = CommonUtils.getOpenId();

    public void querySysMsg(int curPageNum) {
        // System messages are fetched 20 per page, twice the size used by the other message lists
        // here.
        RetrofitManager.getMsgApiService().querySysMsg(openId, curPageNum, 20)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<SysMsgResponse>() {
                    @Override
                    public void onSuccess(SysMsgResponse response) {
                        mView.onSysMsgResponse(curPageNum, response);
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.onSysMsgResponse(curPageNum, null);
                    }
                });
    }

    // Marks the message as read; the result is ignored
    public void readSysMsg(long msgId) {
        RetrofitManager.getMsgApiService().readSysMsg(openId, msgId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse info) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
