/*
 * Checks how far each SDK job gets against a WaterMeterStandIn that answers writes with
 * SdkFrameAnswerer frames. setUp installs the meter, applies DebugSigning and then registers and
 * initialises the LeXiaoTongSDK singleton; each test starts one job whose listener appends a line
 * per callback to events, advances the main looper's clock with idleFor and compares events and
 * the meter's recorded writes. The clock steps bracket the SDK's timers, so the tests fail if a
 * timeout moves.
 */
package client.android.yixiaotong.sdk;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galdarix.haiqu.host.DebugSigning;
import com.galdarix.haiqu.host.SdkFrameAnswerer;
import com.galdarix.haiqu.host.WaterMeterStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import client.android.yixiaotong.sdk.bean.OpenDeviceBean;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.CloseListener;
import client.android.yixiaotong.sdk.runnable.listener.ConnectListener;
import client.android.yixiaotong.sdk.runnable.listener.OpenListener;
import client.android.yixiaotong.sdk.runnable.listener.ReadSettingListener;
import client.android.yixiaotong.sdk.runnable.listener.ScanListener;
import client.android.yixiaotong.sdk.runnable.listener.SettingListener;
import client.android.yixiaotong.sdk.runnable.listener.SettingNameListener;
import client.android.yixiaotong.sdk.utils.ClientException;

