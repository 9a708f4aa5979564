package com.galdarix.haiqu.host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The meter also shows up to the LE scanner (the path FastBle scans on), with its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterMeterStandInTest {

    @Test
    public void leScannerSeesTheMeter() {
        Application app = RuntimeEnvironment.getApplication();
        WaterMeterStandIn meter = new WaterMeterStandIn("HQ-0101", "C8:FD:19:00:01:01", new SdkFrameAnswerer()).install(app);
        final List<String> seen = new ArrayList<>();
        app.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner().startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                seen.add(result.getDevice().getAddress() + " " + result.getScanRecord().getDeviceName());
            }
        });
        shadowOf(getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals("C8:FD:19:00:01:01 HQ-0101", seen.get(0));
        meter.uninstall();
    }
}
