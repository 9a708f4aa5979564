/*
 * Drives ForgetPassActivity with a "phone" extra for one account that setUp creates with password
 * "oldpass". The flow under test is to request an SMS code, type it, type the new password twice
 * and press OK. Toasts, the finish state and the server's stored password show the outcome.
 * lastSmsCode returns the code the server issued, so no test needs to know it in advance.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.toast;
import static com.galdarix.haiqu.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.ui.my.activity.ForgetPassActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ForgetPassActivity as the login screen starts it (extra "phone"). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Before
    public void setUp() {
        // Registers the application with the utilcode library before any activity starts.
        Utils.init(RuntimeEnvironment.getApplication());
        rule.server.accounts().create("13800003001", "oldpass", "1001", "东湖大学", "S3001");
    }

    private ForgetPassActivity open() {
        // The "phone" extra is shown read-only in tv_phone and names the account whose password
        // changes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPassActivity.class).putExtra("phone", "13800003001");
        return Robolectric.buildActivity(ForgetPassActivity.class, intent).setup().get();
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        ForgetPassActivity activity = open();
        assertEquals("13800003001", Screen.text(root(activity), R.id.tv_phone));
        rule.click(activity.findViewById(R.id.tv_get_mess_code));
        type(activity, R.id.et_mess_code, rule.server.lastSmsCode("13800003001"));
        type(activity, R.id.et_cell_num, "newpass");
        type(activity, R.id.et_input_pass, "newpass");
        rule.click(activity.findViewById(R.id.btn_ok));

        assertEquals("密码找回成功，请用新密码登录", toast());
        assertTrue(activity.isFinishing());
        // The server's stored password is replaced directly by what was typed.
        assertEquals("newpass", rule.server.accounts().byPhone("13800003001").password);
        // The new password must now be accepted by the login that loginAs performs.
        rule.loginAs("13800003001", "newpass");
    }

    @Test
    public void aCodeThatDoesNotMatchKeepsTheOldPassword() {
        ForgetPassActivity activity = open();
        rule.click(activity.findViewById(R.id.tv_get_mess_code));
        String sent = rule.server.lastSmsCode("13800003001");
        // Picks a code that surely differs from the one sent: "000000", or "111111" if "000000"
        // happened to be sent.
        type(activity, R.id.et_mess_code, sent.equals("000000") ? "111111" : "000000");
        type(activity, R.id.et_cell_num, "newpass");
        type(activity, R.id.et_input_pass, "newpass");
        rule.click(activity.findViewById(R.id.btn_ok));

        assertEquals("验证码错误", toast());
        assertFalse(activity.isFinishing());
        assertEquals("oldpass", rule.server.accounts().byPhone("13800003001").password);
    }

    @Test
    public void passwordsMustMatch() {
        ForgetPassActivity activity = open();
        rule.click(activity.findViewById(R.id.btn_ok));
        // An empty form is refused at the code check first.
        assertEquals("请输入验证码", toast());
        type(activity, R.id.et_mess_code, "123456");
        type(activity, R.id.et_cell_num, "a");
        type(activity, R.id.et_input_pass, "b");
        rule.click(activity.findViewById(R.id.btn_ok));
        // "123456" was never requested, yet the mismatch message appears, so the two passwords are
        // compared before the code is verified.
        assertEquals("两次密码不一致", toast());
    }
}
