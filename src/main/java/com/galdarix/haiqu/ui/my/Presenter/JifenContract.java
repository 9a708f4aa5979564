package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.JifenBean;

/**
 * Declares the Jifen screen's contract: the presenter fetches a JifenBean for an openId, and the
 * view receives it through setJifenData.
 */
public interface JifenContract {

    interface View extends BaseContract.BaseContractView {
        void setJifenData(JifenBean jifenBean);
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getJifenData(String openId);
    }
}
