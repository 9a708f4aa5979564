/*
 * Contract between the chat screen and its presenter: the presenter loads history pages and sends
 * messages, and reports each result back through the View callbacks.
 */
package com.galdarix.haiqu.im.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.im.message.TextMessage;
import com.galdarix.haiqu.ui.message.bean.ChatMsgResp;

public interface ChatConstract {

    interface View extends BaseContract.BaseContractView {
        /**
         * Gets a null response when loading fails, along with the page that was asked for.
         */
        void onChatMsgResp(int curPage, ChatMsgResp chatMsgResp);

        /**
         * Called after both success and failure; the message's state tells them apart.
         */
        void onSendMsgResp(TextMessage textMessage);
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View>{
        void queryTalkMsg(int curPage, String toUserId);

        void sendChatMsg(String touserId, TextMessage message);
    }
}
