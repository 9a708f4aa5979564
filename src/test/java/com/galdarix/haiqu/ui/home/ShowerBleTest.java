/*
 * Runs the shower screen against a meter installed with JsonMeterAnswerer. Its commands list
 * records each command the app writes, and its fields set the usage, alarm or opening user the
 * meter reports. connectedShower registers the meter for the user's school, starts ShowerActivity,
 * connects through ShowerSdkTest.connect with flag 1, and waits for the inspection. Each test then
 * clicks iv_ble_status to start and stop, and checks the commands sent, the amounts on screen, and
 * the orders, coupons, alarms and balance held by HomeRoutes.
 */
package com.galdarix.haiqu.ui.home;

import static com.galdarix.haiqu.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.HomeRoutes;
import com.galdarix.haiqu.host.JsonMeterAnswerer;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.host.WaterMeterStandIn;
import com.galdarix.haiqu.ui.home.acticity.ShowerActivity;
import com.galdarix.haiqu.ui.home.acticity.ShowerTicketActivity;
import com.galdarix.haiqu.ui.home.fragment.AvailableVouchersFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shower on the generic BLE meter (stored sbType 1): FastBle scan and connect, notifications, the
 * inspection, then start and stop through the equipment service, the bill settled by saveBathRecord2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class ShowerBleTest {

    static final String MAC = "C8:FD:19:00:02:01";

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * A new one is made for each test instance, and tests set usedFen, an alarm or the opening
     * user on it before or during the shower.
     */
    private JsonMeterAnswerer firmware = new JsonMeterAnswerer();
    private WaterMeterStandIn meter;
    private HomeRoutes home;

    @Before
    public void setUp() {
        meter = new WaterMeterStandIn("HQ-0201", MAC, firmware).install(RuntimeEnvironment.getApplication());
        home = app.server.area(HomeRoutes.class);
    }

    @After
    public void tearDown() {
        meter.uninstall();
    }

    private ShowerActivity connectedShower(Accounts.Account user) {
        return connectedShower(user, new Intent());
    }

    private ShowerActivity connectedShower(Accounts.Account user, Intent start) {
        // The meter is registered under the user's unvObjid before connecting, and the address
        // given here is what tv_huasa shows afterwards.
        home.addMeter(MAC, user.unvObjid, "2号楼305");
        ShowerActivity shower = Robolectric.buildActivity(ShowerActivity.class, start).setup().get();
        app.settle();
        // Flag 1 is what the search screen receives for the stored sbType "1" that logIn set.
        ShowerSdkTest.connect(app, shower, 1);
        app.idleFor(2000); // notifications on, then the inspection command and the meter's answer
        return shower;
    }

    @Test
    public void startAndStopChargeWhatTheMeterBills() {
        Accounts.Account user = app.logIn("13900000001", 20, "1");
        // minMoney 2 appears as money:200 in the open command, so the meter gets the amount in
        // hundredths.
        user.minMoney = 2;
        ShowerActivity shower = connectedShower(user);
        assertEquals("2号楼305", text(shower, R.id.tv_huasa));
        assertEquals(Arrays.asList("{cmd:check}"), firmware.commands);

        app.click(shower.findViewById(R.id.iv_ble_status)); // start
        app.idleFor(2000);
        assertEquals("{cmd:open,cusid:" + user.userNumber + ",money:200}", firmware.commands.get(1));
        assertEquals(shower.getString(R.string.shower_str14), text(shower, R.id.tv_bind_status));

        // 150 hundredths used shows 1.50 spent and 1.50 charged, closes a type "1" order and
        // leaves 20 - 1.50 = 18.5.
        firmware.usedFen = 150;
        app.click(shower.findViewById(R.id.iv_ble_status)); // stop
        app.idleFor(3000);
        assertEquals("{cmd:close,cusid:" + user.userNumber + "}", firmware.commands.get(2));
        // The clear command is sent right after close.
        assertEquals("{cmd:clear}", firmware.commands.get(3));
        assertEquals("1.50", text(shower, R.id.tv_xiaofei));
        assertEquals("1.50", text(shower, R.id.tv_kouchu));
        assertEquals(shower.getString(R.string.shower_str15), text(shower, R.id.tv_bind_status));
        HomeRoutes.BathOrder order = home.bathOrders.get(0);
        assertTrue(order.closed);
        assertEquals("1", order.orderType);
        assertEquals(18.5, user.money, 0.001);
    }

    @Test
    public void aCouponChosenInTheTicketListPaysUpToItsValue() {
        Accounts.Account user = app.logIn("13900000004", 20, "1");
        user.minMoney = 2;
        long now = System.currentTimeMillis();
        // A 1 yuan coupon, valid from a day ago to ten days ahead, so it lists as available.
        HomeRoutes.Coupon coupon = home.addCoupon(user, 1, now - HomeRoutes.DAY, now + 10 * HomeRoutes.DAY);
        // the ticket list (not in picker mode, as the My tab opens it): a coupon opens the shower with it
        ShowerTicketActivity tickets = Robolectric.buildActivity(ShowerTicketActivity.class, new Intent()).setup().get();
        app.idleFor(1500);
        // Row 0 is that coupon. Outside picker mode a click starts ShowerActivity directly instead
        // of returning a result.
        Screen.row(ShowerTicketTest.listOf(tickets, AvailableVouchersFragment.class), 0).performClick();
        Intent toShower = shadowOf(tickets).getNextStartedActivity();
        assertEquals(ShowerActivity.class.getName(), toShower.getComponent().getClassName());

        // The shower is started with the ticket list's own intent, so the coupon comes with it.
        ShowerActivity shower = connectedShower(user, toShower);
        assertEquals("1元优惠券", text(shower, R.id.tv_bathTicket));
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.idleFor(2000);
        app.click(shower.findViewById(R.id.iv_ble_status));
        app.idleFor(3000);
        assertEquals("1.50", text(shower, R.id.tv_xiaofei));
        // Of the 1.50 used, the coupon covers 1.00, so 0.50 is charged and the balance falls from
        // 20 to 19.5.
        assertEquals("0.50", text(shower, R.id.tv_kouchu));
        assertTrue(coupon.used);
        assertEquals(19.5, user.money, 0.001);
    }

    @Test
    public void anAlarmAtInspectionIsReported() {
        Accounts.Account user = app.logIn("13900000002", 20, "1");
        // The alarm is set before connecting, so the inspection answer carries it and the app
        // reports it with the colonless MAC.
        firmware.raiseAlarm("flow");
        connectedShower(user);
        assertEquals(1, home.alarms.size());
        assertEquals("C8FD19000201", home.alarms.get(0).get("sbMac"));
        assertEquals("1:1", home.alarms.get(0).get("bjNr"));
    }

    @Test
    public void aMeterInUseByAnotherUserIsNotOpened() {
        Accounts.Account user = app.logIn("13900000003", 20, "1");
        // The meter reports itself opened by a user number other than this user's.
        firmware.openedBy(user.userNumber + 1, 100);
        ShowerActivity shower = connectedShower(user);
        // the inspection finds the meter busy with someone else's shower: the screen tells to go back
        assertEquals(shower.getString(R.string.shower_str13), text(shower, R.id.tv_bind_status));
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("返回主页", shadowOf(notice).getTitle().toString());
    }
}
