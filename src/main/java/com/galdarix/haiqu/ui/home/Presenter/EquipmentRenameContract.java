/*
 * Declares the calls between a room-picker and device-rename screen and its presenter.
 * getRoom(type, code) has a matching setRoom(type, ...) callback, and saveBleName takes the
 * waiting dialog plus the location, shop, device and name fields to store.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface EquipmentRenameContract {
    interface View extends BaseContract.BaseContractView {
       void setRoom(String type, Roompickerbean roompickerbean);
       void renameBle(String equipmentName);
    }
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        /**
         * 获取房间列表数据
         */
        void getRoom(String type, String code);
       void saveBleName(Activity waiting, SpotsDialog dialog, String building, String type, String floor, String roomcode,
                        String roomname, String shopcode, String deviceId, String equipmentName);
    }
}
