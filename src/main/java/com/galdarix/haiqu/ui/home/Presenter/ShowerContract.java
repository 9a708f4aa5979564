/*
 * Declares the exchange between the shower-use screen and its presenter. The presenter fetches
 * bath, user and equipment data, creates an order, and starts or stops use on either an SDK
 * BluetoothDevice or a fastble BleDevice. The view receives the fetched beans and is driven
 * through start, finish and complete states. balance, bleCoin and the BLE-path score are doubles,
 * while the SDK path takes score as a String.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;
import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.home.bean.EquInfo;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;

public interface ShowerContract {
    interface View extends BaseContract.BaseContractView {
        void initBathData(EquipmentTypeBean typeBean);
        void setUserInfo(UserInfobean infobean);
        void setEquInfo(EquInfo equInfobean);
        void stopProgressDialog();
        void startUi();
        void finshUi();
        void completeUi(double indateMile);
    }
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getBathData();
        void getUserInfo(String token);
        void queryEquInfo(String deviceId,String building,String type);
        void createOrder(String dormitoryName, String orderId, String shopId,String equipmentId);
        void startCheck(BleDevice bleDeviceTag);
        void startUseLeHuoTong(String equipmentId, BluetoothDevice bluetoothDevice, String token, String score,double balance);
        void stopUserLeHuoTong(BluetoothDevice getBlueDevice,Boolean started);
        void stopUseBle(BleDevice getBleDevice, String shopCode);
        void startUseBle(String shopCode, BleDevice getBleDevice,double bleCoin,String orderId,String token,double score);
    }
}
