/*
 * Declares the device search and connect exchange for two Bluetooth stacks: the SDK's
 * BluetoothDevice type and fastble's BleDevice. Each stack has its own search and connect method
 * on the presenter. The view's searchStart, searchStop and stopConnect callbacks serve both
 * stacks.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

import com.clj.fastble.data.BleDevice;
import com.galdarix.haiqu.base.BaseContract;

public interface SearchContract {
    interface View extends BaseContract.BaseContractView {
        void searchStart();

        void addBluetoothDevice(BluetoothDevice bluetoothDevice);

        void addBleDevice(BleDevice bleDevice);

        void searchStop();

        void connectSuccessBle(BleDevice bleDevice);

        void stopConnect();

        void connectSuccessBlueTooth(BluetoothDevice bluetoothDevice);

        /**
         * The TimeOut from the SDK's failure callback is passed through together with the device.
         */
        void connectFailBlueTooth(BluetoothDevice bluetoothDevice, TimeOut fail);
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void searchNormalBlue();

        void searchLeHuoTongBlue();

        //通过BleManager连接BLE设备
        void connectBleDevice(BleDevice bleDeviceTag);

        void connectBlueToothDevice(BluetoothDevice bluetoothDevice);


    }
}
