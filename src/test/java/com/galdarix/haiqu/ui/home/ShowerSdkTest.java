/*
 * Tests ShowerActivity on a meter installed with SdkFrameAnswerer under stored sbType "0", and the
 * checks the connect click makes before any search. openShower starts the screen and settles its
 * balance and meter-type requests. connect, which ShowerBleTest also uses, carries the connect
 * click through SearchDeviceActivity and back to the shower. Assertions read the screen's texts
 * and toasts, the orders and balance kept by HomeRoutes, and BathRecord rows in the local DBFlow
 * database.
 */
package com.galdarix.haiqu.ui.home;

import static com.galdarix.haiqu.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.db.BathRecord;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.HomeRoutes;
import com.galdarix.haiqu.host.Reply;
import com.galdarix.haiqu.host.SdkFrameAnswerer;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.host.WaterMeterStandIn;
import com.galdarix.haiqu.ui.home.acticity.EquipmentRenameActivity;
import com.galdarix.haiqu.ui.home.acticity.SearchDeviceActivity;
import com.galdarix.haiqu.ui.home.acticity.ShowerActivity;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The shower on the SDK meter (stored sbType 0), from the Home tab's plain start of ShowerActivity,
 * and the gates before connecting. The SDK's app-signature check refuses this build, so opening the water
 * ends where the code takes a refused open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class ShowerSdkTest {

    static final String MAC = "C8:FD:19:00:01:01";

    @Rule
    public AppTestRule app = new AppTestRule();

    private WaterMeterStandIn meter;
    private HomeRoutes home;

    @Before
    public void setUp() {
        meter = new WaterMeterStandIn("HQ-0101", MAC, new SdkFrameAnswerer()).install(RuntimeEnvironment.getApplication());
        home = app.server.area(HomeRoutes.class);
    }

    @After
    public void tearDown() {
        meter.uninstall();
    }

    /**
     * Settling answers the balance and sbType requests, and the connect click's checks depend on
     * both.
     */
    private ShowerActivity openShower() {
        ShowerActivity shower = Robolectric.buildActivity(ShowerActivity.class, new Intent()).setup().get();
        app.settle();
        return shower;
    }

    /** The connect click, the device search the screen starts, a tap on the meter found, and the result. */
    static void connect(AppTestRule app, ShowerActivity shower, int flag) {
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.settle();
        // The search must be started for a result with request code 1, and its flag must match the
        // stored meter type.
        ShadowActivity.IntentForResult search = shadowOf(shower).getNextStartedActivityForResult();
        assertEquals(SearchDeviceActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.requestCode);
        assertEquals(flag, search.intent.getIntExtra("flag", -1));
        // The search screen is built from the very intent the shower sent, so it sees the same
        // flag.
        SearchDeviceActivity found = Robolectric.buildActivity(SearchDeviceActivity.class, search.intent).setup().get();
        // Half a second of idling lets the scan list the single installed meter.
        app.idleFor(500);
        ListView list = found.findViewById(R.id.ble_list_view);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the row connects, and three seconds covers the connection before the search
        // screen finishes.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        app.idleFor(3000);
        assertTrue(found.isFinishing());
        // Robolectric does not deliver the result on its own, so it is handed to the shower with
        // the request intent the shower used.
        shadowOf(shower).receiveResult(search.intent, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        app.settle();
    }

    @Test
    public void connectsReadsTheMeterAndEndsWhereTheSdkRefusesToOpen() {
        Accounts.Account user = app.logIn("13800000001", 20, "0");
        home.addMeter(MAC, user.unvObjid, "1号楼101");
        ShowerActivity shower = openShower();
        // 20.0 is the balance given to logIn, and 1.00 is the pre-charge shown before opening.
        assertEquals("20.0", text(shower, R.id.tv_zongyve));
        assertEquals("1.00", text(shower, R.id.tv_yvkoukuan));

        connect(app, shower, 0);
        assertEquals("1号楼101", text(shower, R.id.tv_huasa));
        // shower_str13 is the status text once the meter is connected.
        assertEquals(shower.getString(R.string.shower_str13), text(shower, R.id.tv_bind_status));

        app.click(shower.findViewById(R.id.iv_ble_status));
        app.idleFor(3000);
        // The toast text ends with the SDK command that was refused.
        assertEquals("开启设备失败,请检查蓝牙设置后重试SendGetDeviceSettingCommand", ShadowToast.getTextOfLatestToast());
        // not opened: still connected, no order made
        assertEquals(shower.getString(R.string.shower_str13), text(shower, R.id.tv_bind_status));
        assertNull(home.openOrder(user));
    }

    @Test
    public void anOfflineOrderIsUploadedAndDeletedBeforeTheNextOpen() {
        Accounts.Account user = app.logIn("13800000002", 20, "0");
        home.addMeter(MAC, user.unvObjid, "1号楼101");
        // what an earlier shower left when its upload failed: the remainder of the 1 yuan pre-charge
        BathRecord left = new BathRecord();
        // insert takes the amount left, the user's openId, the MAC and sNo. Leaving 0.4 of the
        // 1.00 pre-charge means 0.6 was spent.
        left.insert("0.4", user.openId, MAC, user.sNo);
        left.save();
        ShowerActivity shower = openShower();
        connect(app, shower, 0);

        // The open click first uploads the stored record and then meets the same SDK refusal. The
        // upload makes a type "3" order charged 1 - 0.4 = 0.6, leaves 20 - 0.6 = 19.4 and deletes
        // the row.
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.idleFor(3000);
        assertNull(new Select().from(BathRecord.class).querySingle());
        HomeRoutes.BathOrder settled = home.bathOrders.get(0);
        assertEquals("3", settled.orderType);
        assertEquals(0.6, settled.charged, 0.001);
        assertEquals(19.4, user.money, 0.001);
        assertEquals("开启设备失败,请检查蓝牙设置后重试SendGetDeviceSettingCommand", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMeterOfAnotherSchoolIsRefusedAndTheScreenCloses() {
        app.logIn("13800000003", 20, "0");
        // This meter is registered under 1002 rather than the user's unvObjid, so after connecting
        // the screen toasts and closes.
        home.addMeter(MAC, "1002", "南山学院1号楼101");
        ShowerActivity shower = openShower();
        connect(app, shower, 0);
        assertEquals("该设备只允许本校学生使用", ShadowToast.getTextOfLatestToast());
        assertTrue(shower.isFinishing());
    }

    @Test
    public void aLowBalanceDoesNotConnect() {
        // A balance of 0.5 is flagged on tv_zongyve and stops the connect click before any search
        // starts.
        app.logIn("13800000004", 0.5, "0");
        ShowerActivity shower = openShower();
        assertEquals("0.5(余额不足)", text(shower, R.id.tv_zongyve));
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.settle();
        assertEquals("余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shower).getNextStartedActivity());
    }

    @Test
    public void anUnknownOrMissingMeterTypeDoesNotConnect() {
        // sbType "2" is neither "0" nor "1", so the click shows a toast instead of searching.
        app.logIn("13800000005", 20, "2");
        ShowerActivity shower = openShower();
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.settle();
        assertEquals("获取失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shower).getNextStartedActivity());

        // the shower data did not load: no meter type at all
        app.server.on("sbgl.do?action=getSbType", call -> Reply.fail(1, "系统繁忙"));
        shower = openShower();
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.settle();
        assertEquals("获取失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shower).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheConnectClickSendsToLogin() {
        // Without logIn, the connect click starts the login screen and closes the shower.
        ShowerActivity shower = openShower();
        app.click(shower.findViewById(R.id.iv_ble_status));
        Intent next = shadowOf(shower).getNextStartedActivity();
        assertEquals("com.galdarix.haiqu.ui.my.activity.LoginActivity1", next.getComponent().getClassName());
        assertTrue(shower.isFinishing());
    }

    @Test
    public void anAdminGetsTheRenameEntryWithTheConnectedMeter() {
        Accounts.Account user = app.logIn("13800000006", 20, "0");
        // isAdmin "0" makes tv_ad appear, but only once a meter is connected.
        user.isAdmin = "0";
        home.addMeter(MAC, user.unvObjid, "1号楼101");
        ShowerActivity shower = openShower();
        assertFalse(shower.findViewById(R.id.tv_ad).isShown());
        connect(app, shower, 0);
        assertTrue(shower.findViewById(R.id.tv_ad).isShown());
        app.click(shower.findViewById(R.id.tv_ad));
        ShadowActivity.IntentForResult rename = shadowOf(shower).getNextStartedActivityForResult();
        assertEquals(EquipmentRenameActivity.class.getName(), rename.intent.getComponent().getClassName());
        // The extra is the serializable device, and its address is the meter's MAC with colons.
        assertEquals(MAC, ((client.android.yixiaotong.sdk.bluetooth.BluetoothDevice)
                rename.intent.getSerializableExtra("mac")).address);
    }
}
