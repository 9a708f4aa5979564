/*
 * Lets the user pick a Bluetooth device to connect to, by one of two scan paths chosen by the
 * "flag" intent extra. A flag of 1 uses BleManager and BleDevice, and any other value uses
 * LeXiaoTongSDK and BluetoothDevice. SearchPresenter starts scans and connections and reports back
 * through the SearchContract.View methods here. Those methods fill the list, switch the status UI,
 * and on success return the device through setResult before finishing. The click handlers and the
 * callbacks share isSearching and isConnecting, which toggle scanning and block a second connect
 * attempt.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.home.Presenter.SearchContract;
import com.galdarix.haiqu.ui.home.Presenter.SearchPresenter;
import com.galdarix.haiqu.ui.home.adapter.BleDeviceListAdapter;
import com.galdarix.haiqu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceActivity extends BaseActivity<SearchPresenter> implements
        SearchContract.View {

    private static final String TAG = "BleDeviceTag";


    /**
     * Result codes for setResult. CONNECT_SUCCESS carries a BluetoothDevice under "device", and
     * CONNECT_SUCCESS_BLE carries a BleDevice under "BleDevice".
     */
    public static final int CONNECT_SUCCESS = 1;
    public static final int CONNECT_FAILED = 2;
    public static final int CONNECT_SUCCESS_BLE = 3;


    /**********
     * 乐货蓝牙设备
     ***********/
    private List<BluetoothDevice> mBluetoothDevices = new ArrayList<>();

    /**********
     * 普通蓝牙设备
     ***********/
    private List<BleDevice> mBleDevices = new ArrayList<>();

    @BindView(R.id.iv_ser_ble_status)
    ImageView ivSerBleStatus;
    @BindView(R.id.ly_title)
    LinearLayout linearLayoutTitle;
    @BindView(R.id.tv_ser_bind_status)
    TextView tvSerBindStatus;
    @BindView(R.id.layout_ser_ble)
    ImageView ivBlueToothIcon;
    @BindView(R.id.tv_ser_ble_status)
    TextView tvSerBleStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ble_list_view)
    ListView bleListView;

    /**
     * Built over whichever list matches flag, with the other list passed as null.
     */
    private BleDeviceListAdapter deviceListAdapter;

    /**
     * Starts true because initView starts a scan at once. searchStatus reads it to choose between
     * stopping and restarting the scan.
     */
    private boolean isSearching = true;
    /**
     * Set by the first item click and cleared by stopConnect, connectFailBlueTooth or
     * connectSuccessBlueTooth. Until then, further item clicks are ignored.
     */
    private boolean isConnecting = false;
    private int flag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_device2;
    }

    @Override
    protected void initInjector() {
        mPresenter = new SearchPresenter();
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which selects the LeXiaoTongSDK path.
        flag = getIntent().getIntExtra("flag", 0);
        tvTitle.setText("连接设备");

        if (flag == 1) {
            initNormalSearch();
        } else {
            initLeHuoSearch();
        }
    }


    private void initLeHuoSearch() {

        // The adapter holds mBluetoothDevices itself, so devices added later appear after
        // notifyDataSetChanged.
        deviceListAdapter = new BleDeviceListAdapter(this, mBluetoothDevices, null, flag);
        bleListView.setAdapter(deviceListAdapter);
        bleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Lets only one connection attempt start while another is still running.
                if (!isConnecting) {
                    isConnecting = true;
                    // The scan is stopped before connecting, so no new devices arrive during the
                    // attempt.
                    LeXiaoTongSDK.getInstance().stopScanBluetoothDevices();
                    uiConnecting();
                    // position is looked up in mBluetoothDevices only when this task runs, 200 ms
                    // after the click, not at the moment of the click.
                    MainThreadExecutor.getInstance().executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothDevice device = mBluetoothDevices.get(position);
                            mPresenter.connectBlueToothDevice(device);
                        }
                    }, 200);
                }
            }
        });

        // Starts the first scan. Results come back through searchStart, addBluetoothDevice and
        // searchStop.
        mPresenter.searchLeHuoTongBlue();

    }


    private void initNormalSearch() {

        // Same setup as the other path, but over mBleDevices, with the BluetoothDevice list passed
        // as null.
        deviceListAdapter = new BleDeviceListAdapter(this, null, mBleDevices, flag);
        bleListView.setAdapter(deviceListAdapter);
        bleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (!isConnecting) {
                    isConnecting = true;
                    BleManager.getInstance().cancelScan();
                    uiConnecting();
                    // The Handler is created on the UI thread inside onItemClick, so the delayed
                    // connect also runs on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPresenter.connectBleDevice(mBleDevices.get(position));
                        }
                    }, 200);
                }
            }
        });

        // Starts the first BleManager scan, whose results arrive through addBleDevice.
        mPresenter.searchNormalBlue();
    }


    @OnClick({R.id.iv_back, R.id.tv_ser_ble_status, R.id.layout_ser_ble, R.id.tv_scan})
    public void onViewClicked(View view) {
        // tv_ser_ble_status and layout_ser_ble share one branch, and both toggle scanning.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_scan:
                // CaptureActivity is opened with startActivity, so it returns no result to this
                // screen.
                Intent intent = new Intent(this,CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_ser_ble:
            case R.id.tv_ser_ble_status:
                searchStatus();
                break;
        }
    }

    /**
     * If a scan is running, it stops that flag's scanner, and uiNormal also clears isSearching.
     * Otherwise it sets isSearching and restarts the scan through the presenter. A flag other than
     * 0 or 1 does nothing here.
     */
    private void searchStatus() {
        if (flag == 1) {
            if (isSearching) {
                BleManager.getInstance().cancelScan();
                uiNormal();
            } else {
                isSearching = true;
                mPresenter.searchNormalBlue();
            }
        } else if (flag == 0) {
            if (isSearching) {
                LeXiaoTongSDK.getInstance().stopScanBluetoothDevices();
                uiNormal();
            } else {
                isSearching = true;
                mPresenter.searchLeHuoTongBlue();
            }
        }
    }


    /**
     * Shows the scanning state: the animated gif in the icon, the searching text, and a hidden
     * bind-status line.
     */
    private void uiSearching() {
        linearLayoutTitle.setVisibility(View.VISIBLE);
        ivSerBleStatus.setVisibility(View.INVISIBLE);
        tvSerBleStatus.setVisibility(View.VISIBLE);
        Glide.with(this).load("file:///android_asset/scaning.gif").into(ivBlueToothIcon);
        tvSerBleStatus.setText(getResources().getString(R.string.shower_str12));
        tvSerBindStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * The scanning gif is loaded here only when isSearching is false. During a scan the icon is
     * left as it is.
     */
    private void uiConnecting() {
        tvSerBleStatus.setText(getResources().getString(R.string.connecting));
        tvSerBindStatus.setVisibility(View.INVISIBLE);
        linearLayoutTitle.setVisibility(View.VISIBLE);
        if (!isSearching) {
            Glide.with(this).load("file:///android_asset/scaning.gif").into(ivBlueToothIcon);
        }
    }

    /**
     * Restores the idle icon, texts and colour, and resets isSearching, so callers do not have to
     * clear that flag themselves.
     */
    private void uiNormal() {
        Glide.with(this).load(R.drawable.bg_ble_progress).into(ivBlueToothIcon);
        ivSerBleStatus.setVisibility(View.VISIBLE);
        tvSerBleStatus.setVisibility(View.INVISIBLE);
        tvSerBleStatus.setText(getResources().getString(R.string.shower_str16));
        tvSerBindStatus.setText(getResources().getString(R.string.shower_str5));
        tvSerBindStatus.setTextColor(ContextCompat.getColor(this, R.color.light_blue));
        isSearching = false;
    }

    /**
     * Every exit goes through here, whether by the back button or a success callback. Both
     * scanners are stopped whichever flag is in use.
     */
    @Override
    public void finish() {
        super.finish();
        LeXiaoTongSDK.getInstance().stopScanBluetoothDevices();
        BleManager.getInstance().cancelScan();
    }

    /**
     * 扫描开始
     */
    @Override
    public void searchStart() {
        // Each new scan clears both lists and refreshes the adapter, so results from an earlier
        // scan are discarded.
        uiSearching();
        if (mBleDevices != null) {
            mBleDevices.clear();
        }
        if (mBluetoothDevices != null) {
            mBluetoothDevices.clear();
        }
        deviceListAdapter.notifyDataSetChanged();


    }

    /**
     * 扫描结束
     */
    @Override
    public void searchStop() {
        // Returns the UI to idle so a tap on the status view starts a new scan.
        uiNormal();
        isSearching = false;
    }

    /**
     * 连接结束
     */
    @Override
    public void stopConnect() {
        // Resets the UI and clears isConnecting, so a later item click can try again.
        uiNormal();
        isConnecting = false;
    }


    /**
     * 普通蓝牙的扫描
     */
    @Override
    public void addBleDevice(BleDevice device) {
        // Only devices with a non-empty name are shown in the list.
        if (!TextUtils.isEmpty((device.getName()))) {
            mBleDevices.add(device);
            deviceListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 连接成功回调 "蓝牙"
     */
    @Override
    public void connectSuccessBle(BleDevice device) {
        uiNormal();
        // The launching intent is reused as the result, so the caller gets its own extras back
        // plus "BleDevice".
        Intent intent = getIntent();
        intent.putExtra("BleDevice", device);
        // Result code 3 tells the caller to read "BleDevice" rather than "device".
        setResult(CONNECT_SUCCESS_BLE, intent);
        finish();
    }

    /**
     * 扫描回调 (“乐货蓝牙”)
     */
    @Override
    public void addBluetoothDevice(BluetoothDevice device) {
        // contains relies on BluetoothDevice.equals, so whether a device seen again counts as a
        // duplicate depends on that type. Unnamed devices are skipped.
        if (!mBluetoothDevices.contains(device) && !TextUtils.isEmpty((device.name))) {
            mBluetoothDevices.add(device);
            deviceListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设备连接成功回调 ("乐货蓝牙")
     */
    @Override
    public void connectSuccessBlueTooth(BluetoothDevice device) {

        // Cleared before finishing, so the flag does not stay set while the screen closes.
        isConnecting = false;

        // The launching intent is returned with "device" added, and CONNECT_SUCCESS is the result
        // code.
        Intent intent = getIntent();
        intent.putExtra("device", device);
        setResult(CONNECT_SUCCESS, intent);
        finish();

    }

    @Override
    public void connectFailBlueTooth(BluetoothDevice device, TimeOut out) {
        // Unblocks item clicks and restores the idle UI before the toast.
        isConnecting = false;
        uiNormal();
        // out is joined to the message by string concatenation, so its toString text appears in
        // the toast.
        ToastUtils.showShort("设备连接失败,请稍候再试。" + out);
    }
}
