/*
 * Opens a GATT session to one device with SettingGattCallback, keeps the setting name given at
 * construction, and reports through a SettingNameListener. Its connect, timer, disconnect and
 * teardown steps match ReadSettingConnector: connecting blocks repeated connects, timeOut holds
 * the single current timer phase, and disconnect clears both and releases the GATT client.
 * Listener, log and write work is posted on MainThreadExecutor as runnables that receive this
 * connector.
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
import client.android.yixiaotong.sdk.runnable.listener.SettingNameListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(18)
public class SettingNameConnector {

	private Context context;

	BluetoothDevice device;
	BluetoothGatt gatt;
	private BluetoothAdapter bluetoothAdapter;

	boolean connecting;
	TimeOut timeOut;

	TextView logView;

	SettingNameListener settingNameListener;

	String settingName;

	public SettingNameConnector(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice device, String settingName) {
		this.context = context;
		this.bluetoothAdapter = bluetoothAdapter;
		this.device = device;
		this.settingName = settingName;
	}

	public void connect() {
		if (connecting) {
			return;
		}

		connecting = true;
		timeOut = null;
		notifyStart(device);

		// This runs after connecting is set and the start runnable is posted; on failure the
		// method returns with connecting still true and leaves the session to
		// NotifyExceptionRunnable.
		if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isBleSupported(context)) {
			notifyException(new ClientException("蓝牙不可用或不支持BLE"));
			return;
		}

		// Closes any earlier GATT client before a new one is opened.
		disconnectGatt();

		device.isTimeout = false;
		android.bluetooth.BluetoothDevice androidDevice = bluetoothAdapter.getRemoteDevice(device.address);
		// The timer is armed before connectGatt; each later startTimeout call replaces the phase
		// in timeOut.
		startTimeout(TimeOut.Connect, 5000);
		gatt = androidDevice.connectGatt(context, false, gattCallback);
	}

	private BluetoothGattCallback gattCallback = new SettingGattCallback(this);

	private void appendLog(final String text) {
		if (logView == null) {
			return;
		}

		MainThreadExecutor.getInstance().execute(new AppendLogRunnable(this, text));
	}

	private void notifyException(final ClientException exception) {
		MainThreadExecutor.getInstance().execute(new NotifyExceptionRunnable(this, exception));
	}

	void startTimeout(TimeOut timeOut, int timeout) {
		this.timeOut = timeOut;
		// The delay is at least 1000 ms, and the SessionTimeoutRunnable receives the phase it was
		// armed for.
		MainThreadExecutor.getInstance().executeDelayed(new SessionTimeoutRunnable(this, timeOut), Math.max(timeout, 1000));
	}

	final void notifyDevice(final BluetoothDevice device) {
		MainThreadExecutor.getInstance().execute(new NotifySuccessRunnable(this, device));
	}

	void notifyFail(final BluetoothDevice device, final TimeOut timeOut) {
		MainThreadExecutor.getInstance().execute(new NotifyFailRunnable(this, device, timeOut));

	}

	private void notifyStart(final BluetoothDevice device) {
		MainThreadExecutor.getInstance().execute(new NotifyStartRunnable(this, device));
	}

	/**
	 * The write is not done here; a WriteCharacteristicRunnable is posted to run after 100 ms.
	 */
	void writeCharacteristicDelayed(BluetoothGattCharacteristic characteristic, String command) {
		MainThreadExecutor.getInstance().executeDelayed(new WriteCharacteristicRunnable(this, characteristic, command), 100L);

	}

	public void disconnect() {
		// Clearing timeOut and isTimeout resets the session so that connect can start again.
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

	public void setListener(SettingNameListener listener) {
		this.settingNameListener = listener;
	}

	public boolean isConnecting() {
    	return connecting;
    }
}
