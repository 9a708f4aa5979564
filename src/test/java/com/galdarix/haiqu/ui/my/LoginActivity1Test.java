/*
 * Runs LoginActivity1 against accounts on the test server and checks what it writes to the
 * "spUtils" preferences. A login tap first calls loginCheck. On a device the account has not used,
 * the SMS code section opens, and a second tap on btn_login sends the code too. Tests cover that
 * two-step path, a device already known from an earlier loginAs, a wrong password, a wrong code,
 * local checks that send no request, and an unregistered phone. On success the activity finishes
 * with LOGIN_SUCCESS and a UserBean1 under "userInfo" in its result intent.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.toast;
import static com.galdarix.haiqu.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.bean.UserBean1;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LoginActivity1 as the My tab starts it (no extras), against the accounts the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivity1Test {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * The same preferences file the app writes its session into; tests read it in assertions, and
     * some clear it first.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the phone-state permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Utils.init(app);
        settings = app.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    private LoginActivity1 open() {
        LoginActivity1 activity = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        rule.settle();
        return activity;
    }

    @Test
    public void newDeviceNeedsTheSmsCodeThenTheProfileIsSavedAndReturned() {
        // Created without loginAs, so the server has never seen this device for the account.
        Accounts.Account account = rule.server.accounts().create("13800001001", "secret1", "1001", "东湖大学", "S1001");
        account.nickName = "阿明";
        LoginActivity1 activity = open();
        type(activity, R.id.edit_username, "13800001001");
        type(activity, R.id.edit_password, "secret1");

        rule.click(activity.findViewById(R.id.btn_login));
        // loginCheck says passwordYzm on a device the account never used: the code field opens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_login_code).getVisibility());
        assertFalse(activity.isFinishing());

        // Requesting the code only succeeds once the code section is open.
        rule.click(activity.findViewById(R.id.tv_login_mess_code));
        assertEquals("发送成功", toast());
        type(activity, R.id.et_login_mess_code, rule.server.lastSmsCode("13800001001"));
        rule.click(activity.findViewById(R.id.btn_login));

        assertTrue(activity.isFinishing());
        // The returned user's openId and the saved session fields must all match the server's
        // account.
        assertEquals(LoginActivity1.LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        UserBean1 back = (UserBean1) shadowOf(activity).getResultIntent().getSerializableExtra("userInfo");
        assertEquals(account.openId, back.getObj().getOpenId());
        assertTrue(settings.getBoolean("isLogin", false));
        assertEquals(account.openId, settings.getString("openId", ""));
        assertEquals(account.userId, settings.getString("userId", ""));
        assertEquals("阿明", settings.getString("nickName", ""));
        assertEquals("S1001", settings.getString("stuNo", ""));
        assertEquals("13800001001", settings.getString("loginPhone", ""));
    }

    @Test
    public void knownDeviceLogsInWithThePasswordAlone() {
        rule.loginAs("13800001002", "secret2");
        // loginAs makes this device known to the server; clearing the preferences logs out locally
        // only, so the password alone is enough.
        settings.edit().clear().commit();
        LoginActivity1 activity = open();
        type(activity, R.id.edit_username, "13800001002");
        type(activity, R.id.edit_password, "secret2");
        rule.click(activity.findViewById(R.id.btn_login));

        // The code section stays hidden for a known device.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_login_code).getVisibility());
        assertEquals(LoginActivity1.LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(settings.getBoolean("isLogin", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        rule.loginAs("13800001003", "secret3");
        settings.edit().clear().commit();
        LoginActivity1 activity = open();
        type(activity, R.id.edit_username, "13800001003");
        type(activity, R.id.edit_password, "nope");
        rule.click(activity.findViewById(R.id.btn_login));

        // The toast text is the message the server returned.
        assertEquals("密码错误", toast());
        assertFalse(activity.isFinishing());
        // A refused login leaves no session flag in the preferences.
        assertFalse(settings.getBoolean("isLogin", false));
    }

    @Test
    public void aCodeThatDoesNotMatchIsRefused() {
        rule.server.accounts().create("13800001004", "secret4", "1001", "东湖大学", "S1004");
        LoginActivity1 activity = open();
        type(activity, R.id.edit_username, "13800001004");
        type(activity, R.id.edit_password, "secret4");
        rule.click(activity.findViewById(R.id.btn_login));
        rule.click(activity.findViewById(R.id.tv_login_mess_code));
        String sent = rule.server.lastSmsCode("13800001004");
        // Picks a code that surely differs from the one sent, as in the password-reset test.
        type(activity, R.id.et_login_mess_code, sent.equals("000000") ? "111111" : "000000");
        rule.click(activity.findViewById(R.id.btn_login));

        assertEquals("验证码错误", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordOrABadNumberSendNothing() {
        LoginActivity1 activity = open();
        // Counting requests before and after proves all three refusals happen on the device. The
        // checks run in order: account, password, number format.
        int before = rule.server.requests().size();
        rule.click(activity.findViewById(R.id.btn_login));
        assertEquals("请输入账号", toast());
        type(activity, R.id.edit_username, "13800001005");
        rule.click(activity.findViewById(R.id.btn_login));
        assertEquals("请输入密码", toast());
        // "12345" fails the phone-number format check.
        type(activity, R.id.edit_username, "12345");
        type(activity, R.id.edit_password, "pw");
        rule.click(activity.findViewById(R.id.btn_login));
        assertEquals("手机号码格式不正确", toast());
        assertEquals(before, rule.server.requests().size());
    }

    @Test
    public void unknownPhoneIsNotRegistered() {
        // No account exists for this phone, so the server reports it as unregistered.
        LoginActivity1 activity = open();
        type(activity, R.id.edit_username, "13800001006");
        type(activity, R.id.edit_password, "pw");
        rule.click(activity.findViewById(R.id.btn_login));
        assertEquals("账号未注册", toast());
    }
}
