/*
 * Exercises FaultActivity's report form: fault-type tags in a flow layout, a room picker fed by a
 * room-tree request, a note field and the submit button. Submitting early checks the order of
 * validation: with tags but no room the device prompt appears, and with a room but no tags the
 * type prompt appears. A complete submission is then read back from the fault reports the server's
 * MyRoutes area recorded.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.MyRoutes;
import com.galdarix.haiqu.ui.my.activity.FaultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** FaultActivity as the My tab opens it: fault types, the device picker, the upload. */
@RunWith(RobolectricTestRunner.class)
public class FaultActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Test
    public void typesRoomAndNoteAreReported() throws Exception {
        Accounts.Account me = rule.loginAs("13800011001", "pw");
        FaultActivity activity = Robolectric.buildActivity(FaultActivity.class).setup().get();
        rule.settle();
        ViewGroup tags = activity.findViewById(R.id.id_flowlayout);
        // The server offers four fault types. Tapping positions 0 and 2 must later come back as
        // ids "1" and "3".
        assertEquals(4, tags.getChildCount());
        rule.click(tags.getChildAt(0));
        rule.click(tags.getChildAt(2));

        rule.click(activity.findViewById(R.id.bt_submit));
        // Tags alone are not enough; the missing room is reported first.
        assertEquals("请选择故障设备", toast());

        Thread.sleep(1100); // TimeUtils.isFastClick lets a room-tree request through 1 s after the last one
        rule.click(activity.findViewById(R.id.rl_roomId));
        // Picking 0, 1, 2 in the three columns gives a label starting "1号楼-2" and a room id of
        // "1001-1-2-3", which is each index plus one after the school code.
        Screen.pick(rule, activity, 0, 1, 2);
        assertTrue(Screen.text(root(activity), R.id.tv_roomId).startsWith("1号楼-2"));
        Screen.type(activity, R.id.et_bzsm, "热水 很小");
        rule.click(activity.findViewById(R.id.bt_submit));

        assertEquals("上传成功", toast());
        // A successful upload closes the form.
        assertTrue(activity.isFinishing());
        // Index 0 is the one report this test submitted successfully.
        Map<String, Object> report = rule.server.area(MyRoutes.class).faultReports.get(0);
        assertEquals(me.userId, report.get("userId"));
        assertEquals("1001-1-2-3", report.get("fjhObjid"));
        assertEquals(Arrays.asList("1", "3"), report.get("guzhangIds"));
        assertEquals("热水 很小", report.get("bzsm"));
    }

    @Test
    public void noFaultTypeIsRefused() throws Exception {
        rule.loginAs("13800011002", "pw");
        FaultActivity activity = Robolectric.buildActivity(FaultActivity.class).setup().get();
        rule.settle();
        Thread.sleep(1100); // TimeUtils.isFastClick lets a room-tree request through 1 s after the last one
        rule.click(activity.findViewById(R.id.rl_roomId));
        // The first entry of every column sets a room, so only the missing fault type can block
        // the submit.
        Screen.pick(rule, activity, 0, 0, 0);
        rule.click(activity.findViewById(R.id.bt_submit));
        assertEquals("请选择故障类型", toast());
        assertFalse(activity.isFinishing());
    }
}
