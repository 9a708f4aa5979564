/*
 * Drives one shower session over Bluetooth: it loads the balance and the hold amount, picks a
 * device through a search screen, starts and stops water through the presenter, and shows what was
 * charged. Field `status` is the state machine (0 none, 1 connected, 2 running, 3 done) that the
 * button click, back handling and the `ui*` helpers read and move forward. Field `flag`, read from
 * saved preferences, chooses between the SDK device path (0) and the generic FastBle path (1) at
 * every device call. The presenter answers through the `ShowerContract.View` callbacks, and
 * `onActivityResult` brings back the chosen device and coupon.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.CloseListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.NetworkUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.base.HotWaterApp;
import com.galdarix.haiqu.ui.home.Presenter.ShowerContract;
import com.galdarix.haiqu.ui.home.Presenter.ShowerPresenter;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.ui.home.bean.EquInfo;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.APKVersionCodeUtils;
import com.galdarix.haiqu.utils.CheckNetwork;
import com.galdarix.haiqu.utils.DialogThridUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShowerActivity extends BaseActivity<ShowerPresenter> implements ShowerContract.View {
    @BindView(R.id.iv_ble_status)
    ImageView ivBleStatus;
    @BindView(R.id.layout_bluetooth)
    ImageView ivBlueIcon;
    @BindView(R.id.tv_bind_status)
    TextView tvBindStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_bathTicket)
    TextView tvBathTicket;
    @BindView(R.id.tv_zongyve)
    TextView tvZongyve;
    @BindView(R.id.tv_yvkoukuan)
    TextView tvYvkoukuan;
    @BindView(R.id.tv_huasa)
    TextView tvHuasa;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.tv_xiaofei)
    TextView tvXiaofei;
    @BindView(R.id.tv_kouchu)
    TextView tvKouchu;
    @BindView(R.id.custom_rl)
    RelativeLayout customRl;
    @BindView(R.id.custom_view)
    View customView;
    @BindView(R.id.kouchu_view)
    View kouchuView;
    @BindView(R.id.kouchu_rl)
    RelativeLayout kouchuRl;

    /**
     * Adapter used both to test whether Bluetooth is on and to turn it on from `checkPermissions`.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Loaded in `initView` from the saved "sbType" string, so it stays 0 when nothing is saved;
     * every device call and label branches on it.
     */
    private int flag = 0;//设备类型，0 乐活通，1 通用蓝牙
    /**
     * Moves 0→1 in `uiConnectSucess`, 1→2 in `uiShowering` and 2→3 in `uiUseDone`; in state 3 the
     * status button matches no branch and does nothing.
     */
    private int status = 0;// 0 未连接，1 已连接，2 使用中，3 使用结束
    private String sbType;
    /**
     * "0" means no coupon and "1" means a coupon is chosen; it is sent to the presenter together
     * with `xzqObjid` when use starts.
     */
    private String bathType = "0";
    private String xzqObjid = "";
    /**
     * Face value of the chosen coupon, subtracted from the consumption in `completeUi`; 0 when
     * none is chosen.
     */
    private int xzqJz = 0;
    private static final int BATH_TICKET_REQ = 1101;
    /**
     * Set only when `checkPermissions` turns Bluetooth on itself, so that `checkBleStatus` opens
     * the search screen once the adapter reports it is on.
     */
    private boolean isCheckBlueTooth = false; // 是否自动开启了蓝牙
    /**
     * Holds the server's minimum times 100 (2.50 becomes 250.0); it is passed to the presenter's
     * start calls.
     */
    private double minMoney; // 预扣金额（分）
    /**
     * Balance times 100, passed to the BLE start call and to `initCharacteristic`.
     */
    private double totalMoney;//总余额
    private String isAdmin;//是否是管理员
    private ProgressDialog mProgressDialog;
    private BleDevice mBleDevice;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Unscaled balance and hold amount, compared in the click handler so the device search opens
     * only when the balance covers the hold.
     */
    private double zongyve;//总余额
    private double yvkoukuan;//预扣金额
    /**
     * Always prints two decimals with at least one integer digit: 3.5 gives "3.50" and 0 gives
     * "0.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Wait dialog shown while a start or stop request runs; `startUi`, `completeUi` and
     * `stopProgressDialog` close it.
     */
    private Dialog dialog;
    private String imei = PhoneUtils.getIMEI();
    /**
     * Guards `onDestroy`, because the receiver is registered only for logged-in users and
     * `unregisterReceiver` throws on a receiver that was never registered.
     */
    private boolean receiverRegistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shower2;
    }

    @Override
    protected void initInjector() {
        // `initView` calls `mPresenter` directly, so the presenter must already exist when
        // `initView` runs.
        mPresenter = new ShowerPresenter();
    }

    @Override
    protected void initView() {
        tvTitle.setText("洗澡");

        // A user who is not logged in gets no receiver, no data requests and no device type; only
        // the title and the device label are set.
        if (isLogin()) {
            registerBoradcastReceiver();
            checkBleStatus();
            mPresenter.getUserInfo(SPUtils.getInstance().getString("openId"));
            mPresenter.getBathData();
            String string = com.galdarix.haiqu.utils.SPUtils.getInstance().getString("sbType");
            if (!TextUtils.isEmpty(string)) {
                // `parseInt` throws on a non-numeric saved value.
                flag = Integer.parseInt(string);
            }
            // 传了抵扣券
            Coupons.ListBean serializableExtra = (Coupons.ListBean) getIntent().getSerializableExtra("listBean");
            // A coupon passed in by the launching screen is pre-selected here, just as if it had
            // been picked through the coupon screen.
            if (serializableExtra != null) {
                tvBathTicket.setText(serializableExtra.getJz() + "元优惠券");
                xzqJz = serializableExtra.getJz();
                bathType = "1";
                xzqObjid = serializableExtra.getObjId();
            }
        }
        tvHuasa.setText("连接花洒");
    }

    /**
     * 洗浴需要的后台接口数据
     */
    @Override
    public void initBathData(EquipmentTypeBean equipmentTypeBean) {
        // Only status 0 with a non-null `obj` updates the fields; any other response just shows
        // its message, and the earlier values stay in place.
        if (equipmentTypeBean.getStatus() == 0) {
            if (equipmentTypeBean.getObj() != null) {
                // Marks the balance as insufficient when it is below the hold amount, for example
                // 1.0 against 2.0.
                if (equipmentTypeBean.getObj().getMoney() < equipmentTypeBean.getObj().getMinMoney()) {
                    tvZongyve.setText(equipmentTypeBean.getObj().getMoney() + "(余额不足)");
                } else {
                    tvZongyve.setText(equipmentTypeBean.getObj().getMoney() + "");

                }
                sbType = equipmentTypeBean.getObj().getSbType();
                zongyve = equipmentTypeBean.getObj().getMoney();
                yvkoukuan = equipmentTypeBean.getObj().getMinMoney();
                tvYvkoukuan.setText(df.format(equipmentTypeBean.getObj().getMinMoney()) + "");
                // Scaled copies for the presenter, while `zongyve` and `yvkoukuan` keep the plain
                // values for the balance check.
                minMoney = equipmentTypeBean.getObj().getMinMoney() * 100;
                totalMoney = equipmentTypeBean.getObj().getMoney() * 100;

            } else {
                ToastUtils.showShort(equipmentTypeBean.getMsg());
            }
        } else {
            ToastUtils.showShort(equipmentTypeBean.getMsg());
        }
    }

    @Override
    public void stopProgressDialog() {
        // Checking `isShowing` avoids closing a dialog that is absent or already gone.
        if (dialog != null && dialog.isShowing()) {
            DialogThridUtils.closeDialog(dialog);
        }
    }

    @Override
    public void setEquInfo(EquInfo equInfo) {
        if (equInfo.getStatus() == 0) {
            // With no stored address, the connected device's MAC is shown without colons:
            // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            if (TextUtils.isEmpty(equInfo.getObj().getAddr())) {
                if (flag == 0) {//乐活通可以从连接的蓝牙获取
                    tvHuasa.setText(mBluetoothDevice.address.replace(":", ""));
                } else {
                    tvHuasa.setText(mBleDevice.getMac().replace(":", ""));
                }
            } else {
                tvHuasa.setText(equInfo.getObj().getAddr());
            }
        } else if (equInfo.getStatus() == 401) {
            int userNumber = com.galdarix.haiqu.utils.SPUtils.getInstance().getInt("userNumber", 0);
            if (flag == 0) {
                // The SDK close call takes the saved user number, the current network state and a
                // 15000 timeout, and reports back through `mCloseListener`.
                LeXiaoTongSDK.getInstance().closeDevice(mBluetoothDevice, mCloseListener, userNumber, (short) 1000, NetworkUtils.isNetworkAvailable(HotWaterApp.getAppContext()), 15000);
            } else {
                //断开蓝牙连接
                BleManager.getInstance().disconnectAllDevice();
                BleManager.getInstance().destroy();
            }
            ToastUtils.showShort("该设备只允许本校学生使用");
            finish();
        } else {
            // Any other status falls back to showing the raw MAC, as in the empty-address case.
            if (flag == 0) {
                tvHuasa.setText(mBluetoothDevice.address.replace(":", ""));
            } else {
                tvHuasa.setText(mBleDevice.getMac().replace(":", ""));
            }
        }
    }

    @Override
    public void setUserInfo(UserInfobean bean) {
        // Read by `uiConnectSucess` to decide whether the admin entry is shown.
        isAdmin = bean.getObj().getIsAdmin();
    }

    /**
     * 点击事件处理，根据当前状态打开、停止设备或跳转对应界面
     */
    @OnClick({R.id.iv_back, R.id.tv_bathTicket, R.id.tv_ad, R.id.iv_ble_status, 2131230984, 2131230990})
    public void onViewClicked(View view) {
        // Version name sent with both start calls.
        String verName = APKVersionCodeUtils.getVerName(this);
        switch (view.getId()) {
            case R.id.iv_back:
                // 如果正在洗澡弹框询问
                if (status == 2) {
                    exitAlert();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.tv_bathTicket:
                // 选择优惠券的列表界面
                if (isLogin()) {
                    Intent intent = new Intent(ShowerActivity.this, ShowerTicketActivity.class);
                    intent.putExtra("jumpType", "1");
                    // The coupon screen answers under `BATH_TICKET_REQ`, which `onActivityResult`
                    // handles.
                    startActivityForResult(intent, BATH_TICKET_REQ);
                } else {
                    startActivity(new Intent(ShowerActivity.this, LoginActivity1.class));
                    finish();
                }
                break;
            case R.id.iv_ble_status:
                // 判断网络
                if (CheckNetwork.isNetworkConnected(this)) {
                    if (isLogin()) {
                        // Status 1 starts use on the connected device; the matching presenter call
                        // depends on `flag`, and `startUi` later moves the state to 2.
                        if (status == 1) {
                            dialog = DialogThridUtils.showWaitDialog(this, "打开中...", false, true);
                            if (flag == 1) {
                                mPresenter.startUseBle(verName, mBleDevice, minMoney, bathType, xzqObjid, totalMoney);
                            } else {
                                mPresenter.startUseLeHuoTong(verName, mBluetoothDevice, bathType, xzqObjid, minMoney);
                            }
                        } else if (status == 2) {
                            dialog = DialogThridUtils.showWaitDialog(this, "停止中...", false, true);
                            if (flag == 1) {
                                mPresenter.stopUseBle(mBleDevice, "openId");
                            } else {
                                mPresenter.stopUserLeHuoTong(mBluetoothDevice, NetworkUtils.isNetworkAvailable(this));
                            }
                        } else if (status == 0) {
                            //判断余额是否足够，不够不弹出蓝牙列表
                            if (zongyve < yvkoukuan) {
                                ToastUtils.showShort("余额不足，请及时充值");
                                return;
                            }
                            if ("0".equals(sbType) || "1".equals(sbType)) {
                                // 跳转蓝牙列表
                                checkPermissions();
                            } else {
                                ToastUtils.showShort("获取失败，请重试");
                                return;
                            }
                        }
                    } else {
                        startActivity(new Intent(ShowerActivity.this, LoginActivity1.class));
                        finish();
                    }
                } else {
                    ToastUtils.showShort("请连接网络后再试");
                }
                break;
            case R.id.tv_ad:
                //设置管理员
                Intent intent = new Intent(ShowerActivity.this, EquipmentRenameActivity.class);
                // Passes the SDK device; this uses the same request code as the coupon screen, so
                // its result goes through the coupon branch of `onActivityResult`.
                intent.putExtra("mac", mBluetoothDevice);
                startActivityForResult(intent, BATH_TICKET_REQ);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 comes from `SearchDeviceActivity`, which is launched by
            // `checkBleStatus` and `checkPermissions`.
            case 1:
                switch (resultCode) {
                    // Result 1 carries the SDK device; its colon-free MAC is used to look up the
                    // device's stored name through `setEquInfo`.
                    case 1: // 乐活通sdk回调
                        uiConnectSucess();
                        mBluetoothDevice = (BluetoothDevice) data.getSerializableExtra("device");
                        String address = mBluetoothDevice.address.replace(":", "");
                        //查询设备详情，主要用于获取设备的昵称拿到地址
                        mPresenter.queryEquInfo(com.galdarix.haiqu.utils.SPUtils.getInstance().getString("openId"), imei, address);
                        break;
                    case 3: // 通用蓝牙连接回调
                        // Result 3 carries the FastBle device; if it is null, nothing happens and
                        // the status stays unchanged.
                        mBleDevice = (BleDevice) data.getExtras().get("BleDevice");
                        if (mBleDevice != null) {
                            mPresenter.queryEquInfo(com.galdarix.haiqu.utils.SPUtils.getInstance().getString("openId"), imei, mBleDevice.getMac());
                            uiConnectSucess();
                            // `initCharacteristic` receives the scaled balance, and notification
                            // is asked for 200 ms later on this thread's Handler, after that call
                            // has been issued.
                            mPresenter.initCharacteristic(mBleDevice, totalMoney);
//打开回调数据
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mPresenter.bleDeviceNotify(mBleDevice);
                                }
                            }, 200);
                        }

                        break;
                }
                break;
            case BATH_TICKET_REQ: // 获取被选中的优惠券
                if (resultCode == RESULT_OK) {
                    Coupons.ListBean serializableExtra = (Coupons.ListBean) data.getSerializableExtra("listBean");
                    if (serializableExtra != null) {
                        // Only a coupon whose expiry flag is "0" is applied; an expired one leaves
                        // the earlier choice unchanged.
                        if (serializableExtra.getIsExpried().equals("0")) {
                            xzqObjid = serializableExtra.getObjId();
                            xzqJz = serializableExtra.getJz();
                            bathType = "1";
                            tvBathTicket.setText(serializableExtra.getJz() + "元优惠券");
                        }
                    } else {
                        // RESULT_OK with no coupon clears the choice back to no-coupon mode.
                        xzqObjid = "";
                        xzqJz = 0;
                        bathType = "0";
                        tvBathTicket.setText("选择优惠券");
                    }
                } else if (resultCode == 10) {
                    finish();
                }
                break;
        }
    }

    /************************************ 蓝牙相关接口打开关闭等 **************************************/

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action, and the check keeps other intents
            // out.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                checkBleStatus();
            }
        }
    };

    /**
     * 检查是否开启蓝牙，并设置对应的图标
     */
    private void checkBleStatus() {
        // `isEnabled` is true only once the adapter is fully on, so the search screen opens after
        // the switch finishes, not while it is turning on.
        if (bluetoothAdapter.isEnabled()) {
            if (isCheckBlueTooth) { //我们开启蓝牙是跳转到搜索 Activity
                // Cleared before launching, so later state changes do not open the search screen
                // again.
                isCheckBlueTooth = false;
                Intent intent = new Intent(this, SearchDeviceActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, 1);
            }
            ivBleStatus.setImageResource(R.drawable.icon_ble_on);
        } else {
            ivBleStatus.setImageResource(R.drawable.icon_ble_off);
        }
    }

    /**
     * 检查定位权限，点击连接花洒时检查
     */
    @SuppressLint("CheckResult")
    private void checkPermissions() {
        // Location permission is asked for before any Bluetooth scan; a denial only shows a
        // message.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (!bluetoothAdapter.isEnabled()) {
                                // Turning on is asynchronous, so the search is not launched here;
                                // `stateChangeReceiver` calls `checkBleStatus`, which launches it.
                                isCheckBlueTooth = true;
                                bluetoothAdapter.enable();
                            } else {
                                Intent intent = new Intent(ShowerActivity.this, SearchDeviceActivity.class);
                                intent.putExtra("flag", flag);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            ToastUtils.showShort("用户开启权限后才能使用");
                        }
                    }
                });
    }

    /**
     * 在蓝牙连接成功后调用的方法
     */
    private void uiConnectSucess() {
        status = 1;
        // The admin entry is shown only for flag 0 when `isAdmin` is "0"; if `isAdmin` is empty or
        // another value, its visibility is left as it was.
        if (!TextUtils.isEmpty(isAdmin) && isAdmin.equals("0")) {
            if (flag == 0) {
                tvAd.setVisibility(View.VISIBLE);
            } else {
                tvAd.setVisibility(View.GONE);
            }
        }
        ivBleStatus.setImageResource(R.drawable.shower_off);
        tvBindStatus.setText(getResources().getString(R.string.shower_str13));
    }

    /**
     * 开始使用
     */
    private void uiShowering() {
        status = 2;
        ivBleStatus.setImageResource(R.drawable.shower_on);
        tvBindStatus.setText(getResources().getString(R.string.shower_str14));
        // Stops coupon changes while water is running.
        tvBathTicket.setClickable(false);
    }

    /**
     * 结束洗澡
     */
    private void uiUseDone() {
        status = 3;
        // If no coupon was chosen, the label says so.
        if (xzqObjid.isEmpty()) {
            tvBathTicket.setText("未使用优惠券");
        }
        Glide.with(this).load(R.drawable.bg_ble_progress).into(ivBlueIcon);
        ivBleStatus.setImageResource(R.drawable.shower_done);
        tvBindStatus.setText(getResources().getString(R.string.shower_str15));
    }

    /**
     * 注册蓝牙开关状态监听广播
     */
    private void registerBoradcastReceiver() {
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, stateChangeFilter);
        receiverRegistered = true;
    }

    /**
     * 重写back按键，洗浴的时候，提示用户是否停止返回
     */
    @Override
    public void onBackPressed() {
        if (status == 2) {
            exitAlert();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出提醒框
     */
    private void exitAlert() {
        // Confirming calls `finish`, and `onDestroy` then disconnects any FastBle device.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("您当前正在洗澡，现在退出会断开蓝牙连接，请确定执行该操作吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /************************************ 蓝牙 通用蓝牙 回调实现 **************************************/

    /**
     * 点击确定，打开成功后的回调，处理
     */
    @Override
    public void startUi() {
        // Called after a successful start; it closes the wait dialog and moves the state to 2.
        DialogThridUtils.closeDialog(dialog);
        uiShowering();
    }


    /**
     * 弹出提醒框，确定后返回主页
     */
    @Override
    public void finshUi() {
        LemonHello.getInformationHello("返回主页", "")
                .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        finish();
                    }
                })).show(this);
    }

    /**
     * 停止洗澡成功后，显示消费和扣除的金额
     */
    @Override
    public void completeUi(double totalmaney) {
        // The SDK path reports the amount in hundredths, so it is divided by 100 (350 becomes
        // 3.50); the BLE path's value is used as it comes.
        if (flag == 0) {
            totalmaney /= 100;
        }
        customRl.setVisibility(View.VISIBLE);
        kouchuRl.setVisibility(View.VISIBLE);
        customView.setVisibility(View.VISIBLE);
        kouchuView.setVisibility(View.VISIBLE);
        // Worked example with 3.50 consumed: with no coupon, 3.50 is deducted; with a coupon worth
        // 2, 1.50 is deducted; with a coupon worth 5, 0.00 is deducted.
        if (totalmaney > 0) {
            tvXiaofei.setText(df.format(totalmaney) + "");
            if (TextUtils.isEmpty(xzqObjid)) {
                tvKouchu.setText(df.format(totalmaney) + "");
            } else {
                if (totalmaney > xzqJz) {
                    tvKouchu.setText(df.format(totalmaney - xzqJz) + "");
                } else {
                    tvKouchu.setText("0.00");
                }
            }
        } else {
            tvXiaofei.setText("0.00");
            tvKouchu.setText("0.00");
        }
        DialogThridUtils.closeDialog(dialog);
        uiUseDone();
        // The balance is requested again, so the totals and the insufficient-balance check match
        // the server after the charge.
        mPresenter.getBathData(); // 洗澡完再次获取余额总金额等等
    }

    /************************************ 乐活通 Closelistener 回调实现 **************************************/

    /**
     * 乐活通的关闭监听
     */
    private CloseListener mCloseListener = new CloseListener() {
        // Callbacks for the SDK device close sent from `setEquInfo` when status is 401.
        @Override
        public void onStart(BluetoothDevice mac) {
            Log.e("LeHuoTongTag", "onStart:  " + mac.toString());
        }

        @SuppressLint("LongLogTag")
        @Override
        public boolean needUploadOrder(BluetoothDevice mac, OrderBean order) {
            // Logs time, money cast to int and student number, and returns true for every order it
            // gets.
            Log.e("needUploadOrder", "time=" + order.time + ",money=" + (int) order.money + ",stuNo=" + order.studentNo);
            return true;
        }

        @Override
        public void onSuccess(BluetoothDevice mac) {
            Log.e("LeHuoTongTag", "onSuccess:  " + mac.toString());
            ToastUtils.showShort("设备已关闭");


        }

        /**
         * 乐活通关闭失败，提示用户超时或失败原因
         */
        @Override
        public void onFail(BluetoothDevice mac, TimeOut out, String msg) {
            // A non-null timeout object is shown in place of the message.
            if (out != null) {
                ToastUtils.showShort("关闭设备超时--->" + out);
            } else {
                ToastUtils.showShort("关闭设备失败--->" + msg);
            }
        }

        @Override
        public void onBluetoothException(ClientException e) {
            ToastUtils.showShort("关闭设备失败,请检查蓝牙设置后重试");
        }
    };

    /***************************************** 销毁  **********************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag check is needed because the receiver is registered only when the user was
        // logged in during `initView`.
        if (receiverRegistered) {
            unregisterReceiver(stateChangeReceiver);
            receiverRegistered = false;
        }
        // FastBle devices are disconnected and the manager is destroyed only if a BLE device was
        // connected here; an SDK device is not closed at this point.
        if (mBleDevice != null) {
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        }

    }

    public boolean isLogin() {
        // Reads the app's own preference store and returns false when the key was never written.
        return com.galdarix.haiqu.utils.SPUtils.getInstance().getBoolean("isLogin", false);
    }
}
