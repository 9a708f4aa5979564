package com.galdarix.haiqu.ui.message.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.message.bean.AtMeBean;

/**
 * Contract of the @me message list, one page at a time.
 */
public interface AtMeConstract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void queryAtMeMsg(int curPageNum);
    }

    interface View extends BaseContract.BaseContractView {
        /**
         * bean is null when the page failed to load.
         */
        void onAtMeListResp(int curPageNum, AtMeBean bean);
    }
}
