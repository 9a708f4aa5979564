/*
 * Shared contract for the coupon-list presenters: the presenter takes a token in getExpiredData
 * and answers through setExpiredData with a Coupons object.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.home.bean.Coupons;

public interface PublicContract {
    interface View extends BaseContract.BaseContractView {
        void setExpiredData(Coupons couponBean);

    }
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getExpiredData(String token);

    }
}
