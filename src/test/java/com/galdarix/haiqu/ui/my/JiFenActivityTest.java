/*
 * Checks JiFenActivity's points screen. The total is the Account's stored points field, while the
 * list rows come from Ledger records added on the server. A second test replaces the saved openId
 * with one the server does not know, and the activity must then start LoginActivity1 and finish.
 */
package com.galdarix.haiqu.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Ledger;
import com.galdarix.haiqu.ui.my.activity.JiFenActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JiFenActivity as the My tab opens it: stored points and the stand-in's points records. */
@RunWith(RobolectricTestRunner.class)
public class JiFenActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Test
    public void pointsRecordsAreListed() {
        Accounts.Account me = rule.server.accounts().create("13800010001", "pw", "1001", "东湖大学", "S10");
        // The field is 15 while the ledger records sum to -5, and the screen shows 15, so the
        // total is not the sum of the records.
        me.points = 15;
        rule.loginAs("13800010001", "pw");
        Ledger.of(rule.server).addPoints(me.userId, Ledger.SIGN_IN_POINTS, 5);
        Ledger.of(rule.server).addPoints(me.userId, Ledger.EXCHANGE_POINTS, -10);

        JiFenActivity activity = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        rule.settle();
        assertEquals("15", Screen.text(Screen.root(activity), R.id.tv_jifen_points));
        // The record added last is row 0, so the list is newest first.
        View exchange = Screen.row(Screen.list(Screen.root(activity)), 0);
        assertNotNull(Screen.withText(exchange, "兑换积分"));
        assertNotNull(Screen.withText(exchange, "-10"));
        View sign = Screen.row(Screen.list(Screen.root(activity)), 1);
        assertNotNull(Screen.withText(sign, "签到积分"));
        // Positive amounts get a "+" prefix, while negative ones keep their "-".
        assertNotNull(Screen.withText(sign, "+5"));
    }

    @Test
    public void anUnknownSessionSendsToLogin() {
        rule.loginAs("13800010002", "pw");
        // Replaces the openId that loginAs saved in the "spUtils" preferences; commit writes
        // synchronously, so the activity starts with the stale value.
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", android.content.Context.MODE_PRIVATE)
                .edit().putString("openId", "stale").commit();
        JiFenActivity activity = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        rule.settle();
        Intent next = Screen.nextStarted(activity);
        assertEquals(LoginActivity1.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
