/*
 * Runs a shower session for ShowerContract.View over two Bluetooth paths and the backend API. In
 * the fastble path, initCharacteristic picks the GATT channels and bleDeviceNotify subscribes and
 * runs a check. startUseBle then creates an order and relays server-built commands: getEquCmd asks
 * the server for command data, bleWrite sends it, and the notify callback reassembles device
 * replies and passes them to dealEquReq. That reply may trigger another write, a UI change or
 * saveBathRecord. In the LeXiaoTongSDK path, startUseLeHuoTong uploads a stored BathRecord if one
 * exists, then reads settings and opens the device; the open and close listeners upload orders
 * through saveOrderBean and create the order through createOrder with flag "0". Fields such as
 * mBleDevice, mMinMoney, bathType, xzqObjid, isXunJian, isCreateOrder, isClosedHasOrder and
 * isNeedDo carry session state between these asynchronous callbacks, so the entry methods must set
 * them before the callbacks run.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bean.OpenDeviceBean;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.CloseListener;
import client.android.yixiaotong.sdk.runnable.listener.OpenListener;
import client.android.yixiaotong.sdk.runnable.listener.ReadSettingListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.NetworkUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.base.HotWaterApp;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.db.BathRecord;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.AutoCheckResponse;
import com.galdarix.haiqu.ui.home.bean.BathOrderResponse;
import com.galdarix.haiqu.ui.home.bean.EquInfo;
import com.galdarix.haiqu.ui.home.bean.waterblue.BlueErrorResponse;
import com.galdarix.haiqu.ui.home.bean.waterblue.BlueInfoResponse;
import com.galdarix.haiqu.ui.home.bean.waterblue.BlueWaterResponse;
import com.galdarix.haiqu.ui.home.bean.waterblue.DealEquReq;
import com.galdarix.haiqu.ui.home.bean.waterblue.GetEquReq;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.GsonUtils;
import com.galdarix.haiqu.utils.NumberUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements ShowerContract.Presenter for one session at a time; all view updates go through the
 * inherited mView.
 */
public class ShowerPresenter extends BasePresenter<ShowerContract.View> implements ShowerContract.Presenter {

    /**
     * Device for the LeXiaoTongSDK path, set by startUseLeHuoTong and then used by callbacks that
     * create orders, close the device or open it after an offline upload.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * Money math divides this minimum by 100, and DealEquReq gets it cast to int. The
     * occupied-device branch of dealEquReq replaces it with the stored "minMoney" preference times
     * 100, e.g. "10" becomes 1000.0.
     */
    private double mMinMoney;
    /**
     * Kept from the start call so later asynchronous createOrder calls from SDK callbacks reuse
     * the same bath type and xzqObjid.
     */
    private String bathType, xzqObjid;

    private double mTotalMoney;

    /**
     * Filled in by initCharacteristic: bleWrite uses the write pair and bleDeviceNotify the notify
     * pair, so both need initCharacteristic to have run for the current device.
     */
    private String indicate_UUID_service, indicate_UUID_chara, notify_UUID_service, notify_UUID_chara,
            write_UUID_service, write_UUID_chara, read_UUID_service, read_UUID_chara;
    /**
     * The last characteristic with the notify property found during the scan in
     * initCharacteristic.
     */
    private BluetoothGattCharacteristic mCharacteristic;
    /**
     * fastble device of the current session, replaced by startUseBle and initCharacteristic;
     * callbacks write to it and take its MAC for record saves and alert uploads.
     */
    private BleDevice mBleDevice;
    /**
     * Lowercase digit table for bytes2hex; the lowercase digits match the "7b" and "7d" frame
     * markers tested in the notify callback.
     */
    private static final String HEX = "0123456789abcdef";
    /**
     * Hex text of the reply frame being assembled from notify fragments; it is reset whenever a
     * fragment starts a new frame.
     */
    private String returnCmdData = "";
    private String orderType = "1"; //消费类型  1.在线消费,2.历史数据,3.离线转在线,必传
    /**
     * Read from preferences once, when the presenter is built; used for the open request and the
     * padded user number sent on stop.
     */
    private int mUserNum = SPUtils.getInstance().getInt("userNumber", 0);

    /**
     * While true, saveBathRecord only dismisses the dialog instead of showing the completion view.
     * startCheck sets it; startUseBle and the occupied-device reply clear it.
     */
    private boolean isXunJian = false;

    private String mVersion;//版本号

