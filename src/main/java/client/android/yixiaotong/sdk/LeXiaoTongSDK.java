/*
 * Exposes one shared entry point for finding, connecting to and configuring devices, and sends
 * each request down one of two paths. A BLE helper is used when BluetoothSupport reports BLE
 * support for the stored Context; otherwise a socket-based helper is used. init must be called
 * first, because every operation returns without doing anything while the Context is null.
 * Scanning keeps its scanner in a field so it can be stopped later. Every other operation builds a
 * new helper, attaches the caller's listener and starts it, and reports results only through that
 * listener.
 */
package client.android.yixiaotong.sdk;

import android.content.Context;
import android.widget.Toast;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.connect.BleScanner;
import client.android.yixiaotong.sdk.runnable.connect.DeviceConnector;
import client.android.yixiaotong.sdk.runnable.connect.DeviceSettingManager;
import client.android.yixiaotong.sdk.runnable.connect.GattConnector;
import client.android.yixiaotong.sdk.runnable.connect.GattConnector2;
import client.android.yixiaotong.sdk.runnable.connect.ReadSettingConnector;
import client.android.yixiaotong.sdk.runnable.connect.SettingNameConnector;
import client.android.yixiaotong.sdk.runnable.socket.ConnectSocketRunnable;
import client.android.yixiaotong.sdk.runnable.socket.DeviceNameSetter;
import client.android.yixiaotong.sdk.runnable.socket.DeviceSettingConnector;
import client.android.yixiaotong.sdk.runnable.socket.OpenSocketRunnable;
import client.android.yixiaotong.sdk.runnable.socket.SocketCloseConnector;
import client.android.yixiaotong.sdk.runnable.socket.SocketReadConnector;
import client.android.yixiaotong.sdk.runnable.listener.CloseListener;
import client.android.yixiaotong.sdk.runnable.listener.ConnectListener;
import client.android.yixiaotong.sdk.runnable.listener.OpenListener;
import client.android.yixiaotong.sdk.runnable.listener.ReadSettingListener;
import client.android.yixiaotong.sdk.runnable.listener.ScanListener;
import client.android.yixiaotong.sdk.runnable.listener.SettingListener;
import client.android.yixiaotong.sdk.runnable.listener.SettingNameListener;

public class LeXiaoTongSDK{

    /**
     * Computed once, when the class is initialised, by CommandUtilsWrapper.
     */
    public final static String DEVICEID_PREFIX = CommandUtilsWrapper.deviceIdPreFix();
    /**
     * Scanner for the socket path; only set by startScanBluetoothDevices when BLE is not
     * supported.
     */
    private client.android.yixiaotong.sdk.runnable.socket.BleScanner mScanSocketDeviceRunnable;
    /**
     * Scanner for the BLE path; stopScanBluetoothDevices clears it to null after stopping it.
     */
    private BleScanner mScanDeviceRunnable;
    private Context mContext;
    /**
     * Running total used by countStr, which adds to it on each recursive step, so it must be 0
     * before each count; settingDeviceName sets it back to 0 after use.
     */
    public int countStr=0;

