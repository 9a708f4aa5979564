package com.galdarix.haiqu.ui.message.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.message.bean.ChatNotiMsgResp;
import com.galdarix.haiqu.ui.message.bean.MsgBean;

import java.util.List;

/**
 * Contract of the message centre: unread counts and the chat list.
 */
public interface MessageContrat {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getMsgNum(String openId);
    }

    interface View extends BaseContract.BaseContractView {
        /**
         * data is null when the request failed, else the counts (possibly empty).
         */
        void onRefreshResult(List<MsgBean.ObjBean> data);

        /**
         * resp is null when the page failed to load.
         */
        void onChatNotiMsgResp(int curPageNum, ChatNotiMsgResp resp);
    }
}
