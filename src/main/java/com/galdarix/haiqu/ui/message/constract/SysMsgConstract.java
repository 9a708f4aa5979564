package com.galdarix.haiqu.ui.message.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.message.bean.SysMsgResponse;

/**
 * Contract of the system message list.
 */
public interface SysMsgConstract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void querySysMsg(int curPageNum);

        void readSysMsg(long msgId);
    }

    interface View extends BaseContract.BaseContractView {
        /**
         * response is null when the page failed to load.
         */
        void onSysMsgResponse(int curPageNum, SysMsgResponse response);
    }
}
