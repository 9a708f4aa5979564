/*
 * Creates an account with an empty student number, logs in and opens MainActivity on its fourth
 * tab, then follows the PerfectActivity launch this produces. The test fills that screen in,
 * delivering the SchoolActivity result by hand, and checks the server account and the "spUtils"
 * stuNo preference. Pausing and resuming the main activity afterwards must start no further
 * PerfectActivity.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.nextStarted;
import static com.galdarix.haiqu.Screen.toast;
import static com.galdarix.haiqu.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.ui.my.activity.PerfectActivity;
import com.galdarix.haiqu.ui.my.activity.SchoolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The My tab opens PerfectActivity while no student number is stored; once saved it stops. */
@RunWith(RobolectricTestRunner.class)
public class PerfectActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Test
    public void schoolAndStudentNumberAreSavedAndTheMyTabStopsAsking() {
        // The last argument is the student number. It is left empty so the tab treats the profile
        // as incomplete.
        Accounts.Account account = rule.server.accounts().create("13800004001", "pw", "1001", "东湖大学", "");
        rule.loginAs("13800004001", "pw");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 3)).setup();
        rule.settle();
        Intent started = nextStarted(main.get());
        // Other activities may be started first, so intents are skipped until the PerfectActivity
        // one turns up.
        while (started != null && !PerfectActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = nextStarted(main.get());
        }
        assertEquals(PerfectActivity.class.getName(), started.getComponent().getClassName());

        PerfectActivity perfect = Robolectric.buildActivity(PerfectActivity.class, started).setup().get();
        // Submitting before a school is chosen must only show a toast, which checks that the
        // school is validated before anything is sent.
        rule.click(perfect.findViewById(R.id.btn_login));
        assertEquals("请选择学校", toast());
        rule.click(perfect.findViewById(R.id.tv_school));
        Intent school = nextStarted(perfect);
        assertEquals(SchoolActivity.class.getName(), school.getComponent().getClassName());
        // The school pick is answered directly with SCHOOL_SUCCESS and a school other than the
        // account's original 1001. The saved unvObjid of 1002 therefore shows that the choice was
        // used.
        shadowOf(perfect).receiveResult(school, SchoolActivity.SCHOOL_SUCCESS,
                new Intent().putExtra("schoolId", "1002").putExtra("school", "南山学院"));
        type(perfect, R.id.et_stu_num, "N4001");
        rule.click(perfect.findViewById(R.id.btn_login));

        assertEquals("完善成功", toast());
        assertTrue(perfect.isFinishing());
        assertEquals("N4001", account.sNo);
        assertEquals("1002", account.unvObjid);
        assertEquals("N4001", RuntimeEnvironment.getApplication()
                .getSharedPreferences("spUtils", Context.MODE_PRIVATE).getString("stuNo", ""));

        // pause and resume re-run the tab's resume path. With stuNo now stored, none of the
        // intents it starts may be PerfectActivity.
        main.pause().resume();
        rule.settle();
        for (Intent next = nextStarted(main.get()); next != null; next = nextStarted(main.get())) {
            assertTrue(!PerfectActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
