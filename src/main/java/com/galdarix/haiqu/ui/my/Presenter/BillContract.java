/*
 * Declares the bill screen contract: the presenter asks for bill records by open id, start and end
 * time and type, and the view receives the resulting BillBean1.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.BillBean1;

public interface BillContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        public void getBillData(String openId,String startTime,String endTime,String type);
    }

    interface View extends BaseContract.BaseContractView {
        public void setBillData(BillBean1 bean);
    }
}
