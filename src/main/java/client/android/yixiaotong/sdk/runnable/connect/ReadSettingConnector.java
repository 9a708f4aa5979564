/*
 * Connects to one BLE device over GATT, reads a setting from it, and reports start, success,
 * failure or exception to a ReadSettingListener. connect opens the link with
 * ReadSettingGattCallback, which moves on to discovery and then to the read command. Each step
 * replaces the single timer phase in timeOut, so an older timer whose phase has been replaced does
 * nothing. Listener calls go through tasks on MainThreadExecutor that check connecting when they
 * run, and each outcome task ends in disconnect, which resets the shared state.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.support.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ReadSettingListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(18)
public class ReadSettingConnector {

	private Context context;

	BluetoothDevice device;
	BluetoothGatt gatt;
	private BluetoothAdapter bluetoothAdapter;

	/**
	 * True from connect until disconnect; the callback and the posted tasks check it and do
	 * nothing once it is false.
	 */
	boolean connecting;
	TimeOut timeOut;

	TextView logView;

	ReadSettingListener readSettingListener;

	public ReadSettingConnector(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice device) {
		this.context = context;
		this.bluetoothAdapter = bluetoothAdapter;
		this.device = device;
	}

	public void connect() {
		if (connecting) {
			return;
		}

		connecting = true;
		timeOut = null;
		// connecting is set before the availability check, so NotifyExceptionTask still reports
		// the error and then disconnects.
		notifyStart(device);

		if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isBleSupported(context)) {
			notifyException(new ClientException("蓝牙不可用或不支持BLE"));
			return;
		}

		// Closes a GATT client left over from an earlier attempt, so only one is open.
		disconnectGatt();

		device.isTimeout = false;
		android.bluetooth.BluetoothDevice androidDevice = bluetoothAdapter.getRemoteDevice(device.address);
		// The timer is armed before connectGatt; if no connected state advances the session within
		// 5000 ms, the Connect phase fails.
		startTimeout(TimeOut.Connect, 5000);
		gatt = androidDevice.connectGatt(context, false, gattCallback);
	}

	private BluetoothGattCallback gattCallback = new ReadSettingGattCallback(this);

	private void appendLog(final String text) {
		if (logView == null) {
			return;
		}

		MainThreadExecutor.getInstance().execute(new AppendLogTask2(this, text));
	}

	private void notifyException(final ClientException exception) {
		MainThreadExecutor.getInstance().execute(new NotifyExceptionTask(this, exception));
	}

	/**
	 * Example: Connect at 5000 ms is followed by Discover at 8000 ms; when the Connect timer
	 * fires, timeOut is Discover, so that timer does nothing. Delays below 1000 ms are raised to
	 * 1000.
	 */
	void startTimeout(TimeOut timeOut, int timeout) {
		this.timeOut = timeOut;
		MainThreadExecutor.getInstance().executeDelayed(new ConnectTimeoutTask(this, timeOut), Math.max(timeout, 1000));
	}

	void notifySuccess(final BluetoothDevice device, final String settingName) {
		MainThreadExecutor.getInstance().execute(new NotifySuccessTask(this, device, settingName));
	}

	void notifyFail(final BluetoothDevice device, final TimeOut timeOut) {
		MainThreadExecutor.getInstance().execute(new NotifyFailTask(this, device, timeOut));

	}

	private void notifyStart(final BluetoothDevice device) {
		MainThreadExecutor.getInstance().execute(new NotifyStartTask(this, device));
	}

	void writeCharacteristic(BluetoothGattCharacteristic characteristic, String command) {
		// The write is skipped without error when there is no GATT client or no characteristic,
		// for example when discovery found no match; the command is hex text converted to bytes.
		if (gatt != null && characteristic != null) {
			characteristic.setValue(HexString.hexToBuffer(command));
			characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			gatt.writeCharacteristic(characteristic);
		}
	}

	public void disconnect() {
		// Clearing timeOut disarms every pending timer, and resetting isTimeout lets a later
		// connect start clean.
		connecting = false;
		timeOut = null;
		device.isTimeout = false;

		disconnectGatt();
	}

	private void disconnectGatt() {
		// Exceptions from disconnect and close are swallowed, so gatt is always set to null
		// afterwards.
		if (gatt != null) {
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

	public void setLogView(TextView logView) {
		this.logView = logView;
	}

	public void setListener(ReadSettingListener listener) {
		this.readSettingListener = listener;
	}

	public boolean isConnecting() {
    	return connecting;
    }
}
