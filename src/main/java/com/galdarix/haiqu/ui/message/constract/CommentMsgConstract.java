package com.galdarix.haiqu.ui.message.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.message.bean.CommentMsgResp;

import java.io.File;

/**
 * Contract of the comments-on-my-posts list and of replying to one of them.
 */
public interface CommentMsgConstract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void queryCommentMsg(int curPageNum);
    }

    interface View extends BaseContract.BaseContractView {
        /**
         * resp is null when the page failed to load.
         */
        void onCommentMsgResp(int curPageNum, CommentMsgResp resp);

        /**
         * The picture chosen for the reply, or null for a text-only reply.
         */
        File getCommentImageFile();
    }
}
