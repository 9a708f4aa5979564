/*
 * Tests ShowerTicketActivity's three coupon tabs and the result it returns in picker mode. Coupons
 * are added to HomeRoutes with a value and a validity window. listOf finds a tab's RecyclerView by
 * fragment class, and rows counts that list's data items. The first test opens the list from
 * ShowerActivity's tv_bathTicket, checks one coupon per tab and hands the chosen one back to the
 * shower. The second test takes no coupon and gets "no" back.
 */
package com.galdarix.haiqu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.HomeRoutes;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.ui.home.acticity.ShowerActivity;
import com.galdarix.haiqu.ui.home.acticity.ShowerTicketActivity;
import com.galdarix.haiqu.ui.home.fragment.AvailableVouchersFragment;
import com.galdarix.haiqu.ui.home.fragment.ExpiredFragment;
import com.galdarix.haiqu.ui.home.fragment.HaveUsedStampsFragment;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The shower tickets as ShowerActivity's coupon button opens them (picker mode, jumpType "1"): the
 * available, used and expired tabs list the user's coupons from the server; a chosen coupon goes back to
 * the shower screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class ShowerTicketTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Searches the fragments in the activity's support FragmentManager and returns the list inside
     * the first one of the given class. A missing tab fails the test with the tab's name, and
     * ShowerBleTest uses this too.
     */
    static RecyclerView listOf(ShowerTicketActivity tickets, Class<? extends Fragment> tab) {
        for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return Screen.list(f.getView());
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static int rows(RecyclerView list) {
        // getDataCount on the PullRecyclerView adapter gives the number of coupons the tab holds.
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount();
    }

    @Test
    public void tabsListTheCouponsAndTheChosenOneGoesToTheShower() {
        Accounts.Account user = app.logIn("13500000001", 20, "0");
        HomeRoutes home = app.server.area(HomeRoutes.class);
        long now = System.currentTimeMillis();
        // Valid from a day ago to ten days ahead and not used, so it belongs in the available tab.
        home.addCoupon(user, 2, now - HomeRoutes.DAY, now + 10 * HomeRoutes.DAY);
        // Same window but marked used, so it belongs in the used tab.
        home.addCoupon(user, 3, now - HomeRoutes.DAY, now + 10 * HomeRoutes.DAY).used = true;
        // Its window ended a day ago, so it belongs in the expired tab.
        home.addCoupon(user, 5, now - 10 * HomeRoutes.DAY, now - HomeRoutes.DAY);

        ShowerActivity shower = Robolectric.buildActivity(ShowerActivity.class, new Intent()).setup().get();
        app.settle();
        app.click(shower.findViewById(R.id.tv_bathTicket));
        ShadowActivity.IntentForResult pickIt = shadowOf(shower).getNextStartedActivityForResult();
        assertEquals(ShowerTicketActivity.class.getName(), pickIt.intent.getComponent().getClassName());
        // jumpType "1" is picker mode, where choosing a coupon returns a result instead of
        // starting the shower.
        assertEquals("1", pickIt.intent.getStringExtra("jumpType"));

        ShowerTicketActivity tickets = Robolectric.buildActivity(ShowerTicketActivity.class, pickIt.intent).setup().get();
        app.idleFor(1500); // the used and expired tabs load a second after they show
        RecyclerView available = listOf(tickets, AvailableVouchersFragment.class);
        RecyclerView used = listOf(tickets, HaveUsedStampsFragment.class);
        RecyclerView expired = listOf(tickets, ExpiredFragment.class);
        assertEquals(1, rows(available));
        assertEquals(1, rows(used));
        assertEquals(1, rows(expired));
        assertNotNull(Screen.withText(Screen.row(available, 0), "2元洗澡券"));
        assertNotNull(Screen.withText(Screen.row(used, 0), "3元洗澡券"));
        assertNotNull(Screen.withText(Screen.row(expired, 0), "5元洗澡券"));
        // an expired coupon keeps its grey style: no "use" mark
        assertEquals(android.view.View.GONE, Screen.row(expired, 0).findViewById(R.id.tv_duihuan).getVisibility());

        // Choosing the coupon finishes the list with RESULT_OK. The result is handed to the shower
        // by hand, and the shower then shows the coupon's value.
        Screen.row(available, 0).performClick();
        assertTrue(tickets.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tickets).getResultCode());
        shadowOf(shower).receiveResult(pickIt.intent, shadowOf(tickets).getResultCode(), shadowOf(tickets).getResultIntent());
        assertEquals("2元优惠券", ((TextView) shower.findViewById(R.id.tv_bathTicket)).getText().toString());
    }

    @Test
    public void noCouponAtAllIsAChoiceToo() {
        app.logIn("13500000002", 20, "0");
        Intent pick = new Intent().putExtra("jumpType", "1");
        ShowerTicketActivity tickets = Robolectric.buildActivity(ShowerTicketActivity.class, pick).setup().get();
        app.idleFor(1500); // the used and expired tabs load a second after they show
        assertEquals(0, rows(listOf(tickets, AvailableVouchersFragment.class)));
        // With an empty available tab, tv_nocoupons finishes with RESULT_OK and sets coupons to
        // "no".
        app.click(tickets.findViewById(R.id.tv_nocoupons));
        assertEquals(Activity.RESULT_OK, shadowOf(tickets).getResultCode());
        assertEquals("no", shadowOf(tickets).getResultIntent().getStringExtra("coupons"));
    }
}
