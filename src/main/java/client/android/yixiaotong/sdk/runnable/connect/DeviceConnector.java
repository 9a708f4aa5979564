/*
 * Drives one BLE connection attempt to a device. connect() checks Bluetooth, releases any earlier
 * GATT, arms a five-second connect timeout and opens a GATT link whose events go to a callback
 * built with this instance. Listener notifications, delayed characteristic writes and timeouts are
 * posted as task objects through the main-thread executor. Those tasks read package-visible fields
 * such as running, timeout and statusView. The running flag keeps attempts from overlapping, and
 * stop() clears it and releases the link.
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
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.CloseListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(18)
public class DeviceConnector {

	/**
	 * Built with this instance, so GATT events can reach the connector's fields and helpers.
	 */
	private BluetoothGattCallback gattCallback = new GattCallbackHandler(this);
	BluetoothGatt gatt;
	
	BluetoothDevice device;
	private Context context;
	private BluetoothAdapter adapter;
	CloseListener closeListener;
	long deviceKey;

	short balance;
	boolean online;
	int userId;
	
	TextView statusView;
	TimeOut timeout;
	boolean running;
	
	public DeviceConnector(Context context, BluetoothAdapter adapter, BluetoothDevice device, long deviceKey, short balance, boolean online, int userId) {
		this.context = context;
		this.adapter = adapter;
		this.device = device;
		this.deviceKey = deviceKey;
		this.balance = balance;
		this.online = online;
		this.userId=userId;
	}

	void writeDelayed(final BluetoothGattCharacteristic characteristic, String value) {
		// The write is not issued here; it is posted to the main thread 100 ms later.
		MainThreadExecutor.getInstance().executeDelayed(new WriteCharacteristicTask2(this, characteristic, value), 100);
	}

	private void notifyConnecting(final BluetoothDevice device) {
		MainThreadExecutor.getInstance().execute(new ScanStartTask(this, device));
	}

	void notifyFail(final BluetoothDevice device, final TimeOut timeOut, final String msg) {
		MainThreadExecutor.getInstance().execute(new ScanFailTask(this, device, timeOut, msg));
	}
	
	/**
	 * Records the timeout kind as the current one before posting it, with the delay floored at
	 * 1000 ms, so 500 becomes 1000 while 5000 stays 5000.
	 */
	void scheduleTimeout(TimeOut timeOut, int delay) {
		timeout = timeOut;
		int t = Math.max(delay, 1000);
		MainThreadExecutor.getInstance().executeDelayed(new TimeOutTask(this, timeOut), t);
	}

	/**
	 * Same as the two-argument form, but it also passes exec to the scheduled timeout task.
	 */
	void scheduleTimeout(TimeOut timeOut, int delay, Runnable exec) {
		timeout = timeOut;
		int t = Math.max(delay, 1000);
		MainThreadExecutor.getInstance().executeDelayed(new TimeOutTask(this, timeOut, exec), t);
	}
	
	private void notifyException(final ClientException exp) {
		MainThreadExecutor.getInstance().execute(new ScanExceptionTask(this, exp));
	}
	
	private void appendLog(String msg) {
		// When there is no view to write to, no task is posted at all.
		if (statusView == null) {
			return;
		}
		MainThreadExecutor.getInstance().execute(new AppendLogTask3(this, msg));
	}

	boolean checkUploadOrder(BluetoothDevice device, OrderBean order) {
		try {
			// Gives false when not running, when no close listener is set, or when the listener
			// throws; otherwise it gives the listener's answer.
			return running && closeListener != null ? closeListener.needUploadOrder(device, order) : false;
		} catch (Exception e) {
			return false;
		}
	}
	
	final void notifySuccess(final BluetoothDevice device) {
		MainThreadExecutor.getInstance().execute(new ScanSuccessTask(this, device));
	}

	final void closeGatt() {
		if (gatt == null) {
			return;
		}
		// Disconnect and close are guarded separately, so a failing disconnect still lets close
		// run, and the field is cleared either way.
		try { gatt.disconnect(); } catch (Exception e) {}
		try { gatt.close(); } catch (Exception e) {}
		gatt = null;
	}
	
	public void connect() {
		// A call made while an attempt is running is ignored, and running is set before the
		// Bluetooth checks.
		if (running) {
			return;
		}

		running = true;
		this.timeout = null;
		
		notifyConnecting(device);
		
		if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isBleSupported(context)) {
			ClientException ble = new ClientException("蓝牙不可用或不支持BLE");
			notifyException(ble);
			return;
		}

		// Drops any GATT left from a previous attempt before a new one is opened.
		closeGatt();
		
		// Clears a timeout flag that an earlier attempt may have left on the device.
		device.isTimeout = false;
		
		android.bluetooth.BluetoothDevice rd = adapter.getRemoteDevice(device.address);
		// The timeout is armed before connectGatt, so it covers the whole connection setup.
		scheduleTimeout(TimeOut.Connect, 5000);
		gatt = rd.connectGatt(context, false, gattCallback);
	}

	public void setStatusView(TextView statusView) {
		this.statusView = statusView;
	}

	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * Resets running, the current timeout and the device's timeout flag, then releases the GATT,
	 * so a later connect() starts afresh.
	 */
	public void stop() {
		running = false;
		timeout = null;
		device.isTimeout = false;
		closeGatt();
	}

	public boolean isRunning() {
		return running;
	}

}
