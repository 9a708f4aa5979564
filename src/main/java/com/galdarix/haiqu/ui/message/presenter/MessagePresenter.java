/*
 * Fetches a message summary list for a given open id, and pages through a chat conversation by
 * talk id. The summary request uses plain RxJava consumers. On success it always hands the view a
 * list, which is empty when the status is not zero or the payload list is null; it passes null
 * only after an error. Chat paging follows the page-number-plus-response-or-null pattern, with ten
 * entries per page.
 */
package com.galdarix.haiqu.ui.message.presenter;

import android.annotation.SuppressLint;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.message.bean.ChatNotiMsgResp;
import com.galdarix.haiqu.ui.message.bean.MsgBean;
import com.galdarix.haiqu.ui.message.constract.MessageContrat;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContrat.View> implements MessageContrat.Presenter {

    /**
     * The Disposable returned by subscribe is not stored, and this suppression covers the lint
     * warning about it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getMsgNum(String openId) {
        RetrofitManager.getMsgApiService().getMsgNum(openId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<MsgBean>() {
                    @Override
                    public void accept(@NonNull MsgBean msgBean) {
                        // Starts empty so the view always receives a non-null list on success. For
                        // example, status 1, or status 0 with a null obj, both produce an empty
                        // list.
                        List<MsgBean.ObjBean> data = new ArrayList<>();
                        if (msgBean.getStatus() == 0) {
                            List<MsgBean.ObjBean> obj = msgBean.getObj();
                            if (obj != null) {
                                data.addAll(obj);
                            }
                        }
                        mView.onRefreshResult(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) {
                        mView.showFaild(e.getMessage());
                        // Null here, unlike the empty list on success, lets the view tell a failed
                        // request from a successful empty one.
                        mView.onRefreshResult(null);
                    }
                });
    }

    /**
     * Keyed by talk id instead of the open id, so it needs no stored user id.
     */
    public void getChatMsg(String talkId, int curPageNum) {
        RetrofitManager.getMsgApiService().queryTalkInfo(talkId, curPageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<ChatNotiMsgResp>() {
                    @Override
                    public void onSuccess(ChatNotiMsgResp resp) {
                        mView.onChatNotiMsgResp(curPageNum, resp);
                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.onChatNotiMsgResp(curPageNum, null);
                    }
                });
    }

}
