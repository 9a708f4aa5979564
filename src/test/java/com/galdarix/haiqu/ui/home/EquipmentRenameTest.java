/*
 * Drives EquipmentRenameActivity under Robolectric against app.server and a meter installed with
 * SdkFrameAnswerer. Each test logs in through AppTestRule and opens the screen with the meter's
 * BluetoothDevice in the intent. It then picks building, floor and room through pick, and presses
 * save. The assertions read the screen fields, the latest toast, and the meters map HomeRoutes
 * keeps by colonless MAC. The meter is installed in setUp and uninstalled in tearDown, so each
 * test gets its own.
 */
package com.galdarix.haiqu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.HomeRoutes;
import com.galdarix.haiqu.host.SdkFrameAnswerer;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.host.WaterMeterStandIn;
import com.galdarix.haiqu.ui.home.acticity.EquipmentRenameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An admin renames the connected SDK meter (EquipmentRenameActivity as ShowerActivity's tv_ad starts
 * it, with the SDK device in "mac"): building, floor and room from the room picker, saveBleName, then the
 * SDK's settingDeviceName, which the app-signature check makes time out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class EquipmentRenameTest {

    /**
     * The screen shows this without its colons, as C8FD19000301, and the server stores the meter
     * under that same key.
     */
    static final String MAC = "C8:FD:19:00:03:01";

    @Rule
    public AppTestRule app = new AppTestRule();

    private WaterMeterStandIn meter;

    @Before
    public void setUp() {
        meter = new WaterMeterStandIn("HQ-0301", MAC, new SdkFrameAnswerer()).install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        meter.uninstall();
    }

    private EquipmentRenameActivity open() {
        // The device goes in the "mac" extra as a serializable BluetoothDevice, the way
        // ShowerActivity passes it. settle then lets the screen's startup requests answer before
        // any assertion.
        Intent intent = new Intent().putExtra("mac", new BluetoothDevice("HQ-0301", MAC));
        EquipmentRenameActivity rename = Robolectric.buildActivity(EquipmentRenameActivity.class, intent).setup().get();
        app.settle();
        return rename;
    }

    /** Opens a level's picker, turns its wheel to index and confirms. */
    private void pick(Activity screen, int row, int index) throws InterruptedException {
        Thread.sleep(1000); // the rows take one click a second (TimeUtils.isFastClick, on the wall clock)
        app.click(screen.findViewById(row));
        app.settle();
        // The search starts from the content root after the picker opened, so firstWheel meets the
        // wheel just shown. setValue takes an index into that picker's list.
        NumberPicker wheel = firstWheel(screen.findViewById(android.R.id.content));
        wheel.setValue(index);
        app.click(screen.findViewById(R.id.btnSubmit));
        app.settle();
    }

    /**
     * Walks the view tree depth first, taking children from last to first, so later-added views
     * such as an open picker are met before older ones. Wheels that are not shown are skipped, and
     * null comes back when none is shown, which makes pick fail on setValue.
     */
    private static NumberPicker firstWheel(android.view.View view) {
        if (view instanceof NumberPicker && view.isShown()) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                NumberPicker found = firstWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void roomPickerThenSaveRegistersTheMeterAndTheSdkRenameTimesOut() throws Exception {
        Accounts.Account admin = app.logIn("13700000001", 20, "0");
        // Setting isAdmin to "0" lets the server accept the save here. The third test leaves it as
        // logIn set it and is refused.
        admin.isAdmin = "0";
        EquipmentRenameActivity rename = open();
        assertEquals("C8FD19000301", ((TextView) rename.findViewById(R.id.tv_macname)).getText().toString());

        // Wheel indices 1, 0 and 2 become building 2, floor 1 and room 3. They appear as
        // 1001-2-1-3 in fjhObjid, 001 in the address field and 000103 in the number field, which
        // sbmc joins with a hyphen.
        pick(rename, R.id.rl_sushe, 1);
        pick(rename, R.id.rl_louceng, 0);
        pick(rename, R.id.rl_room, 2);
        assertEquals("2号楼", ((TextView) rename.findViewById(R.id.tv_sushe)).getText().toString());
        assertEquals("001", ((EditText) rename.findViewById(R.id.et_ble_address)).getText().toString());
        assertEquals("000103", ((EditText) rename.findViewById(R.id.et_ble_num)).getText().toString());

        // The save reaches the server within the click, so the meter can be read at once. The SDK
        // rename that follows only fails after the idle below.
        app.click(rename.findViewById(R.id.btn_save));
        HomeRoutes.Meter saved = app.server.area(HomeRoutes.class).meters.get("C8FD19000301");
        assertEquals("001-000103", saved.sbmc);
        assertEquals("2号楼103", saved.addr);
        assertEquals("1001-2-1-3", saved.fjhObjid);

        // Three seconds of scheduler time covers the SDK's rename timeout, and the screen stays
        // open after the failure.
        app.idleFor(3000);
        assertEquals("设置名称超时--->SendGetDeviceSettingCommand", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
    }

    @Test
    public void saveWithoutABuildingIsRefusedOnScreen() {
        app.logIn("13700000002", 20, "0");
        EquipmentRenameActivity rename = open();
        // No pick was made, so the building check on screen stops the save before any request is
        // sent.
        app.click(rename.findViewById(R.id.btn_save));
        assertEquals("宿舍楼不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.area(HomeRoutes.class).meters.isEmpty());
    }

    @Test
    public void aUserWhoIsNotAdminIsRefusedByTheServer() throws Exception {
        app.logIn("13700000003", 20, "0");
        EquipmentRenameActivity rename = open();
        pick(rename, R.id.rl_sushe, 0);
        pick(rename, R.id.rl_louceng, 0);
        pick(rename, R.id.rl_room, 0);
        app.click(rename.findViewById(R.id.btn_save));
        assertEquals("没有管理员权限", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.area(HomeRoutes.class).meters.isEmpty());
        // A result code of 0 means no RESULT_OK was set for the caller after the refused save.
        assertEquals(0, shadowOf(rename).getResultCode());
    }
}
