/*
 * Runs a time-limited BLE scan and reports start, each found device, completion and errors to a
 * ScanListener through tasks posted on MainThreadExecutor. startScan sets the scanning flag first,
 * and each listener task checks that flag when it runs, so events posted after stopScan are
 * dropped. The scan ends when the 10-second ScanTimeoutTask posts NotifyScanCompleteTask, or when
 * an error is reported; both of those tasks call stopScan.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.support.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ScanListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(18)
public class BleScanner {

	private Context context;
	private BluetoothAdapter adapter;
	/**
	 * Tag of the current scan timer; a ScanTimeoutTask acts only while its tag still equals this,
	 * so clearing it in stopScan disarms pending timers.
	 */
	TimeOut timeout;
	boolean scanning;
	TextView logView;

	ScanListener listener;

	public BleScanner(Context context, BluetoothAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	public void startScan() {
		if (scanning) {
			return;
		}

		scanning = true;
		timeout = null;
		notifyScanStart();

		// On failure the method returns with scanning still true, and NotifyScanExceptionTask
		// later reports the error and calls stopScan.
		if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isBleSupported(context)) {
			notifyException(new ClientException("蓝牙不可用或不支持BLE"));
			return;
		}

		// Stops any scan still registered with this callback before it is registered again.
		adapter.stopLeScan(scanCallback);

		startTimeout(TimeOut.Scan, 10000);

		adapter.startLeScan(scanCallback);
	}

	/**
	 * One instance per scanner, so stopLeScan receives the same callback that startLeScan
	 * registered.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new LeScanCallbackImpl(this);

	private void appendLog(final String text) {
		if (logView == null) {
			return;
		}

		MainThreadExecutor.getInstance().execute(new AppendScanLogTask(this, text));
	}

	private void notifyException(final ClientException exception) {
		MainThreadExecutor.getInstance().execute(new NotifyScanExceptionTask(this, exception));
	}

	private void startTimeout(TimeOut timeOut, int timeout) {
		this.timeout = timeOut;
		// The delay is never below 1000 ms, so a request for 500 becomes 1000; startScan passes
		// 10000.
		MainThreadExecutor.getInstance().executeDelayed(new ScanTimeoutTask(this, timeOut), Math.max(timeout, 1000));
	}

	void notifyScanResult(final BluetoothDevice result) {
		MainThreadExecutor.getInstance().execute(new NotifyScanResultTask(this, result));
	}

	final void notifyScanComplete() {
		MainThreadExecutor.getInstance().execute(new NotifyScanCompleteTask(this));
	}

	private void notifyScanStart() {
		MainThreadExecutor.getInstance().execute(new NotifyScanStartTask(this));
	}

	public void stopScan() {
		scanning = false;
		timeout = null;

		adapter.stopLeScan(scanCallback);
	}

	public void setLogView(TextView logView) {
		this.logView = logView;
	}

	public void setListener(ScanListener listener) {
		this.listener = listener;
	}

	public boolean isScanning() {
		return scanning;
	}
}
