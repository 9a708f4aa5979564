/*
 * Links the refund screen's presenter and view: getAddr fetches equipment data by building type
 * for setAddr, and refund submits a floor and location, given a waiting dialog and the activity to
 * close.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface RefundContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        public void getAddr(String buildingType);

        public void refund(Activity activity, SpotsDialog watitingDialog,String floor,String location);
    }


    interface View extends BaseContract.BaseContractView {

        public void setAddr(EquipmentTypeBean equipmentTypeBean);
    }
}
