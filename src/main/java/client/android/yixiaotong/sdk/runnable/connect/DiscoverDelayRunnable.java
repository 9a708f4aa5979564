/*
 * Runs half a second after services are discovered and notifications are enabled, then sends the
 * command that reads the device's current settings, unless the run has stopped or timed out in the
 * meantime.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class DiscoverDelayRunnable implements Runnable {

    final ManagerGattCallback gattCallback;
    DiscoverDelayRunnable(ManagerGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }
    @Override
    public void run() {
        if (gattCallback.manager.device.isTimeout) {
            return;
        }
        if (!gattCallback.manager.running) {
            return;
        }

        // 发送读取设定命令
        gattCallback.manager.scheduleTimeout(TimeOut.SendGetDeviceSettingCommand, 1500);
        // The reply is handled in ManagerGattCallback.processData and must arrive before the stage
        // timeout armed just above fires.
        String strCommandStatus = CommandUtilsWrapper.getReturnSettingCommand();
        gattCallback.manager.writeValue(gattCallback.notifyCharacteristic, strCommandStatus);
    }

}
