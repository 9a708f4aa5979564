/*
 * Sends chat requests to the message API for the user whose openId is read once, at construction.
 * Each request runs through the shared scheduler and view-binding transforms, and its result goes
 * back to the view. History comes in pages of 10. A sent message is updated in place from the
 * response before the view gets it.
 */
package com.galdarix.haiqu.im.presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.im.DateUtil;
import com.galdarix.haiqu.im.bean.SendChatMsgResp;
import com.galdarix.haiqu.im.constract.ChatConstract;
import com.galdarix.haiqu.im.message.Message;
import com.galdarix.haiqu.im.message.TextMessage;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.message.bean.ChatMsgResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

import java.util.Date;

public class ChatPresenter extends BasePresenter<ChatConstract.View> implements ChatConstract.Presenter {

    private String openId;

    public ChatPresenter() {
        openId = CommonUtils.getOpenId();
    }

    @Override
    public void queryTalkMsg(final int curPageNum, String toUserId) {
        // Pages hold 10 messages; curPageNum is passed through unchanged so the view knows which
        // page the answer is for.
        RetrofitManager.getMsgApiService().queryTalkMsg(openId, toUserId, curPageNum, 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<ChatMsgResp>() {
                    @Override
                    public void onSuccess(ChatMsgResp response) {
                        mView.onChatMsgResp(curPageNum, response);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Failure is reported as a null response for the same page.
                        mView.onChatMsgResp(curPageNum, null);
                    }
                });
    }

    @Override
    public void sendChatMsg(String touserId, final TextMessage message) {
        // The content is encoded before it is sent; the message keeps the unencoded text.
        String encodeMsg = CommonUtils.encode(message.getMsgContent());
        RetrofitManager.getMsgApiService().sendTalkMsg(openId, touserId, encodeMsg)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<SendChatMsgResp>() {
                    @Override
                    public void onSuccess(SendChatMsgResp response) {
                        // The server's creation time replaces the local date, so the timestamp
                        // ChatAdapter shows is the server's, not the time of sending.
                        Date date = DateUtil.parse(response.getObj().getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        message.setMessageDate(date);
                        message.setMessageState(Message.State.Done);
                        mView.onSendMsgResp(message);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // The same message object is updated and passed back, so a view already
                        // holding it sees the failed state.
                        message.setMessageState(Message.State.Falure);
                        mView.onSendMsgResp(message);
                    }
                });
    }
}
