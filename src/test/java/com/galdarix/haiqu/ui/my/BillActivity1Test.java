/*
 * Robolectric tests of BillActivity1's bill list, filtered by type through a popup and by month
 * through a picker. Bills are added to the test server's Ledger for a logged-in account, dated
 * with monthsAgo(). After each filter change, rowWith() looks for a row showing a given amount.
 * One test checks the hint shown when an account has no bills at all.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.list;
import static com.galdarix.haiqu.Screen.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Ledger;
import com.galdarix.haiqu.ui.my.activity.BillActivity1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** BillActivity1 as the My tab opens it: the stand-in's bills, filtered by month and type. */
@RunWith(RobolectricTestRunner.class)
public class BillActivity1Test {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Pins the day to the 10th before stepping back, so the date always stays inside the target
     * month. For example, two months back from the 31st still lands on the 10th of that month.
     */
    private static long monthsAgo(int months) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.DAY_OF_MONTH, 10);
        at.add(Calendar.MONTH, -months);
        return at.getTimeInMillis();
    }

    /**
     * Scans the rows the list reports and returns the first row with a view that contains the
     * text, or null when no row matches.
     */
    private static View rowWith(Activity activity, String text) {
        for (int i = 0; i < Screen.rows(activity); i++) {
            View row = Screen.row(list(root(activity)), i);
            // A position can have no row view yet, so null rows are skipped rather than searched.
            if (row != null && Screen.withText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void monthAndTypeFiltersNarrowTheBills() {
        Accounts.Account me = rule.loginAs("13800009001", "pw");
        Ledger ledger = Ledger.of(rule.server);
        // Bath bills are shown with a minus sign and top-ups with a plus sign, both with two
        // decimals: 1.25 shows as "-1.25" and 50 as "+50.00".
        ledger.addBill(me.userId, Ledger.BATH, 1.25, "XZ1", "null", monthsAgo(0));
        ledger.addBill(me.userId, Ledger.TOP_UP, 50, "CZ1", "null", monthsAgo(0));
        ledger.addBill(me.userId, Ledger.BATH, 2.5, "XZ2", "null", monthsAgo(2));

        BillActivity1 activity = Robolectric.buildActivity(BillActivity1.class).setup().get();
        rule.settle();
        // Bills from two different months all appear on first opening, so no month filter applies
        // at the start.
        assertNotNull(rowWith(activity, "-1.25"));
        assertNotNull(rowWith(activity, "+50.00"));
        assertNotNull(rowWith(activity, "-2.50"));

        rule.click(activity.findViewById(R.id.ll_type));
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // r5 in the type popup selects the bath type. The type filter stays in force through the
        // month change below.
        rule.click(popup.getContentView().findViewById(R.id.r5));
        assertEquals("洗澡消费", Screen.text(root(activity), R.id.tv_type));
        assertNotNull(rowWith(activity, "-1.25"));
        assertNotNull(rowWith(activity, "-2.50"));
        assertNull(rowWith(activity, "+50.00"));

        // Two months back, bath only: one bill.
        rule.click(activity.findViewById(R.id.rl_time));
        // The year and month wheels are the last two NumberPickers shown.
        List<NumberPicker> wheels = Screen.shown(activity.getWindow().getDecorView(), NumberPicker.class, 0);
        Calendar back = Calendar.getInstance();
        back.setTimeInMillis(monthsAgo(2));
        wheels.get(wheels.size() - 2).setValue(back.get(Calendar.YEAR));
        // Calendar months count from 0, so the wheel gets one more. For example, a March date
        // gives MONTH 2, and the wheel is set to 3.
        wheels.get(wheels.size() - 1).setValue(back.get(Calendar.MONTH) + 1);
        // The picker's submit button applies the chosen month, which leaves only the 2.50 bath
        // bill from two months back.
        rule.click(Screen.shown(activity.getWindow().getDecorView(), View.class, R.id.widget_picker_submit).get(0));
        assertNotNull(rowWith(activity, "-2.50"));
        assertNull(rowWith(activity, "-1.25"));
    }

    @Test
    public void aMonthWithoutBillsSaysSo() {
        rule.loginAs("13800009002", "pw");
        BillActivity1 activity = Robolectric.buildActivity(BillActivity1.class).setup().get();
        rule.settle();
        // The account has no bills, so the list is empty and tv_data is shown with the empty-bill
        // hint.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_data).getVisibility());
        assertEquals("您当前账单为空", Screen.text(root(activity), R.id.tv_data));
    }
}