    // 单例
    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, and JVM class initialisation
         * then creates this instance exactly once.
         */
        private static LeXiaoTongSDK INSTANCE = new LeXiaoTongSDK();
    }

    public static LeXiaoTongSDK getInstance() {
        return InstanceHolder.INSTANCE;
    }

    LeXiaoTongSDK() {
    }

    /**
     * The stored Context is used for the BLE check, for building helpers and for Toasts.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Independent of init and the stored Context; passes the given Context straight to
     * CommandUtilsWrapper.
     */
    public void registerApp(Context context) {
        CommandUtilsWrapper.registerApp(context);
    }

    /**
     * 开启扫描设备
     */
    public void startScanBluetoothDevices(ScanListener scanListener) {
        if(mContext == null) return;
        // Stops and drops any earlier scanner first, so a repeated start does not leave the old
        // one running with no reference to it.
        stopScanBluetoothDevices();
        if (BluetoothSupport.isBleSupported(mContext)) {
            mScanDeviceRunnable = new BleScanner(mContext, BluetoothSupport.getAdapter(mContext));
            mScanDeviceRunnable.setListener(scanListener);
            mScanDeviceRunnable.startScan();
        }else{
            mScanSocketDeviceRunnable = new client.android.yixiaotong.sdk.runnable.socket.BleScanner(mContext);
            mScanSocketDeviceRunnable.setScanListener(scanListener);
            mScanSocketDeviceRunnable.startScan();
        }

    }

    /**
     * 停止扫描设备
     */
    public void stopScanBluetoothDevices() {
        if(mContext == null) return;
        // Only the field that matches the current BLE answer is stopped and cleared.
        if (BluetoothSupport.isBleSupported(mContext)) {
            if (null != mScanDeviceRunnable) {
                mScanDeviceRunnable.stopScan();
                mScanDeviceRunnable = null;
            }
        }else{
            if (null != mScanSocketDeviceRunnable) {
                mScanSocketDeviceRunnable.stopScan();
                mScanSocketDeviceRunnable = null;
            }
        }

    }


    /**
     * 设备连接
     */
    public void connectDevice(BluetoothDevice device, ConnectListener connectListener) {
        // With no Context or no device the call returns silently and the listener is never called.
        if(mContext == null) return;
        if(device == null) return;
        if (BluetoothSupport.isBleSupported(mContext)) {
            // The connector is not kept, so this class cannot cancel it; its outcome reaches the
            // caller only through connectListener.
            GattConnector connector = new GattConnector(mContext, BluetoothSupport.getAdapter(mContext), device);
            connector.setListener(connectListener);
            connector.connect();
        }else{
            ConnectSocketRunnable connector = new ConnectSocketRunnable(mContext, device);
            connector.setListener(connectListener);
            connector.start();
        }
    }

    /**
     * 读取设置
     */
    public void readSettingDevice(BluetoothDevice device, ReadSettingListener readSettingListener) {
        if(mContext == null) return;
        if(device == null) return;
        if (BluetoothSupport.isBleSupported(mContext)) {
            ReadSettingConnector connector = new ReadSettingConnector(mContext, BluetoothSupport.getAdapter(mContext), device);
            connector.setListener(readSettingListener);
            connector.connect();
        }
        else{
            SocketReadConnector connector = new SocketReadConnector(mContext,device);
            connector.setReadSettingListener(readSettingListener);
            connector.connect();
        }
    }

    /**
     * 设备设置
     */
    public void settingDevice(BluetoothDevice device, SettingListener settingListener, String skey, long balance) {
        if(mContext == null) return;
        if(device == null) return;
        if (BluetoothSupport.isBleSupported(mContext)) {
            // skey and balance go unchanged to whichever helper is chosen.
            DeviceSettingManager settingManager = new DeviceSettingManager(mContext, BluetoothSupport.getAdapter(mContext), device, skey, balance);
            settingManager.setListener(settingListener);
            settingManager.start();
        }else{
            DeviceSettingConnector connector = new DeviceSettingConnector(mContext,device,skey,balance);
            connector.setListener(settingListener);
            connector.startSetting();
        }
    }

    /**
     * 关闭设备
     */
    public void closeDevice(BluetoothDevice device, CloseListener closeListener, long accountId, short balance, boolean isUnRegister, int schoolCode) {
        if(mContext == null) return;
        if(device == null) return;
        if (BluetoothSupport.isBleSupported(mContext)) {
            // schoolCode is passed only on the BLE path; SocketCloseConnector does not receive it.
            DeviceConnector connector = new DeviceConnector(mContext, BluetoothSupport.getAdapter(mContext), device, accountId, balance, isUnRegister, schoolCode);
            connector.setCloseListener(closeListener);
            connector.connect();
        }else{
            SocketCloseConnector connector = new SocketCloseConnector(mContext,device,accountId,balance,isUnRegister);
            connector.setCloseListener(closeListener);
            connector.connect();
        }

    }

    /**
     * 开通
     */
    public void openDevice(BluetoothDevice device, OpenListener openListener, long accountId, int schoolCode) {
        if(mContext == null) return;
        if(device == null) return;
        if (BluetoothSupport.isBleSupported(mContext)) {
            // accountId and schoolCode are used only here; OpenSocketRunnable is built from the
            // Context and device alone.
            GattConnector2 connector = new GattConnector2(mContext, BluetoothSupport.getAdapter(mContext), device, accountId, schoolCode);
            connector.setOpenListener(openListener);
            connector.connect();
        }else{
            OpenSocketRunnable connector = new OpenSocketRunnable(mContext, device);
            connector.setOpenListener(openListener);
            connector.start();
        }
    }

    /**
     * 设备名称设置
     */
    public void settingDeviceName(BluetoothDevice device, SettingNameListener settingNameListener, String name) {
        if(mContext == null) return;
        if(device == null) return;
        // name must not be null, since contains is called on it directly.
        boolean isHengGang=name.contains("-");
        // Counts every "-", for example 2 for "A-1-2", which is rejected below.
        int hengGangNumber=countStr(name,"-");
        // Checks run in order: empty name, then exactly one dash, then the content on each side of
        // the dash.
        if (name.isEmpty()){
            Toast.makeText(mContext, "名称不能为空", Toast.LENGTH_SHORT).show();
        }else if (!isHengGang || hengGangNumber>1){
            // Reset so the next countStr call starts from zero; an empty name has no dash, so the
            // counter stays 0 in that branch too.
            countStr=0;
            Toast.makeText(mContext, "名称中必须有“-”，并且只有有一个", Toast.LENGTH_SHORT).show();
        }else {
            countStr=0;
            // With exactly one dash, "AB-12" splits into ["AB", "12"].
            String[] str = name.split("-");
            // split drops trailing empty strings, so "AB-" gives ["AB"] with length 1 and reaches
            // the message at the end.
            if(str.length > 1 && str[0]!=null && str[1] != null) {
                String front=str[0];
                String end=str[1];
                // The part before the dash needs at least one letter or digit, so "-12" (front "")
                // is rejected here.
                boolean frontMatch=front.matches("[A-Za-z0-9]+");//字母或者数字
                boolean endMatch=end.matches("[0-9]*");//数字
                if(frontMatch && endMatch) {
                    // The name is sent to the device only after every check passes, by the BLE or
                    // socket helper.
                    if (BluetoothSupport.isBleSupported(mContext)) {
                        SettingNameConnector connector = new SettingNameConnector(mContext, BluetoothSupport.getAdapter(mContext), device, name);
                        connector.setListener(settingNameListener);
                        connector.connect();
                    }else{
                        DeviceNameSetter setter = new DeviceNameSetter(mContext,device,name);
                        setter.setListener(settingNameListener);
                        setter.startSetting();
                    }
                }else {
                    Toast.makeText(mContext, "设备名称 横杆前必须是字母或数字，横杆后必须是数字", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(mContext, "横杆前后必须有值", Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Counts non-overlapping matches of str by adding 1 to the countStr field and recursing on the
     * text after the first match. For "A-B-C": the field goes to 1, recursion on "B-C" takes it to
     * 2, recursion on "C" returns 0, so the result is 2. The result is the field's value, so it is
     * only correct when the field is 0 before the call.
     */
    public int countStr(String input,String str) {
        if (input.indexOf(str) == -1)
            return 0;
        else if (input.indexOf(str) != -1) {
            countStr++;
            // The recursive return value is ignored, because the count is kept in the field.
            countStr(input.substring(input.indexOf(str)	+ str.length()), str);
            return countStr;
        }
        return 0;
    }
}
