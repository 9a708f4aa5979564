/*
 * Drives MainActivity opened on its fourth tab (extra "tab" = 3) under Robolectric, with
 * AppTestRule supplying the fake server, logins, clicks and settling. Each test seeds server-side
 * account state first and only then opens the tab, so the header can only show that state if the
 * tab fetches it. Clicks are checked through the intents the activity starts. Screen.nextStarted
 * hands these back one at a time and returns null once none are left. The last test replaces the
 * stored session id and fakes the system task list before opening the tab, so the tab starts with
 * a session the server does not know.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.nextStarted;
import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.ui.home.acticity.ShowerTicketActivity;
import com.galdarix.haiqu.ui.my.activity.BillActivity1;
import com.galdarix.haiqu.ui.my.activity.BlogListActivity;
import com.galdarix.haiqu.ui.my.activity.DraftBoxActivity;
import com.galdarix.haiqu.ui.my.activity.FaultActivity;
import com.galdarix.haiqu.ui.my.activity.FollowActivity;
import com.galdarix.haiqu.ui.my.activity.HelpActivity;
import com.galdarix.haiqu.ui.my.activity.JiFenActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.PersonalHomeActivity;
import com.galdarix.haiqu.ui.my.activity.SetUpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The My tab of the app's start (MainActivity tab 3): header from getUserInfo, the rows, 9001. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * setup() runs the activity through create, start and resume. settle is called before
     * returning so that work queued during that start has run before any test reads a view.
     */
    private MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 3)).setup().get();
        rule.settle();
        return main;
    }

    /**
     * Clicks the view with the given id and returns the class name of the activity that click
     * started, or null when nextStarted finds none. This lets one assertion cover both a row's own
     * screen and a redirect to login.
     */
    private String started(MainActivity main, int row) {
        rule.click(main.findViewById(row));
        Intent intent = nextStarted(main);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void headerShowsTheServersProfile() {
        // Profile fields are set on the server's account before the tab opens, so they reach the
        // screen only through the tab's own request.
        Accounts.Account account = rule.loginAs("13800005001", "pw");
        account.nickName = "小红";
        account.points = 42;
        account.userRank = 2;
        // A second account that follows the logged-in one gives a fan count of 1, while the follow
        // count stays 0.
        Accounts.Account fan = rule.server.accounts().create("13800005002", "pw", "1001", "东湖大学", "S2");
        com.galdarix.haiqu.host.Friends.of(rule.server).setFollowing(fan, account, true);
        account.blogCnt = 3;

        // Expected texts are the server values as strings; for example, points 42 shows as "42"
        // and blogCnt 3 as "3".
        MainActivity main = openMyTab();
        assertEquals("小红", text(root(main), R.id.tv_user_name));
        assertEquals("S13800005001", text(root(main), R.id.tv_user_Num));
        assertEquals("42", text(root(main), R.id.tv_points));
        assertEquals("1", text(root(main), R.id.tv_fans_cnt));
        assertEquals("0", text(root(main), R.id.tv_follow_cnt));
        assertEquals("3", text(root(main), R.id.tv_blog_cnt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_crown).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() {
        Accounts.Account account = rule.loginAs("13800005003", "pw");
        MainActivity main = openMyTab();
        // Each call consumes exactly one started intent, so the rows are checked in order and an
        // earlier launch never leaks into a later check.
        assertEquals(JiFenActivity.class.getName(), started(main, R.id.rl_jifen));
        assertEquals(BillActivity1.class.getName(), started(main, R.id.rl_zhangdan));
        assertEquals(ShowerTicketActivity.class.getName(), started(main, R.id.rl_xizaoquan));
        assertEquals(FaultActivity.class.getName(), started(main, R.id.rl_guzhang));
        assertEquals(DraftBoxActivity.class.getName(), started(main, R.id.rl_draft_box));

        // The settings row starts SetUpActivity for a result, so its intent is read from
        // getNextStartedActivityForResult rather than nextStarted.
        rule.click(main.findViewById(R.id.rl_shezhi));
        ShadowActivity.IntentForResult setup = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SetUpActivity.class.getName(), setup.intent.getComponent().getClassName());
        // A request started from a support fragment carries the fragment's index in the upper bits
        // of the code the activity sees, so only the low 16 bits are compared with JUMP_SUTUP.
        assertEquals(MyFragment.JUMP_SUTUP, setup.requestCode & 0xffff);

        rule.click(main.findViewById(R.id.rl_bangzhu));
        Intent help = nextStarted(main);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/widget/html/help.html", help.getStringExtra("startUrl"));
        // appParam joins the account's openId and the device IMEI with a hyphen.
        assertEquals(account.openId + "-" + com.blankj.utilcode.util.PhoneUtils.getIMEI(), help.getStringExtra("appParam"));

        rule.click(main.findViewById(R.id.linearLayout));
        Intent home = nextStarted(main);
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(account.userId, home.getStringExtra("userId"));

        Intent follows = null;
        // The follow and fan counters open the same FollowActivity and differ only by the int
        // extra "type": 0 for follows, 1 for fans.
        rule.click(main.findViewById(R.id.ll_follow_count));
        follows = nextStarted(main);
        assertEquals(FollowActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals(0, follows.getIntExtra("type", 0));
        rule.click(main.findViewById(R.id.ll_fans_count));
        assertEquals(1, nextStarted(main).getIntExtra("type", 0));
        rule.click(main.findViewById(R.id.ll_feeling_count));
        Intent blogs = nextStarted(main);
        assertEquals(BlogListActivity.class.getName(), blogs.getComponent().getClassName());
        assertEquals(account.userId, blogs.getStringExtra("userId"));
    }

    @Test
    public void loggedOutRowsOpenTheLoginScreen() {
        // There is no loginAs here, so the header shows the logged-out name and the guarded rows
        // redirect to LoginActivity1 instead of their own screens.
        MainActivity main = openMyTab();
        assertEquals("未登录", text(root(main), R.id.tv_user_name));
        assertEquals(LoginActivity1.class.getName(), started(main, R.id.rl_jifen));
        assertEquals(LoginActivity1.class.getName(), started(main, R.id.rl_draft_box));
        assertEquals(LoginActivity1.class.getName(), started(main, R.id.linearLayout));
    }

    @Test
    public void anUnknownSession9001LogsOutAndOpensLogin() {
        rule.loginAs("13800005004", "pw");
        // commit writes synchronously, so the stale openId is already stored before the tab's
        // first request reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE)
                .edit().putString("openId", "stale-session").commit();
        // The task list the system keeps: the app's start in front (MyFragment looks for the login screen there).
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        MainActivity main = openMyTab();

        java.util.List<String> opened = new java.util.ArrayList<>();
        // Every started intent is drained into a list, because the tab may start more than one
        // activity. The list also serves as the failure message.
        for (Intent next = nextStarted(main); next != null; next = nextStarted(main)) {
            opened.add(next.getComponent().getClassName());
        }
        org.junit.Assert.assertTrue(opened.toString(), opened.contains(LoginActivity1.class.getName()));
        assertEquals("登录已失效,请重新登录", Screen.toast());
        // The default of true means the check fails unless isLogin was actually written as false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE)
                .getBoolean("isLogin", true));

    }
}
