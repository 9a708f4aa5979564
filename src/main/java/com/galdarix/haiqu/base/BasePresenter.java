package com.galdarix.haiqu.base;

import com.blankj.utilcode.util.PhoneUtils;

/**
 * Base of the presenters: holds the attached view and the device id that the requests send.
 */
public class BasePresenter<V extends BaseContract.BaseContractView> implements BaseContract.BaseContractPresenter<V> {

    protected V mView;

    protected String imei = PhoneUtils.getIMEI();

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
