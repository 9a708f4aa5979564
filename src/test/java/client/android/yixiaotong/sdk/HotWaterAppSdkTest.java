package client.android.yixiaotong.sdk;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galdarix.haiqu.host.SdkFrameAnswerer;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.host.WaterMeterStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.listener.ScanListener;
import client.android.yixiaotong.sdk.utils.ClientException;

/** HotWaterApp's start registers and initialises the SDK on its worker thread; a scan then reaches the meter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class HotWaterAppSdkTest {

    @Test
    public void appStartInitialisesTheSdk() throws Exception {
        WaterMeterStandIn meter = new WaterMeterStandIn("HQ-0101", "C8:FD:19:00:01:01", new SdkFrameAnswerer())
                .install(RuntimeEnvironment.getApplication());
        Field context = LeXiaoTongSDK.class.getDeclaredField("mContext");
        context.setAccessible(true);
        for (int i = 0; i < 100 && context.get(LeXiaoTongSDK.getInstance()) == null; i++) {
            Thread.sleep(50);
        }
        final List<String> events = new ArrayList<>();
        LeXiaoTongSDK.getInstance().startScanBluetoothDevices(new ScanListener() {
            public void onStart() { events.add("start"); }
            public void onScan(BluetoothDevice d) { events.add("scan " + d.name); }
            public void onComplete() { events.add("complete"); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        });
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("start", "scan HQ-0101"), events);
        LeXiaoTongSDK.getInstance().stopScanBluetoothDevices();
        meter.uninstall();
    }
}
