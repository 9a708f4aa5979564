/*
 * Opens SetUpActivity, either directly or from the My tab, and follows its rows into the phone,
 * email, password, device, message, about and feedback screens. follow clicks a row, checks which
 * activity it started and builds that activity from the same intent, so each screen runs with the
 * extras SetUpActivity gave it. Effects are checked on the fake server's account, on the "spUtils"
 * and "SlideSwitch" preference files and, for push, on a static field read by reflection. The
 * logout test hands SetUpActivity's result back to MainActivity by hand.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.list;
import static com.galdarix.haiqu.Screen.nextStarted;
import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.text;
import static com.galdarix.haiqu.Screen.toast;
import static com.galdarix.haiqu.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.ui.my.activity.AboutUsActivity;
import com.galdarix.haiqu.ui.my.activity.ChangeEmailActivity;
import com.galdarix.haiqu.ui.my.activity.ChangePhoneActivity;
import com.galdarix.haiqu.ui.my.activity.ChangePwdActivity;
import com.galdarix.haiqu.ui.my.activity.FeedBackActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.LoginEquipmentActivity;
import com.galdarix.haiqu.ui.my.activity.MessageActivity;
import com.galdarix.haiqu.ui.my.activity.SetUpActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** SetUpActivity as the My tab opens it (for result) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Reads the preference file where these tests look up isLogin and msisdn, fetched fresh on
     * each call.
     */
    private SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    private SetUpActivity openSettings() {
        return Robolectric.buildActivity(SetUpActivity.class).setup().get();
    }

    /**
     * Returns the started screen after settling, so its first request has answered. The class
     * check fails the test at the row that started the wrong screen.
     */
    private <T extends Activity> T follow(Activity from, int row, Class<T> type) {
        rule.click(from.findViewById(row));
        Intent started = nextStarted(from);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        rule.settle();
        return activity;
    }

    @Test
    public void logoutEndsTheSessionAndTheMyTabShowsLoggedOut() {
        Accounts.Account me = rule.loginAs("13800013001", "pw");
        // Opening through the My tab yields the intent and for-result request that SetUpActivity
        // is really started with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 3)).setup().get();
        rule.settle();
        rule.click(main.findViewById(R.id.rl_shezhi));
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class, forResult.intent).setup().get();
        // Logging in registered at least one device on the server, so logout clearing the list is
        // visible.
        assertFalse(me.devices.isEmpty());

        rule.click(setup.findViewById(R.id.btn_logout));
        assertTrue(setup.isFinishing());
        // Logout finishes the activity with RESULT_LOGOUT, clears the server's device list and
        // writes isLogin as false.
        assertEquals(SetUpActivity.RESULT_LOGOUT, shadowOf(setup).getResultCode());
        assertTrue(me.devices.isEmpty());
        assertFalse(settings().getBoolean("isLogin", true));

        // The result is delivered to MainActivity by hand, with no data intent, and the tab then
        // shows the logged-out name.
        shadowOf(main).receiveResult(forResult.intent, SetUpActivity.RESULT_LOGOUT, null);
        assertEquals("未登录", text(root(main), R.id.tv_user_name));
    }

    @Test
    public void changePhoneUnbindsThenBindsAndTheNewNumberLogsIn() {
        Accounts.Account me = rule.loginAs("13800013002", "pw");
        ChangePhoneActivity phone = follow(openSettings(), R.id.tv_setup_phone, ChangePhoneActivity.class);
        // The screen opens with the current number already filled in.
        assertEquals("13800013002", text(root(phone), R.id.et_phone));

        // Step one unbinds the current number with the code sent to it. Step two binds the new
        // number with a code sent to that number.
        rule.click(phone.findViewById(R.id.tv_get_mess_code));
        type(phone, R.id.et_mess_code, rule.server.lastSmsCode("13800013002"));
        rule.click(phone.findViewById(R.id.btn_ok));
        assertEquals("解绑成功", toast());

        type(phone, R.id.et_phone, "13800013992");
        rule.click(phone.findViewById(R.id.tv_get_mess_code));
        type(phone, R.id.et_mess_code, rule.server.lastSmsCode("13800013992"));
        rule.click(phone.findViewById(R.id.btn_ok));
        assertEquals("绑定成功", toast());
        // After binding, the screen opens LoginActivity1 and closes. The stored msisdn becomes the
        // new number, and the old number no longer finds an account.
        assertEquals(LoginActivity1.class.getName(), nextStarted(phone).getComponent().getClassName());
        assertTrue(phone.isFinishing());
        assertEquals("13800013992", settings().getString("msisdn", ""));
        assertNull(rule.server.accounts().byPhone("13800013002"));
        // assertSame shows the same account object now answers to the new number with its old
        // password.
        assertSame(me, rule.loginAs("13800013992", "pw"));
    }

    @Test
    public void bindingANewNumberNeedsItsOwnCode() {
        rule.loginAs("13800013003", "pw");
        ChangePhoneActivity phone = follow(openSettings(), R.id.tv_setup_phone, ChangePhoneActivity.class);
        rule.click(phone.findViewById(R.id.tv_get_mess_code));
        String sent = rule.server.lastSmsCode("13800013003");
        // Picks a code that is sure to differ from the one sent: "111111" when the server sent
        // "000000", else "000000". A wrong code on the unbind step must leave the old number
        // bound.
        type(phone, R.id.et_mess_code, sent.equals("000000") ? "111111" : "000000");
        rule.click(phone.findViewById(R.id.btn_ok));
        assertEquals("验证码错误", toast());
        assertNotNull(rule.server.accounts().byPhone("13800013003"));
    }

    @Test
    public void changeEmailWithItsCodeThenOnToThePhoneStep() {
        Accounts.Account me = rule.loginAs("13800013004", "pw");
        ChangeEmailActivity email = follow(openSettings(), R.id.tv_setup_email, ChangeEmailActivity.class);
        type(email, R.id.et_email, "my_name@campus.example");
        rule.click(email.findViewById(R.id.tv_get_mess_code));
        // The email code is looked up by the email address, the same way phone codes are looked up
        // by number.
        type(email, R.id.et_mess_code, rule.server.lastSmsCode("my_name@campus.example"));
        rule.click(email.findViewById(R.id.btn_ok));
        assertEquals("邮箱绑定成功", toast());
        assertEquals("my_name@campus.example", me.email);
        // A successful email binding moves on to ChangePhoneActivity.
        assertEquals(ChangePhoneActivity.class.getName(), nextStarted(email).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        Accounts.Account me = rule.loginAs("13800013005", "oldpw");
        ChangePwdActivity pwd = follow(openSettings(), R.id.tv_setup_pwd, ChangePwdActivity.class);
        // The new-password fields stay filled across both attempts; only the old password is
        // retyped.
        type(pwd, R.id.et_old_pwd, "wrong");
        type(pwd, R.id.et_new_pwd, "newpw1");
        type(pwd, R.id.et_new_pwd_again, "newpw1");
        rule.click(pwd.findViewById(R.id.btn_change_pwd));
        assertEquals("原密码错误", toast());
        // A wrong old password must leave the stored password untouched.
        assertEquals("oldpw", me.password);
        type(pwd, R.id.et_old_pwd, "oldpw");
        rule.click(pwd.findViewById(R.id.btn_change_pwd));
        assertEquals("密码修改成功", toast());
        assertTrue(pwd.isFinishing());
        assertEquals("newpw1", me.password);
    }

    @Test
    public void loginDevicesAreListedAndOneIsDeleted() {
        Accounts.Account me = rule.loginAs("13800013006", "pw");
        // A second device is added beside the one login registered, so the list has 2 entries
        // before the delete and 1 after.
        me.devices.put("860000000000077", "Other Phone");
        LoginEquipmentActivity devices = follow(openSettings(), R.id.tv_setup_equipment, LoginEquipmentActivity.class);
        rule.idleFor(1000);
        android.view.View other = null;
        // Rows are scanned for the one showing "Other Phone"; if several match, the last one wins.
        for (int i = 0; i < Screen.rows(devices); i++) {
            android.view.View row = Screen.row(list(root(devices)), i);
            if (row != null && Screen.withText(row, "Other Phone") != null) {
                other = row;
            }
        }
        assertNotNull(other);
        rule.click(other.findViewById(R.id.btn_del));
        // Delete asks for confirmation in an AlertDialog, whose confirm button is found by its
        // text and clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        rule.click(Screen.withText(confirm.getWindow().getDecorView(), "确定"));
        assertFalse(me.devices.containsKey("860000000000077"));
        assertEquals(1, me.devices.size());
    }

    @Test
    public void messageSwitchesAreKeptAndTheMessageSwitchBindsThePushAlias() {
        Accounts.Account me = rule.loginAs("13800013007", "pw");
        MessageActivity message = follow(openSettings(), R.id.tv_setup_message, MessageActivity.class);
        Switch messages = message.findViewById(R.id.ss_btn_message);
        // The first click on the message switch must leave the static alias null. The second click
        // must set it to the user's id.
        rule.click(messages);
        assertNull(ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        rule.click(messages);
        assertEquals(me.userId, ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        Switch voice = message.findViewById(R.id.ss_btn_voice);
        // The voice switch starts checked. One click stores is_voice_open as false, and reading it
        // with a default of true makes an unwritten key fail.
        assertTrue(voice.isChecked());
        rule.click(voice);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("SlideSwitch", Context.MODE_PRIVATE)
                .getBoolean("is_voice_open", true));
    }

    @Test
    public void aboutAndFeedbackOpenTheirPages() {
        Accounts.Account me = rule.loginAs("13800013008", "pw");
        SetUpActivity setup = openSettings();
        rule.click(setup.findViewById(R.id.tv_setup_about));
        Intent about = nextStarted(setup);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // About opens a local asset page. Feedback's appParam must start with the openId followed
        // by a hyphen.
        assertEquals("file:///android_asset/widget/html/about.html", about.getStringExtra("startUrl"));
        rule.click(setup.findViewById(R.id.tv_setup_feedback));
        Intent feedback = nextStarted(setup);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("appParam").startsWith(me.openId + "-"));
    }
}
