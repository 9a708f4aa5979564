/*
 * Runs one connection attempt to a device on behalf of a ConnectListener. connect checks BLE,
 * closes any old link, arms a 5 s Connect timeout and opens a GATT connection whose callbacks go
 * to a GattSettingSession. Start, success, failure and exception notices are posted as tasks on
 * the main thread, and the last three call disconnect when they run. The connecting flag blocks
 * overlapping attempts and lets those tasks drop notices once the attempt has ended.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.support.BluetoothSupport;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ConnectListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

// 连接校园通的器件
@TargetApi(18)
public class GattConnector {

	private Context context;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGattCallback gattCallback = new GattSettingSession(this);
	/**
	 * Current link; it is null when none is open, which makes writes do nothing.
	 */
	BluetoothGatt gatt;

	TextView logView;// 用于调试指令发送情况
	BluetoothDevice device;
	ConnectListener listener;

	/**
	 * True from connect until disconnect; the notice tasks check it before calling the listener.
	 */
	boolean connecting;
	/**
	 * Stage of the timeout last armed by startTimeOut; connect and disconnect clear it.
	 */
	TimeOut currentTimeOut;// 当前等待的连接超时

	public GattConnector(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice device) {
		this.context = context;
		this.bluetoothAdapter = bluetoothAdapter;
		this.device = device;
	}

	// 下指令
	private void writeCharacteristic(BluetoothGattCharacteristic characteristic, String str) {
		// The write is skipped when there is no link or no characteristic. Otherwise the hex
		// command text is converted to bytes and sent as a write that expects a response.
		if (gatt == null) {
			return;
		}

		if (characteristic == null) {
			return;
		}

		byte[] data = HexString.hexToBuffer(str);
		characteristic.setValue(data);
		characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		gatt.writeCharacteristic(characteristic);
	}

	private void notifyStart(BluetoothDevice device) {
		MainThreadExecutor.getInstance().execute(new ConnectStartTask(this, device));
	}

	void notifyFail(BluetoothDevice device, TimeOut timeOut) {
		MainThreadExecutor.getInstance().execute(new FailNotifyTask(this, device, timeOut));
	}

	void notifySuccess(BluetoothDevice device, String data) {
		MainThreadExecutor.getInstance().execute(new SuccessNotifyTask(this, device, data));
	}

	/**
	 * Records the stage and posts a GattTimeOutTask on the main thread with a delay of at least
	 * 1000 ms; for example, 500 becomes 1000 and 5000 stays 5000.
	 */
	void startTimeOut(TimeOut timeOut, int timeoutMillisecond) {
		currentTimeOut = timeOut;
		MainThreadExecutor.getInstance().executeDelayed(new GattTimeOutTask(this, timeOut),
				Math.max(timeoutMillisecond, 1000));
	}

	private void notifyException(ClientException exception) {
		MainThreadExecutor.getInstance().execute(new ExceptionNotifyTask(this, exception));
	}

	// 在 logView 内增加字段
	private void appendLog(String status) {
		// The view is checked here and again in AppendStatusTask on the main thread, because
		// setLogView may change it in between.
		if (logView == null) {
			return;
		}

		MainThreadExecutor.getInstance().execute(new AppendStatusTask(this, status));
	}

	private void closeGatt() {
		if (gatt != null) {
			// Errors from disconnect and close are ignored so that the reference is still cleared.
			try {
				gatt.disconnect();
			} catch (Exception ex) {
			}
			try {
				gatt.close();
			} catch (Exception ex) {
			}
			gatt = null;
		}
	}

	/**
	 * A call made while an attempt is already running returns at once and posts no notice.
	 */
	public void connect() {
		// 避免频繁连接,这里增加同步标注
		if (connecting) {
			return;
		}
		connecting = true;
		currentTimeOut = null;

		// The start notice is posted before the BLE check, so a listener may receive onStart
		// followed by onBluetoothException.
		notifyStart(device);

		// If BLE is unsupported or Bluetooth is disabled, connecting stays true until
		// ExceptionNotifyTask runs disconnect on the main thread.
		if (!BluetoothSupport.isBleSupported(context) || !BluetoothSupport.isBluetoothEnabled(context)) {
			notifyException(new ClientException("蓝牙不可用或不支持BLE"));
			return;
		}

		// Any earlier link is closed before a new one opens, and the device's timeout mark is
		// reset for this attempt.
		closeGatt();

		device.isTimeout = false;
		final android.bluetooth.BluetoothDevice remoteDevice = bluetoothAdapter
				.getRemoteDevice(device.address);

		// The Connect timeout is armed before connectGatt is called; passing autoConnect false
		// requests a direct connection.
		startTimeOut(TimeOut.Connect, 5000);

		// 连接设备,开始校园通操作
		gatt = remoteDevice.connectGatt(context, false, gattCallback);
	}

	public void setLogView(TextView logView) {
		this.logView = logView;
	}

	public void setListener(ConnectListener listener) {
		this.listener = listener;
	}

	public void disconnect() {
		// Clearing connecting makes any notice tasks still posted skip the listener.
		connecting = false;
		currentTimeOut = null;

		device.isTimeout = false;
		closeGatt();
	}

	public boolean isConnecting() {
		return connecting;
	}

}
