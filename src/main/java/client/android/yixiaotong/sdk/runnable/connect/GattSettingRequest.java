/*
 * Sends the read-setting request for a GATT session unless the device already timed out or the
 * connector has stopped connecting, arming a 1.5 s timeout before handing the command to
 * notifySuccess.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class GattSettingRequest implements Runnable {

    final GattSettingSession session;

    GattSettingRequest(GattSettingSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.connector.device.isTimeout) {
            return;
        }
        if (!session.connector.connecting) {
            return;
        }
        session.connector.startTimeOut(TimeOut.SendGetDeviceSettingCommand, 1500);
        String controlPacket = CommandUtilsWrapper.getReturnSettingCommand();
        session.connector.notifySuccess(session.device, controlPacket);
    }

}
