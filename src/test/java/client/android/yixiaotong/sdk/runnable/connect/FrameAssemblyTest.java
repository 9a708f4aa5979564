/*
 * Feeds the reply that SdkFrameAnswerer gives to an empty request into
 * ReadSettingGattCallback.onCharacteristicChanged in pieces. The callback keeps the hex received
 * so far in responseBuffer and the count of hex characters still missing in pendingLength; once
 * that count reaches zero both are reset for the next frame.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;

import com.galdarix.haiqu.host.SdkFrameAnswerer;
import com.galdarix.haiqu.host.WaterMeterStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

/** A reply longer than one notification is put together from its pieces before it is parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameAssemblyTest {

    private ReadSettingGattCallback callback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    /**
     * Built once per instance from an empty request, matching the empty commands the SDK sends in
     * the other tests.
     */
    private final byte[] frame = new SdkFrameAnswerer().answer(new byte[0]).get(0);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = new BluetoothDevice("HQ-0101", "C8:FD:19:00:01:01");
        ReadSettingConnector connector = new ReadSettingConnector(app, adapter, device);
        // Marked as connecting by hand, since no real connection is made before the notifications
        // arrive.
        connector.connecting = true;
        callback = new ReadSettingGattCallback(connector);
        // A BluetoothGatt for the meter's address, made without connectGatt.
        gatt = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice(device.address));
        characteristic = new BluetoothGattCharacteristic(
                WaterMeterStandIn.CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    }

    @Test
    public void replyInTwoNotificationsIsAssembledAndARepeatIsDropped() {
        // 34 bytes: the length byte holds total - 2
        assertEquals(34, frame.length);
        assertEquals(32, frame[3]);

        characteristic.setValue(Arrays.copyOfRange(frame, 0, 20));
        callback.onCharacteristicChanged(gatt, characteristic);
        // 20 bytes give 40 hex characters; the length byte says 34 bytes, 68 characters, so 28
        // remain.
        assertEquals(40, callback.responseBuffer.length());
        assertEquals(28, callback.pendingLength);

        // the same notification again is taken for a resend and dropped
        callback.onCharacteristicChanged(gatt, characteristic);
        // The count still lacks 28 characters, so the repeated piece was not added.
        assertEquals(28, callback.pendingLength);

        // The last 14 bytes are exactly the 28 missing characters.
        characteristic.setValue(Arrays.copyOfRange(frame, 20, 34));
        callback.onCharacteristicChanged(gatt, characteristic);
        // complete: handed to the parsers and the buffer cleared for the next frame
        assertNull(callback.responseBuffer);
        assertEquals(0, callback.pendingLength);
    }

    @Test
    public void replyWhoseLengthByteComesInTheSecondNotificationIsCompleteAtItsEnd() {
        // The first piece holds only bytes 0 and 1, so the length at byte 3 is unknown until the
        // second; 2 + 18 + 14 bytes end the frame.
        for (int[] piece : new int[][] {{0, 2}, {2, 20}, {20, 34}}) {
            characteristic.setValue(Arrays.copyOfRange(frame, piece[0], piece[1]));
            callback.onCharacteristicChanged(gatt, characteristic);
        }
        assertNull(callback.responseBuffer);
        assertEquals(0, callback.pendingLength);
    }
}
