package com.galdarix.haiqu.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.ui.my.activity.SetUpActivity;
import com.galdarix.haiqu.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * J22: settings logout goes through loginExit on the server stand-in, clears the stored login and
 * finishes with result 2 (what MyFragment waits for).
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpLogoutTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void logoutReturnsTwoAndClearsTheLogin() {
        Accounts.Account account = app.server.accounts().create("13800000031", "pw", "1001", "U", "S31");
        SPUtils.getInstance().put("openId", account.openId);
        SPUtils.getInstance().put("msisdn", account.msisdn);
        SPUtils.getInstance().put("isLogin", true);

        SetUpActivity activity = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        app.settle();

        assertTrue(activity.isFinishing());
        assertEquals(SetUpActivity.RESULT_LOGOUT, Shadows.shadowOf(activity).getResultCode());
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        assertEquals("", SPUtils.getInstance().getString("openId"));
    }
}