/**
 * Each public call of the SDK, made as HotWaterApp and the presenters make it, against the water-meter
 * stand-in. The app-signature check (TokenFactory.initialize) refuses this build, so the SDK builds empty
 * commands and rejects the meter's replies: each job ends where the code then takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeXiaoTongSDKJobsTest {

    private Application app;
    private WaterMeterStandIn meter;
    private LeXiaoTongSDK sdk;
    private BluetoothDevice device;
    /**
     * JUnit makes a new instance per test, so the list starts empty each time; the order of its
     * lines is what the assertions compare.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // install(app) returns the meter itself; its name and address are reused for the SDK's
        // BluetoothDevice below.
        meter = new WaterMeterStandIn("HQ-0101", "C8:FD:19:00:01:01", new SdkFrameAnswerer()).install(app);
        DebugSigning.apply(app);
        // A singleton, so the same object serves every test; registerApp and init are repeated on
        // it in each setUp.
        sdk = LeXiaoTongSDK.getInstance();
        // as HotWaterApp.onCreate does
        sdk.registerApp(app);
        sdk.init(app);
        device = new BluetoothDevice(meter.getName(), meter.getAddress());
    }

    @After
    public void tearDown() {
        // Undoes install(app) before the next test's setUp.
        meter.uninstall();
    }

    /**
     * Moves the main looper's clock forward and runs each task due by then, so the SDK's delayed
     * callbacks fire here rather than in real time.
     */
    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void scanFindsTheMeterAndCompletesAfterTenSeconds() {
        sdk.startScanBluetoothDevices(new ScanListener() {
            public void onStart() { events.add("start"); }
            public void onScan(BluetoothDevice d) { events.add("scan " + d.name + " " + d.address); }
            public void onComplete() { events.add("complete"); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        });
        // idle() runs only what is due now: start and the scan result, while the end of the scan
        // waits for the ten-second timer.
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("start", "scan HQ-0101 C8:FD:19:00:01:01"), events);
        idleFor(10000);
        assertEquals(asList("start", "scan HQ-0101 C8:FD:19:00:01:01", "complete"), events);
    }

    @Test
    public void connectCheckSucceedsWithTheBlankSettingsCommand() {
        sdk.connectDevice(device, new ConnectListener() {
            public void onStart(BluetoothDevice d) { events.add("start"); }
            // The hex id is wrapped in brackets so an empty one still shows in the line.
            public void onSuccess(BluetoothDevice d, String hexId) { events.add("success " + d.address + " [" + hexId + "]"); }
            public void onFail(BluetoothDevice d, TimeOut t) { events.add("fail " + t); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        });
        // One second covers the whole connect check, which reports the meter's address with an
        // empty hex id.
        idleFor(1000);
        // connected, services found, notifications on, then 500 ms later success; nothing is written
        assertEquals(asList("start", "success C8:FD:19:00:01:01 []"), events);
        assertTrue(meter.getWrites().isEmpty());
    }

    @Test
    public void readSettingsEndsInReadSettingTimeoutBecauseRepliesAreRejected() {
        sdk.readSettingDevice(device, readSettingListener());
        // The read fails between 2000 and 2100 ms: nothing but start at 2000, the ReadSetting
        // timeout by 2100.
        idleFor(2000);
        assertEquals(asList("start"), events);
        idleFor(100);
        assertEquals(asList("start", "fail ReadSetting"), events);
        // the settings request went out empty (signature check refused) and the meter answered it
        assertEquals(1, meter.getWrites().size());
        assertEquals(0, meter.getWrites().get(0).length);
    }

    @Test
    public void writeSettingsIsRefusedBeforeASuccessfulRead() {
        sdk.settingDevice(device, new SettingListener() {
            public void onStart(BluetoothDevice d) { events.add("start"); }
            public void onSuccess(BluetoothDevice d) { events.add("success"); }
            public void onFail(BluetoothDevice d, TimeOut t) { events.add("fail " + t); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        }, "12345678", 0);
        // The refusal comes through onBluetoothException within 100 ms, before any connection, so
        // the meter records no write.
        idleFor(100);
        assertEquals(asList("start", "exception 要先读取参数成功后才能写入参数"), events);
        assertTrue(meter.getWrites().isEmpty());
    }

    @Test
    public void renameEndsInSettingsRequestTimeout() {
        // EquipmentRenameActivity passes bleAddr + "-" + bleNum
        sdk.settingDeviceName(device, settingNameListener(), "HQ0101-007");
        // By 2600 ms the rename has sent its one settings request and failed at the
        // SendGetDeviceSettingCommand stage.
        idleFor(2600);
        assertEquals(asList("start", "fail SendGetDeviceSettingCommand"), events);
        assertEquals(1, meter.getWrites().size());
    }

    @Test
    public void openEndsInSettingsRequestTimeout() {
        // ShowerPresenter: openDevice(dev, listener, userNumber, 15000)
        sdk.openDevice(device, new OpenListener() {
            public void onStart(BluetoothDevice d) { events.add("start"); }
            public boolean needUploadOrder(BluetoothDevice d, OrderBean o) { events.add("order"); return true; }
            // Never called here: no agree or order line appears, as the job fails before reaching
            // it.
            public OpenDeviceBean callIsAgreeOpenDevice() { events.add("agree"); return new OpenDeviceBean(20230001L, (short) 2000); }
            public void onSuccess(BluetoothDevice d, boolean online) { events.add("success " + online); }
            public void onFail(BluetoothDevice d, TimeOut t, String s) { events.add("fail " + t + " " + s); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        }, 20230001L, 15000);
        idleFor(2200);
        // onFail gets a null third argument, which the listener prints as null.
        assertEquals(asList("start", "fail SendGetDeviceSettingCommand null"), events);
        assertEquals(1, meter.getWrites().size());
    }

    @Test
    public void closeEndsInSettingsRequestTimeout() {
        // ShowerPresenter: closeDevice(dev, listener, userNumber, (short) 1000, isOnline, 15000)
        sdk.closeDevice(device, new CloseListener() {
            public void onStart(BluetoothDevice d) { events.add("start"); }
            public boolean needUploadOrder(BluetoothDevice d, OrderBean o) { events.add("order"); return true; }
            public void onSuccess(BluetoothDevice d) { events.add("success"); }
            public void onFail(BluetoothDevice d, TimeOut t, String s) { events.add("fail " + t + " " + s); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        }, 20230001L, (short) 1000, true, 15000);
        // Close fails the same way as open, within 2200 ms and after one write.
        idleFor(2200);
        assertEquals(asList("start", "fail SendGetDeviceSettingCommand null"), events);
        assertEquals(1, meter.getWrites().size());
    }

    @Test
    public void deviceNameMustHaveOneDashLettersOrDigitsBeforeDigitsAfter() {
        // Each bad name is refused at once with a toast, so the latest toast is checked straight
        // after each call.
        sdk.settingDeviceName(device, settingNameListener(), "HQ-01-07");
        assertEquals("名称中必须有“-”，并且只有有一个", ShadowToast.getTextOfLatestToast());
        sdk.settingDeviceName(device, settingNameListener(), "HQ_01-07");
        assertEquals("设备名称 横杆前必须是字母或数字，横杆后必须是数字", ShadowToast.getTextOfLatestToast());
        // An empty part after the dash gets its own message rather than the digits one.
        sdk.settingDeviceName(device, settingNameListener(), "HQ01-");
        assertEquals("横杆前后必须有值", ShadowToast.getTextOfLatestToast());
        // The empty name gets its own message, not the dash one.
        sdk.settingDeviceName(device, settingNameListener(), "");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // Five seconds would let any started timer fire, yet no callback came.
        idleFor(5000);
        // a refused name starts nothing
        assertTrue(events.isEmpty());
        // No GATT was opened for the meter's address, so no connection was even tried.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.bluetooth.BluetoothManager.class)
                .getAdapter().getRemoteDevice(meter.getAddress())).getBluetoothGatts().isEmpty());
    }

    @Test
    public void stageTimerOfAnUnansweredConnectFiresAtFiveSeconds() {
        // A powered-off meter never answers the connect, so the Connect stage timer decides:
        // nothing at 4999 ms, the fail at exactly 5000 ms.
        meter.setPoweredOn(false);
        sdk.readSettingDevice(device, readSettingListener());
        idleFor(4999);
        assertEquals(asList("start"), events);
        idleFor(1);
        assertEquals(asList("start", "fail Connect"), events);
    }

    /**
     * Shared by the read and timing tests; records the same kinds of lines as the other listeners.
     */
    private ReadSettingListener readSettingListener() {
        return new ReadSettingListener() {
            public void onStart(BluetoothDevice d) { events.add("start"); }
            public void onSuccess(BluetoothDevice d, String s) { events.add("success " + s); }
            public void onFail(BluetoothDevice d, TimeOut t) { events.add("fail " + t); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        };
    }

    /**
     * Used by the rename tests, including those whose names are refused before onStart.
     */
    private SettingNameListener settingNameListener() {
        return new SettingNameListener() {
            public void onStart(BluetoothDevice d) { events.add("start"); }
            public void onSuccess(BluetoothDevice d) { events.add("success"); }
            public void onFail(BluetoothDevice d, TimeOut t) { events.add("fail " + t); }
            public void onBluetoothException(ClientException e) { events.add("exception " + e.getMessage()); }
        };
    }
}
