/*
 * Runs the settings read with BLE turned off so the SDK must use its socket route. setUp installs
 * the meter as the other SDK tests do, reports the BLE feature as absent, makes the meter's
 * address the only bonded device and then registers and initialises the SDK; the single test then
 * checks the callbacks and the meter's writes after 1700 ms.
 */
package client.android.yixiaotong.sdk;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;

import com.galdarix.haiqu.host.DebugSigning;
import com.galdarix.haiqu.host.SdkFrameAnswerer;
import com.galdarix.haiqu.host.WaterMeterStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ReadSettingListener;
import client.android.yixiaotong.sdk.utils.ClientException;

/** Without BLE the SDK takes its socket path; the socket runs over the bonded meter's characteristic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketPathTest {

    private WaterMeterStandIn meter;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        meter = new WaterMeterStandIn("HQ-0101", "C8:FD:19:00:01:01", new SdkFrameAnswerer()).install(app);
        // Set before the SDK calls below, so the missing feature is in place whenever the SDK
        // checks for it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The socket path works over a bonded device, and the meter's address is the only one
        // offered.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(meter.getAddress())));
        DebugSigning.apply(app);
        LeXiaoTongSDK.getInstance().registerApp(app);
        LeXiaoTongSDK.getInstance().init(app);
    }

    @After
    public void tearDown() {
        meter.uninstall();
    }

    @Test
    public void readSettingsOverTheSocketEndsInReadSettingTimeout() {
        LeXiaoTongSDK.getInstance().readSettingDevice(new BluetoothDevice(meter.getName(), meter.getAddress()),
                new ReadSettingListener() {
                    public void onStart(BluetoothDevice d) { events.add("start"); }
                    public void onSuccess(BluetoothDevice d, String s) { events.add("success " + s); }
                    public void onFail(BluetoothDevice d, TimeOut t) { events.add("fail " + t); }
                    public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
                });
        // 1700 ms is enough here, while over BLE the same read has not failed at 2000 ms, so this
        // path's timeout ends sooner.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1700));
        // The fail reports the ReadSetting stage, as on the BLE path.
        assertEquals(asList("start", "fail ReadSetting"), events);
        // the empty settings request reached the meter through the socket
        assertEquals(1, meter.getWrites().size());
    }
}
