/*
 * Searches for and connects to Bluetooth devices through two libraries. searchNormalBlue and
 * connectBleDevice use fastble's BleManager, while searchLeHuoTongBlue and connectBlueToothDevice
 * use LeXiaoTongSDK. Each library reports back through one of four listener fields held by the
 * presenter, and those listeners turn events into SearchContract.View calls. Both scan paths drop
 * devices whose name is null or empty and end with searchStop. On the connect paths, an SDK
 * timeout goes to connectFailBlueTooth, an SDK exception or any fastble failure ends in a toast
 * plus stopConnect, and success goes to a library-specific callback. The listeners call mView
 * directly, so the view must stay attached while a scan or connection runs.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;
import android.util.Log;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ConnectListener;
import client.android.yixiaotong.sdk.runnable.listener.ScanListener;
import client.android.yixiaotong.sdk.utils.ClientException;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.utils.ToastUtils;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {


    /**
     * Listener for the SDK scan; the same instance is reused for every searchLeHuoTongBlue call.
     */
    private ScanListener mScanListener = new ScanListener() {
        @Override
        public void onStart() {
            //搜索开始
            Log.e("LeHuoTongTag", "onStart()");
            mView.searchStart();
        }

        //搜索到设备，名称不为空时加入列表
        @Override
        public void onScan(BluetoothDevice bluetoothDevice) {
            Log.e("LeHuoTongTag", "onScan()");
            // TextUtils.isEmpty treats null and "" alike, so unnamed devices are never added to
            // the view's list.
            if( !TextUtils.isEmpty(bluetoothDevice.name)){
                mView.addBluetoothDevice(bluetoothDevice);
            }

        }

        //搜索蓝牙结束
        @Override
        public void onComplete() {
            Log.e("LeHuoTongTag", "Complete");
            mView.searchStop();
        }

        //蓝牙搜索过程中发生异常
        @Override
        public void onBluetoothException(ClientException e) {
            Log.e("LeHuoTongTag", "ClientException");
            // A scan exception is reported only as a stop, with no message shown, so the view's
            // search state still resets.
            mView.searchStop();
        }
    };

    private BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            //开始扫描
            Log.e("BleDeviceTag", "onScanStarted----");
            // searchStart is called only when the scan actually started; otherwise the search ends.
            if (success) {
                mView.searchStart();
            } else {
                mView.searchStop();
            }
        }

        @Override
        public void onScanning(BleDevice result) {
            //扫描到一个符合扫描规则的BLE设备
            Log.e("BleDeviceTag", "onScanning----");
            if( !TextUtils.isEmpty(result.getName())){
                mView.addBleDevice(result);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            //扫描结束，列出所有扫描到的符合扫描规则的BLE设备
            for (BleDevice bleDevice :
                    scanResultList) {
                Log.e("BleDeviceTag", "name=" + bleDevice.getName() + ",mac=" + bleDevice.getMac());
            }
            // This is the only callback here that checks mView for null before using it. When
            // mView is null, the results are only logged.
            if(mView != null){
                mView.searchStop();
            }

        }
    };
    private ConnectListener mConnectListener = new ConnectListener() {
        @Override
        public void onStart(BluetoothDevice device) {
            //开始连接
            Log.e("connect", "start  " + device.toString());
        }

        @Override
        public void onSuccess(BluetoothDevice bluetoothDevice, String deviceHexId) {
            // deviceHexId is only logged; the view receives just the device.
            Log.e("connect", "Success  " + bluetoothDevice.toString() + " deviceHexID:" + deviceHexId);
            mView.connectSuccessBlueTooth(bluetoothDevice);
        }
        @Override
        public void onFail(BluetoothDevice device, TimeOut timeOut) {
            mView.connectFailBlueTooth(device,timeOut);
        }

        @Override
        public void onBluetoothException(ClientException clientException) {
            Log.e("connect", " Exception:" + clientException.toString());
            // The SDK's detail text is shown as a toast before the view is told to stop
            // connecting.
            ToastUtils.showShort(clientException.getDetail());
            mView.stopConnect();
        }
    };

    private BleGattCallback mBleGattCallBack = new BleGattCallback() {


        @Override
        public void onStartConnect() {
            Log.e("BleDeviceTag", "onStartConnect----");
        }

        @Override
        public void onConnectFail(BleException exception) {
            Log.e("BleDeviceTag", "onConnectFail----" + exception.getDescription());
            // fastble failures show a fixed retry message rather than the exception description,
            // which goes only to the log.
            ToastUtils.showShort("连接失败，请重试");
            mView.stopConnect();
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Log.e("BleDeviceTag", "onConnectSuccess----");
            // The BluetoothGatt and status are not forwarded; the view gets only the connected
            // BleDevice.
            mView.connectSuccessBle(bleDevice);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

        }
    };

    @Override
    public void searchNormalBlue() {
        // Results arrive asynchronously in mBleScanCallback, not as a return value of this method.
        BleManager.getInstance().scan(mBleScanCallback);
    }

    @Override
    public void searchLeHuoTongBlue() {
            LeXiaoTongSDK.getInstance().startScanBluetoothDevices(mScanListener);
    }

    //通过BleManager连接BLE设备
    @Override
    public void connectBleDevice(BleDevice bleDevice) {
        // The outcome arrives in mBleGattCallBack, which ends either in connectSuccessBle or in a
        // toast plus stopConnect.
        BleManager.getInstance().connect(bleDevice, mBleGattCallBack);
    }

    //通过LeXiaoTongSDK连接蓝牙设备
    @Override
    public void connectBlueToothDevice(BluetoothDevice bluetoothDevice) {
        LeXiaoTongSDK.getInstance().connectDevice(bluetoothDevice, mConnectListener);
    }

}
