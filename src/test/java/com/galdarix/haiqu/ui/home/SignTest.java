/*
 * Robolectric tests of the sign-in screen for a logged-in account, driven through the real
 * SignActivity against the test server held by AppTestRule. Each test logs an account in, opens
 * the screen with open(), and then taps the check-in image or exchanges the first ticket through
 * exchange(). The results are checked on the screen's labels and dialogs, and also on the server's
 * own records of the account's coupons. One test also opens the ticket list screen to show that a
 * bought coupon reaches the user.
 */
package com.galdarix.haiqu.ui.home;

import static com.galdarix.haiqu.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.ui.home.acticity.ShowerTicketActivity;
import com.galdarix.haiqu.ui.home.acticity.SignActivity;
import com.galdarix.haiqu.ui.home.fragment.AvailableVouchersFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in (the Home tab's Sign tile, logged in): check-in adds points, the tickets, exchanging points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class SignTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Runs SignActivity through its whole start-up and then advances app time by 1.5 seconds. The
     * delayed ticket list is therefore in place before any test reads the screen, and every test
     * here opens the screen this way.
     */
    private SignActivity open() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, new Intent()).setup().get();
        app.idleFor(1500); // the ticket list loads a second after the screen shows
        return sign;
    }

    /** Taps a ticket, then the confirm dialog's button. */
    private void exchange(SignActivity sign, String button) {
        // Always exchanges the first ticket row. The click goes to the row's ll_bg child, not to
        // the row view itself.
        RecyclerView tickets = Screen.list(sign.findViewById(R.id.pull_recycler_view));
        Screen.row(tickets, 0).findViewById(R.id.ll_bg).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The title check makes the helper fail at once if the tap brought up some dialog other
        // than the exchange confirmation.
        assertEquals("确定兑换此券？", org.robolectric.Shadows.shadowOf(confirm).getTitle().toString());
        Screen.withText(confirm.getWindow().getDecorView(), button).performClick();
        // Lets the exchange request and whatever dialog it produces finish, so callers can read
        // the result from ShadowDialog right away.
        app.settle();
    }

    @Test
    public void checkInAddsPointsThatBuyACouponForTheTicketList() {
        // Seeding 7 points makes the later sums traceable: 7 plus 5 for the check-in gives 12, and
        // 12 minus the ticket's 10 points gives 2.
        Accounts.Account user = app.logIn("13400000001", 20, "0");
        user.points = 7;
        SignActivity sign = open();
        assertEquals("点击签到", text(sign, R.id.tv_qiandao));
        assertEquals("7", text(sign, R.id.tv_jfzh));
        assertEquals("0", text(sign, R.id.tv_lxqd));

        // The check-in changes three labels at once: the button text, the points total and the
        // consecutive-day count, which goes from 0 to 1.
        app.click(sign.findViewById(R.id.iv_sign));
        assertEquals("签到成功", text(sign, R.id.tv_qiandao));
        assertEquals("12", text(sign, R.id.tv_jfzh));
        assertEquals("1", text(sign, R.id.tv_lxqd));

        RecyclerView tickets = Screen.list(sign.findViewById(R.id.pull_recycler_view));
        assertNotNull(Screen.withText(Screen.row(tickets, 0), "2元洗澡券"));
        assertNotNull(Screen.withText(Screen.row(tickets, 0), "10积分兑换"));
        exchange(sign, "确定");
        // The outcome is shown in a plain Dialog rather than an AlertDialog, so it is fetched with
        // ShadowDialog and not ShadowAlertDialog.
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertNotNull(Screen.withText(bubble.getWindow().getDecorView(), "兑换成功"));
        assertEquals("2", text(sign, R.id.tv_jfzh));

        // the coupon is now in the user's available tickets
        ShowerTicketActivity list = Robolectric.buildActivity(ShowerTicketActivity.class, new Intent()).setup().get();
        app.idleFor(1500);
        // The shared helpers from ShowerTicketTest find the AvailableVouchersFragment's list and
        // count its rows.
        RecyclerView available = ShowerTicketTest.listOf(list, AvailableVouchersFragment.class);
        assertEquals(1, ShowerTicketTest.rows(available));
        assertNotNull(Screen.withText(Screen.row(available, 0), "2元洗澡券"));
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() {
        app.logIn("13400000002", 20, "0");
        SignActivity sign = open();
        app.click(sign.findViewById(R.id.iv_sign));
        // Opening the screen a second time makes it read the check-in state again, and it now
        // shows the already-signed label.
        sign = open();
        assertEquals("已签到", text(sign, R.id.tv_qiandao));
        app.click(sign.findViewById(R.id.iv_sign));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // The total of 5 is the single check-in's award; the refused second tap added nothing to
        // it.
        assertEquals("5", text(sign, R.id.tv_jfzh));
    }

    @Test
    public void tooFewPointsBuyNothing() {
        // No points are given to this account, so the first ticket's price cannot be met.
        Accounts.Account user = app.logIn("13400000003", 20, "0");
        SignActivity sign = open();
        exchange(sign, "确定");
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertNotNull(Screen.withText(bubble.getWindow().getDecorView(), "积分不足"));
        // Checks the server side as well: the refused exchange created no coupon for the user.
        assertEquals(0, app.server.area(com.galdarix.haiqu.host.HomeRoutes.class).coupons(user).size());
    }
}
