/*
 * Delivers a Bluetooth or precondition error to the manager's listener on the main thread. It then
 * stops the manager in finally, so the run ends even when it had already stopped or the listener
 * throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

class ManagerNotifyExceptionRunnable implements Runnable {

    final DeviceSettingManager manager;
    final ClientException exception;

    ManagerNotifyExceptionRunnable(DeviceSettingManager manager, ClientException exception) {
        this.manager = manager;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            if (!manager.running) {
                return;
            }
            if (manager.listener != null) {
                manager.listener.onBluetoothException(exception);
            }
        } finally {
            manager.stop();
        }
    }

}