    /**
     * 前置获取用户信息
     *
     * @param openId
     */
    @Override
    public void getUserInfo(String openId) {
        // Fetches user info for openId and this phone's IMEI; the result goes to setUserInfo and
        // any error's message goes to showFaild.
        RetrofitManager.create(ApiService.class)
                .getUserInfo(openId, imei)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<UserInfobean>() {
                    @Override
                    public void accept(@NonNull UserInfobean userInfobean) throws Exception {
                        mView.setUserInfo(userInfobean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取洗澡数据
     */
    @Override
    public void getBathData() {
        // Uses the stored openId; any failure shows the generic network message, not the error's
        // own text.
        String openId = SPUtils.getInstance().getString("openId");

        RetrofitManager.create(ApiService.class)
                .getEquipmentType(openId, imei)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<EquipmentTypeBean>() {
                               @Override
                               public void accept(@NonNull EquipmentTypeBean equipmentTypeBean) throws Exception {
                                   mView.initBathData(equipmentTypeBean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mView.showFaild(HotWaterApp.getAppContext().getResources().getString(R.string.net_exception));
                            }
                        });
    }

    /**
     * 开始使用蓝牙
     *
     * @param totalMoney 洗澡总价
     */
    @Override
    public void startUseBle(String version, BleDevice bleDevice, double minMoney, String bathType, String xzqObjid, double totalMoney) {
        // The inputs are stored before the order request because the chain that follows
        // (blueApply, dealEquReq, saveBathRecord) reads them from fields. Clearing isXunJian makes
        // the final record save show the completion view.
        this.bathType = bathType;
        this.xzqObjid = xzqObjid;
        this.isXunJian = false;
        mMinMoney = minMoney;
        mTotalMoney = totalMoney;
        mBleDevice = bleDevice;
        mVersion = version;
        // Flag "1" makes a successful order continue with blueApply on mBleDevice; the write pair
        // must already be set by initCharacteristic for the command to reach the device.
        createOrder(bleDevice.getMac(), bathType, xzqObjid, "1");
    }

    /**
     * 蓝牙消费申请
     *
     * @param bleDevice
     */
    private void blueApply(BleDevice bleDevice) {
        // Asks the server for the apply command with empty parameters. getEquCmd writes the
        // returned command data, and the device's answer comes back through the notify callback.
        GetEquReq getEquReq = new GetEquReq();
        getEquReq.setCmdname("蓝牙消费申请");
        getEquReq.setPars("");
        getEquCmd(bleDevice, getEquReq);
    }

    @Override
    public void stopUseBle(BleDevice bleDevice, String totalMoney) {
        GetEquReq getEquReq = new GetEquReq();
        getEquReq.setCmdname("蓝牙消费结束");
        // The user number goes out as eight lowercase hex digits, e.g. 255 becomes "ff" and is
        // padded to "000000ff". A negative number already gives eight digits, so the loop doesn't
        // run.
        String str = Integer.toHexString(mUserNum);
        while (str.length() < 8) {
            str = "0" + str;
            if (str.length() == 8) {
                break;
            }
        }
        getEquReq.setPars(str);
        // The device's answer to this end command reaches dealEquReq, whose record branch saves it
        // through saveBathRecord.
        getEquCmd(bleDevice, getEquReq);
    }

    @Override
    public void startUseLeHuoTong(String version, BluetoothDevice bluetoothDevice, String bathType, String xzqObjid, double minMoney) {
        // Both flags are reset for each session: isCreateOrder lets OpenListener.onSuccess create
        // the order, and isNeedDo lets saveOrderBean act on upload replies.
        mVersion = version;
        this.bathType = bathType;
        this.xzqObjid = xzqObjid;
        mBluetoothDevice = bluetoothDevice;
        mMinMoney = minMoney;
        isCreateOrder = true;
        isNeedDo = true;


        //检测数据库是否存在离线数据
        BathRecord bathRecord = new Select().from(BathRecord.class).querySingle();
        if (bathRecord != null) {
            saveBathRecordNative(bathRecord, mVersion);
        } else {
            // Settings are read so that device alerts reach autoCheckUpload. The device is opened
            // with the user number read at construction, and a pending order it reports clears
            // isCreateOrder through needUploadOrder.
            LeXiaoTongSDK.getInstance().readSettingDevice(bluetoothDevice, mReadSettingListener);
            LeXiaoTongSDK.getInstance().openDevice(bluetoothDevice, mOpenListener, userNumber, 15000);
        }

    }


    @Override
    public void stopUserLeHuoTong(BluetoothDevice bluetoothDevice, Boolean isOnline) {
        // isOnline is passed through; the close listener uploads any order the device reports,
        // otherwise it shows the completion view with -1.0.
        LeXiaoTongSDK.getInstance().closeDevice(bluetoothDevice, mCloseListener, userNumber, (short) 1000, isOnline, 15000);
    }

    /**
     * Cleared when openDevice reports a pending order. onSuccess then skips createOrder, because
     * saveOrderBean creates the order after that history upload succeeds. startUseLeHuoTong
     * sets it to true again for each session.
     */
    private boolean isCreateOrder = true;
    /**
     * Set when closeDevice reports an order. saveOrderBean then calls completeUi with the amount,
     * so CloseListener.onSuccess skips its completeUi(-1.0). CloseListener.onStart clears it
     * for each close.
     */
    private boolean isClosedHasOrder = false;

    /**
     * 乐活通回调
     */
    private OpenListener mOpenListener = new OpenListener() {
        @Override
        public void onStart(BluetoothDevice bluetoothDevice) {
            Log.e("LeHuoTongTag", "onStart:  " + bluetoothDevice.toString());

        }

        @Override
        public boolean needUploadOrder(BluetoothDevice bluetoothDevice, OrderBean orderBean) {
            //有数据直接保存
            Log.e("LeHuoTongTag", "needUploadOrder:  " + bluetoothDevice.toString() + "  OrderBean:" + orderBean.toString());
            // Clearing isCreateOrder hands order creation to saveOrderBean, which calls
            // createOrder only if this history upload succeeds. This method returns true for every
            // order reported.
            isCreateOrder = false;
            saveOrderBean(orderBean, bluetoothDevice, true);
            Log.e("OrderBean", "time=" + orderBean.time + ",money=" + (int) orderBean.money + ",stuNo=" + orderBean.studentNo);
            return true;
        }

        @Override
        public OpenDeviceBean callIsAgreeOpenDevice() {
            // The open request carries the user number read at construction and the short value 2
            // * 1000.
            return new OpenDeviceBean(mUserNum, (short) (2 * 1000));
        }

        @Override
        public void onSuccess(BluetoothDevice bluetoothDevice, boolean isNetworkStatus) {
            Log.e("LeHuoTongTag", "onSuccess:  " + bluetoothDevice.toString() + "  isNetworkStatus:" + isNetworkStatus);
            // When no pending order was reported, the order is created here; flag "0" makes
            // createOrder show the shower UI on success or close the device on failure.
            if (isCreateOrder) {
                createOrder(mBluetoothDevice.address, bathType, xzqObjid, "0");
            }
        }

        @Override
        public void onFail(BluetoothDevice bluetoothDevice, TimeOut timeOut, String s) {
            Log.e("LeHuoTongTag", "onFail:  " + bluetoothDevice.toString() + "  TimeOut:" + timeOut + " / " + s);
            // Open failures toast with the timeout value appended and dismiss the dialog; no close
            // call is made.
            ToastUtils.showShort("开启设备失败,请检查蓝牙设置后重试" + timeOut);
            mView.stopProgressDialog();
        }

        @Override
        public void onBluetoothException(ClientException e) {
            ToastUtils.showShort("开启设备失败,请检查蓝牙设置后重试" + e.getMessage());
            mView.stopProgressDialog();
        }
    };

    /**
     * 创建订单
     */
    @Override
    public void createOrder(String mac, String bathType, String xzqObjid, String flag) {
        // Flag "1" is the fastble path, which continues with blueApply. Flag "0" is the
        // LeXiaoTongSDK path, where success only sets isNeedDo and shows the shower UI. The
        // completion action dismisses the dialog after either status branch, and the error
        // consumer dismisses it too.
        String openId = SPUtils.getInstance().getString("openId");
        RetrofitManager.create(ApiService.class)
                .getBathOrder(openId, imei, bathType, xzqObjid, mac)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BathOrderResponse>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull BathOrderResponse bathOrderResponse) throws Exception {
                                   // Status 0 with a null obj does nothing here; the completion
                                   // action still dismisses the dialog.
                                   if (bathOrderResponse.getStatus() == 0) {  //成功
                                       if (bathOrderResponse.getObj() != null) {
                                           if ("1".equals(flag)) {
                                               blueApply(mBleDevice);
                                           } else {
                                               isNeedDo = true;
                                               mView.startUi();
                                           }
                                       }
                                   } else {
                                       String msg = bathOrderResponse.getMsg();
                                       mView.showFaild(msg);
                                       // On the SDK path, a refused order turns off
                                       // saveOrderBean's reply handling and closes the device, so
                                       // the reply to any order upload during that close is
                                       // ignored.
                                       if ("0".equals(flag)){
                                           isNeedDo = false;
                                           LeXiaoTongSDK.getInstance().closeDevice(mBluetoothDevice, mCloseListener, userNumber, (short) 1000, NetworkUtils.isNetworkAvailable(HotWaterApp.getAppContext()), 15000);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild("网络异常");
                                mView.stopProgressDialog();
                                // In RxJava the completion action doesn't run after an error, so
                                // this consumer dismisses the dialog itself and, for flag "0",
                                // closes the device as a refused order does.
                                if ("0".equals(flag)){
                                    isNeedDo = false;
                                    LeXiaoTongSDK.getInstance().closeDevice(mBluetoothDevice, mCloseListener, userNumber, (short) 1000, NetworkUtils.isNetworkAvailable(HotWaterApp.getAppContext()), 15000);
                                }
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                mView.stopProgressDialog();
                            }
                        });
    }

    /**
     * 保存蓝牙记录
     *
     * @param money
     */
    private void saveBathRecord(int cusId, String money, String expend, String openId, String cmdData) {
        // Integer.parseInt needs money to be a whole-number string. Example: "350" gives 3.5; with
        // mMinMoney 1000, customMoney is 10.0 - 3.5 = 6.5, the value passed to completeUi.
        float payTotalMomey = Integer.parseInt(money) / 100f;
        float customMoney = (float) ((mMinMoney / 100) - payTotalMomey);

        // The record is tied to mBleDevice's MAC, with order type fixed at "1" rather than the
        // orderType field and cusId sent as text.
        RetrofitManager.create(ApiService.class)
                .saveBathRecord2(openId, imei, mBleDevice.getMac(), cusId + "", "1", mVersion, money, expend)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                                   if (baseResponse.getStatus() == 0) {  //成功
                                       //消费成功之后才能给阀门通信
                                       //以文本字节的形式写数据到设备
                                       bleWrite(mBleDevice, cmdData);
                                       // During a check the command is still written, but the
                                       // completion view is not shown.
                                       if (!isXunJian) {
                                           mView.completeUi(customMoney);
                                       } else {
                                           mView.stopProgressDialog();
                                       }
                                   } else {
                                       // A refused save skips the device write.
                                       mView.stopProgressDialog();
                                       ToastUtils.showShort(baseResponse.getMsg());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild(throwable.getMessage());
                            }
                        });

    }

    /**
     * 巡检
     *
     * @param bleDevice
     */
    @Override
    public void startCheck(BleDevice bleDevice) {
        // Marks the run as a check so a resulting record save doesn't show the completion view;
        // bleDeviceNotify calls this as soon as notifications are on.
        this.isXunJian = true;
        GetEquReq getEquReq = new GetEquReq();
        getEquReq.setCmdname("巡检");
        getEquReq.setPars("");
        getEquCmd(bleDevice, getEquReq);
    }

    /**
     * 查询设备信息
     *
     * @param openId
     * @param imei
     * @param equNo
     */
    @Override
    public void queryEquInfo(String openId, String imei, String equNo) {
        // Device info goes to setEquInfo; errors are dropped without telling the view.
        RetrofitManager.create(ApiService.class)
                .queryEquInfo(openId, imei, equNo)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<EquInfo>() {
                               @Override
                               public void accept(EquInfo equInfo) throws Exception {
                                   mView.setEquInfo(equInfo);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }


    /**
     * 以文本字节的形式写数据到设备
     *
     * @param device
     * @param cmdData
     */
    private void bleWrite(BleDevice device, String cmdData) {

        // cmdData becomes a hex string through parseAscii and then raw bytes through HexUtil; the
        // bytes go to the write pair found by initCharacteristic.
        String str = GsonUtils.parseAscii(cmdData);
        Log.e("BleDeviceTag", "str=" + str + "---");

        byte[] bytes = HexUtil.hexStringToBytes(str);
        // The result is only logged: a failed write isn't retried and the view isn't told.
        BleManager.getInstance().write(device,
                write_UUID_service,
                write_UUID_chara,
                bytes,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        Log.e("BleDeviceTag", "onWriteSuccess");
                        Log.e(BaseRecyclerViewAdapter.TAG, "current=" + current + ",total=" + total + ",justWrite=" + justWrite.toString());

                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        Log.e("BleDeviceTag", "onWriteFailure=" + exception.getDescription());

                    }
                });

    }


    /**
     * 根据蓝牙返回的数据解析 获取读写通道
     * 必须
     */
    public void initCharacteristic(BleDevice bleDevice, Double totalMoney) {

        // The device and total are stored first, so later writes and record saves use this device.
        this.mBleDevice = bleDevice;
        mTotalMoney = totalMoney;
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        List<BluetoothGattService> serviceList = gatt.getServices();
        // Every characteristic of every service is checked, and a later match overwrites an
        // earlier one, so each pair ends up as the last characteristic with that property. WRITE
        // and WRITE_NO_RESPONSE both fill the write pair.
        for (BluetoothGattService service : serviceList) {
            List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                int charaProp = characteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    read_UUID_chara = characteristic.getUuid().toString();
                    read_UUID_service = service.getUuid().toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    write_UUID_chara = characteristic.getUuid().toString();
                    write_UUID_service = service.getUuid().toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    write_UUID_chara = characteristic.getUuid().toString();
                    write_UUID_service = service.getUuid().toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    notify_UUID_chara = characteristic.getUuid().toString();
                    notify_UUID_service = service.getUuid().toString();
                    mCharacteristic = characteristic;
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    indicate_UUID_chara = characteristic.getUuid().toString();
                    indicate_UUID_service = service.getUuid().toString();
                }
            }
        }
    }

    /**
     * 开启推送
     * 必须
     *
     * @param bleDevice
     */
    public void bleDeviceNotify(BleDevice bleDevice) {

        //开启通知
        BleManager.getInstance().notify(
                bleDevice,
                notify_UUID_service,
                notify_UUID_chara,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        // A check starts as soon as notifications are on, so the first exchange of
                        // a fastble session is a check.
                        Log.e("BleDeviceTag", "onNotifySuccess");
                        //开关测试
                        startCheck(mBleDevice);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        Log.e("BleDeviceTag", "onNotifyFailure=" + exception.getDescription());

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // The user number is read fresh from preferences for each fragment, unlike
                        // the fields set at construction.
                        final int userNum = SPUtils.getInstance().getInt("userNumber", 0);
                        // A fragment starting with "7b" (ASCII '{') begins a new frame and other
                        // fragments are appended; the frame is complete once the buffer ends with
                        // "7d" ('}'). Example: "7b2261" then "3a317d" give "7b22613a317d", which
                        // is then decoded and sent on.
                        String cmdData = bytes2hex(data);
                        Log.e("BleDeviceTag", "onCharacteristicChanged-cmdData=" + data.toString());

                        if (cmdData.startsWith("7b")) {
                            returnCmdData = "";
                            returnCmdData += cmdData;
                        } else {
                            returnCmdData += cmdData;
                        }
                        /**
                         * 起始： 7B…
                         * 结束：7D
                         */
                        if (returnCmdData.endsWith("7d")) {
                            //解析完整的指令
                            String str = GsonUtils.hexStringToString(returnCmdData);

                            // When the decoded text holds more than one object, only the text up
                            // to the first '}' is kept, e.g. "{a}{b}" becomes "{a}".
                            if (str.contains("}{")) {
                                str = str.substring(0, str.indexOf("}") + 1);
                            }
                            // Each complete frame goes to the server with the minimum cast to int,
                            // the user number, 0 and the frame text; dealEquReq acts on the reply.
                            DealEquReq dealEquReq = new DealEquReq((int) mMinMoney, userNum, 0, str);
                            dealEquReq(dealEquReq);

                        }

                    }
                });
    }

    private void getEquCmd(final BleDevice bleDevice, GetEquReq getEquReq) {
        RetrofitManager.create(ApiService.class)
                .getEquCmd(getEquReq)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(@NonNull JsonObject jsonObject) throws Exception {

                                   // The reply object is turned into text, every backslash is
                                   // removed, and the first six and last two characters are
                                   // dropped; the rest is parsed as BlueWaterResponse. dealEquReq
                                   // unwraps its replies the same way.
                                   String s = jsonObject.toString();
                                   String s1 = s.replace("\\", "");
                                   String s2 = s1.substring(6, s1.length() - 2);
                                   Log.e("BleDeviceTag", s2);
                                   Gson gson = new Gson();
                                   final BlueWaterResponse waterResponse = gson.fromJson(s2, BlueWaterResponse.class);
                                   if (waterResponse.getErr_msg().equals("ok")) {
                                       if (waterResponse.getNeeddown().equals("true")) {
                                           // The command is written 200 ms after the reply,
                                           // through a Handler created on the thread that runs
                                           // this consumer.
                                           new Handler().postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   bleWrite(bleDevice, waterResponse.getCmddata());
                                               }
                                           }, 200);
                                       } else {
                                           // With no command to write, only a reply containing
                                           // "蓝牙消费结束" or equal to "无记录" dismisses the dialog;
                                           // other texts leave it showing.
                                           if (waterResponse.getRes_info().contains("蓝牙消费结束")) {
                                               mView.stopProgressDialog();
                                           }

                                           if (waterResponse.getRes_info().equals("无记录")){
                                               mView.stopProgressDialog();
                                           }
                                       }
                                   } else {
                                       // A reply whose err_msg isn't "ok" only shows res_info as a
                                       // toast.
                                       ToastUtils.showShort(waterResponse.getRes_info());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort(throwable.getMessage());
                                mView.stopProgressDialog();
                            }
                        });
    }

    /**
     * Set false when createOrder fails on the SDK path, which makes saveOrderBean ignore upload
     * replies; startUseLeHuoTong and a successful "0" order set it back to true.
     */
    private boolean isNeedDo = true;
    private void dealEquReq(DealEquReq dealEquReq) {

        RetrofitManager.create(ApiService.class)
                .dealEquCmd(dealEquReq)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject jsonObject) throws Exception {
                                   String s = jsonObject.toString();
                                   String s1 = s.replace("\\", "");
                                   String s2 = s1.substring(6, s1.length() - 2);
                                   Log.e("BleDeviceTag", s2);

                                   // Replies ending in "}}" carry an object res_info and are
                                   // parsed as an alert when they mention alertType, or as record
                                   // data otherwise; any other reply is parsed as
                                   // BlueWaterResponse.
                                   if (s2.endsWith("}}")) {
                                       if (s2.contains("alertType")) {
                                           Gson gson = new Gson();
                                           BlueErrorResponse blueErrorResponse = gson.fromJson(s2, BlueErrorResponse.class);
                                           if ("ok".equals(blueErrorResponse.getErr_msg())) {
                                               if (blueErrorResponse.getRes_info() != null) {
                                                   String alertType = blueErrorResponse.getRes_info().getAlertType();
                                                   String bjType = "";
                                                   // Three alert names map to the codes "0:1-", "1:1-"
                                                   // and "3:1-"; any other name leaves bjType empty and
                                                   // nothing is uploaded.
                                                   if ("折拆机报警".equals(alertType)) {
                                                       bjType = "0:1-";
                                                   } else if ("流量报警".equals(alertType)) {
                                                       bjType = "1:1-";
                                                   } else if ("超温报警".equals(alertType)) {
                                                       bjType = "3:1-";
                                                   }
                                                   Log.e("BleDeviceTag", "bjContent=" + bjType);
                                                   if (!TextUtils.isEmpty(bjType)) {
                                                       // The trailing dash is stripped, so "1:1-" is
                                                       // uploaded as "1:1" with mBleDevice's MAC stripped
                                                       // of colons.
                                                       if (bjType.endsWith("-")) {
                                                           bjType = bjType.substring(0, bjType.length() - 1);
                                                       }
                                                        autoCheckUpload(mBleDevice.getMac().replace(":", ""),bjType);
                                                   }
                                               }
                                           }
                                       } else {
                                           Gson gson = new Gson();
                                           BlueInfoResponse waterResponse = gson.fromJson(s2, BlueInfoResponse.class);
                                           if ("ok".equals(waterResponse.getErr_msg())) {
                                               if (waterResponse.getRes_info() != null) {
                                                   // The record reply supplies balance, expend, cusid
                                                   // and the next command data. cusid must parse as a
                                                   // decimal int, and saveBathRecord writes the command
                                                   // only after the server accepts the record.
                                                   String balance = waterResponse.getRes_info().getBalance();
                                                   String expend = waterResponse.getRes_info().getExpend();
                                                   String openId = SPUtils.getInstance().getString("openId");
                                                   String cusid1 = waterResponse.getRes_info().getCusid();
                                                   Log.e("BleDeviceTag", "cusId=" + cusid1);
                                                   int cusid = Integer.parseInt(cusid1);
                                                   saveBathRecord(cusid, balance, expend, openId, waterResponse.getCmddata());

                                               }
                                           }
                                       }
                                   } else {

                                       Gson gson = new Gson();
                                       BlueWaterResponse waterResponse = gson.fromJson(s2, BlueWaterResponse.class);
                                       if ("ok".equals(waterResponse.getErr_msg())) {
                                           // needdown "true" writes the command at once, without
                                           // the 200 ms delay getEquCmd uses.
                                           if ("true".equals(waterResponse.getNeeddown())) {
                                               bleWrite(mBleDevice, waterResponse.getCmddata());
                                           } else {
                                               // Apply success shows the shower UI and dismisses;
                                               // end success and "无记录" only dismiss. Text
                                               // containing "失败" is shown without dismissing, and
                                               // text containing "故障" dismisses and is shown. "失败"
                                               // is tested first, so text containing both takes
                                               // that branch.
                                               if ("消费申请成功".equals(waterResponse.getRes_info())) {
                                                   mView.startUi();
                                                   mView.stopProgressDialog();
                                               } else if ("消费结束申请成功".equals(waterResponse.getRes_info())) {
                                                   mView.stopProgressDialog();
                                               } else if ("无记录".equals(waterResponse.getRes_info())) {
                                                   mView.stopProgressDialog();
                                               }else if (waterResponse.getRes_info().contains("失败")){
                                                   mView.showFaild(waterResponse.getRes_info());
                                               } else if (waterResponse.getRes_info().contains("故障")){
                                                   mView.stopProgressDialog();
                                                   mView.showFaild(waterResponse.getRes_info());
                                               }
                                           }
                                       } else {
                                           // For an occupied device, the check flag is cleared,
                                           // the minimum is rebuilt from the stored preference,
                                           // and the text after the first ':' is read as hex.
                                           // Example: ":1F" gives 31; if userNumber is 31 the
                                           // shower UI resumes, otherwise finshUi is called.
                                           if (waterResponse.getRes_info().contains("设备占用消费中")) {
                                               isXunJian = false;
                                               mMinMoney = Double.valueOf(SPUtils.getInstance().getString("minMoney")) * 100;
                                               String obj = waterResponse.getRes_info().substring(waterResponse.getRes_info().indexOf(":") + 1, waterResponse.getRes_info().length());
                                               int item = Integer.valueOf(obj, 16);
                                               if (item == userNumber) {
                                                   mView.startUi();
                                               } else {
                                                   mView.finshUi();
                                               }
                                           } else {
                                               // Any other non-ok reply is shown as a failure.
                                               mView.showFaild(waterResponse.getRes_info());
                                           }

                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort(throwable.getMessage());
                                mView.stopProgressDialog();
                            }
                        });
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0x0f after the
     * signed shift keeps negative bytes in range: -1 gives (-1 >> 4) & 0x0f = 15 and -1 & 0x0f =
     * 15, so "ff".
     */
    public static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }

        return sb.toString();
    }


    /**
     * Read once at construction, like mUserNum; used for the SDK open and close calls and the
     * occupied-device comparison.
     */
    private int userNumber = SPUtils.getInstance().getInt("userNumber", 0);
    /**
     * Read once at construction and sent with the user, bath data, order and record requests;
     * queryEquInfo sends its own imei parameter instead.
     */
    private String imei = PhoneUtils.getIMEI();

    /**
     * 保存乐活通记录
     *
     * @param orderBean
     */
    private void saveOrderBean(final OrderBean orderBean, final BluetoothDevice bluetoothDevice, final boolean isHistory) {
        final String openId = SPUtils.getInstance().getString("openId");
        // Remaining amount stored with a local record: (int mMinMoney - money) / 100, e.g. 1000
        // and 350 give 6.5.
        final float shengyuMoney = ((int) mMinMoney - orderBean.money) / 100f;

        // orderType is set before the request, and its value is copied into the call arguments at
        // once: "2" for history uploads, "1" for close-time uploads.
        if (isHistory) {
            orderType = "2";//历史数据
        } else {
            orderType = "1";
        }

        RetrofitManager.create(ApiService.class)
                .saveBathRecord2(
                        openId,
                        imei,
                        bluetoothDevice.address,
                        orderBean.studentNo + "",
                        orderType,
                        mVersion,
                        (int) orderBean.money + "",
                        "")
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                                   // Once isNeedDo is false, replies are ignored, so after a
                                   // refused SDK order this upload changes no UI and stores no
                                   // record.
                                   if (isNeedDo) {
                                       if (baseResponse.getStatus() == 0) {  //成功
                                           // A close-time upload shows the completion view with
                                           // the device amount. A history upload instead creates
                                           // the order for the new session, which
                                           // OpenListener.onSuccess skipped.
                                           if (!isHistory) { //在线状态下则弹出记录框
                                               ToastUtils.showShort("消费成功");
                                               mView.completeUi(orderBean.money);
                                           } else {
                                               createOrder(mBluetoothDevice.address, bathType, xzqObjid, "0");
                                           }
                                       } else {
                                           // A refused upload is stored locally for the next
                                           // start. For a history upload the device is also
                                           // closed, since this branch creates no order.
                                           if (isHistory) {
                                               LeXiaoTongSDK.getInstance().closeDevice(bluetoothDevice, mCloseListener, userNumber, (short) 1000, NetworkUtils.isNetworkAvailable(HotWaterApp.getAppContext()), 15000);
                                           }
                                           mView.stopProgressDialog();
                                           mView.showFaild(baseResponse.getMsg());
                                           mView.completeUi(orderBean.money);
                                           BathRecord record = new BathRecord();
                                           record.insert(shengyuMoney + "", openId, bluetoothDevice.address, orderBean.studentNo + "");
                                           record.save();
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (isNeedDo) {
                                    if (isHistory) {
                                        LeXiaoTongSDK.getInstance().closeDevice(bluetoothDevice, mCloseListener, userNumber, (short) 1000, NetworkUtils.isNetworkAvailable(HotWaterApp.getAppContext()), 15000);
                                        mView.stopProgressDialog();
                                        ToastUtils.showShort(HotWaterApp.getAppContext().getString(R.string.net_exception));
                                    } else {
                                        mView.stopProgressDialog();
                                        ToastUtils.showShort(HotWaterApp.getAppContext().getString(R.string.net_exception));
                                        mView.completeUi(orderBean.money);
                                    }
                                    // A network error always stores the record locally. Only
                                    // history uploads close the device.
                                    BathRecord record = new BathRecord();
                                    record.insert(shengyuMoney + "", openId, bluetoothDevice.address, orderBean.studentNo + "");
                                    record.save();
                                }
                            }
                        });
    }

    /**
     * 关闭设备回调
     */
    private CloseListener mCloseListener = new CloseListener() {
        @Override
        public void onStart(BluetoothDevice bluetoothDevice) {
            Log.e("LeHuoTongTag", "onStart:  " + bluetoothDevice.toString());
            isClosedHasOrder = false;
        }

        @Override
        public boolean needUploadOrder(BluetoothDevice bluetoothDevice, OrderBean orderBean) {
            Log.e("needUploadOrder", "time=" + orderBean.time + ",money=" + (int) orderBean.money + ",stuNo=" + orderBean.studentNo);
            isClosedHasOrder = true;
            saveOrderBean(orderBean, bluetoothDevice, false);
            return true;
        }

        @Override
        public void onSuccess(BluetoothDevice bluetoothDevice) {
            Log.e("LeHuoTongTag", "onSuccess:  " + bluetoothDevice.toString());
            // -1.0 is passed only when the device reported no order during this close.
            if (!isClosedHasOrder) {
                mView.completeUi(-1.0);
            }
        }

        @Override
        public void onFail(BluetoothDevice bluetoothDevice, TimeOut timeOut, String s) {
            // Close failures toast and dismiss the dialog; the completion view isn't shown.
            ToastUtils.showShort("关闭设备失败,请稍后重试");
            mView.stopProgressDialog();
        }

        @Override
        public void onBluetoothException(ClientException e) {
            ToastUtils.showShort("关闭设备失败,请检查蓝牙设置后重试");
            mView.stopProgressDialog();
        }
    };


    /**
     * 读取设置回调
     */

    private ReadSettingListener mReadSettingListener = new ReadSettingListener() {
        @Override
        public void onStart(BluetoothDevice bluetoothDevice) {
            Log.e("LeHuoTongTag", "onStart:  " + bluetoothDevice.toString());
        }

        @Override
        public void onSuccess(BluetoothDevice bluetoothDevice, String s) {
            Log.e("LeHuoTongTag", "onSuccess:  " + bluetoothDevice.toString() + "  String: " + s);
            // The first 28 characters are skipped and the next six are read as three two-character
            // fields. Example: "BC0305" gives "0:1-1:3-2:5"; "BC0300" gives "0:1-1:3-", whose
            // trailing dash is stripped to "0:1-1:3".
            String useful = s.substring(28, s.length());
            Log.e("LeHuoTongTag", "useful=" + useful);

            String yanzhengma1 = useful.substring(0, 2);
            String yanzhengma2 = useful.substring(2, 4);
            String yanzhengma3 = useful.substring(4, 6);
            String bjContent = "";
            if ("BC".equals(yanzhengma1)) {
                bjContent += "0:1-";
            }

            if (!"00".equals(yanzhengma2)) {
                // Fields are parsed as decimal, so "03" gives 3; a field that canParseInt rejects
                // is skipped.
                if (NumberUtils.canParseInt(yanzhengma2)) {
                    bjContent += "1:" + Integer.parseInt(yanzhengma2) + "-";
                }
            }

            if (!"00".equals(yanzhengma3)) {
                if (NumberUtils.canParseInt(yanzhengma3)) {
                    bjContent += "2:" + Integer.parseInt(yanzhengma3);
                }
            }
            Log.e("LeHuoTongTag", "bjContent=" + bjContent);
            if (!TextUtils.isEmpty(bjContent)) {
                //上传报警信息
                if (bjContent.endsWith("-")) {
                    bjContent = bjContent.substring(0, bjContent.length() - 1);
                }
                // Alerts are uploaded with the MAC stripped of colons; when no field applies,
                // nothing is uploaded.
                autoCheckUpload(bluetoothDevice.address.replace(":", ""), bjContent);
            }

        }

        @Override
        public void onFail(BluetoothDevice bluetoothDevice, TimeOut timeOut) {
            // Settings failures are only logged; the open started alongside continues.
            Log.e("LeHuoTongTag", "onFail:  " + bluetoothDevice.toString() + "  TimeOut: " + timeOut);
        }

        @Override
        public void onBluetoothException(ClientException e) {
            Log.e("LeHuoTongTag", "onBluetoothException:  " + e.toString());
        }
    };

    /**
     * 保存离线蓝牙订单
     *
     * @param bathRecord
     */
    private void saveBathRecordNative(final BathRecord bathRecord, String version) {
        // Order type "3" marks the upload of a stored record, sent with the record's own openId,
        // MAC, student number and money.
        orderType = "3";
        RetrofitManager.create(ApiService.class)
                .saveBathRecord2(
                        bathRecord.openId,
                        imei,
                        bathRecord.mac,
                        bathRecord.stuNo,
                        orderType,
                        version,
                        bathRecord.money,
                        "")
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                                   if (baseResponse.getStatus() == 0) {  //成功
                                       // Only after the server accepts the upload is the row
                                       // deleted and the device read and opened, with the same
                                       // listeners a normal start uses.
                                       FlowManager.getModelAdapter(BathRecord.class).delete(bathRecord);
                                       LeXiaoTongSDK.getInstance().readSettingDevice(mBluetoothDevice, mReadSettingListener);
                                       LeXiaoTongSDK.getInstance().openDevice(mBluetoothDevice, mOpenListener, userNumber, 15000);
                                   } else {
                                       // On a refusal or an error the row stays and the device
                                       // isn't opened, so the next start tries the upload again.
                                       mView.stopProgressDialog();
                                       ToastUtils.showShort(baseResponse.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.stopProgressDialog();
                                ToastUtils.showShort(HotWaterApp.getAppContext().getString(R.string.net_exception));
                            }
                        });

    }


    /**
     * 自动巡检
     * @param mac
     * @param alertData
     */
    private void autoCheckUpload(String mac, String alertData) {
        // The alert time is the phone's local time as year-month-day hours:minutes:seconds; the
        // request sends the colon-free MAC, the fixed "10" and the alert codes.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String alertTime = time.format(new Date());
        RetrofitManager.create(ApiService.class)
                .autoCheck(mac, "10", alertData, alertTime)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<AutoCheckResponse>() {
                               @Override
                               public void accept(AutoCheckResponse autoCheckResponse) throws Exception {
                                   // Only a non-zero status is shown, as a toast; request errors
                                   // show a fixed failure text.
                                   if (autoCheckResponse.getStatus() != 0){
                                       ToastUtils.showShort(autoCheckResponse.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild("自动检查设备失败");
                           }
                        });
    }
}
