package com.galdarix.haiqu.ui.message.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.message.bean.PraiseMsgResp;

/**
 * Contract of the likes-on-my-posts list, one page at a time.
 */
public interface PraiseMsgConstract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void queryPraiseMsg(int curPageNum);
    }

    interface View extends BaseContract.BaseContractView {
        /**
         * resp is null when the page failed to load.
         */
        void onPraiseMsgResp(int curPageNum, PraiseMsgResp resp);
    }
}
