/*
 * Covers InformationActivity, the profile editor, opened the way a user's own PersonalHomeActivity
 * opens it by capturing the intent a tv_update_info tap starts. Edits made through the sex and
 * room pickers and text fields are written by btn_save onto the logged-in Account. A MainActivity
 * opened on tab 3 then shows the new nickname. The avatar test hands the activity a gallery result
 * and polls the server's request log until an upload appears. A blank student number is refused
 * without saving.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.text;
import static com.galdarix.haiqu.Screen.toast;
import static com.galdarix.haiqu.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.ui.my.activity.InformationActivity;
import com.galdarix.haiqu.ui.my.activity.PersonalHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** InformationActivity as the user-info tab of one's own page starts it (tv_update_info, no extras). */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    private InformationActivity openFromOwnPage(Accounts.Account me) {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class).putExtra("userId", me.userId);
        PersonalHomeActivity page = Robolectric.buildActivity(PersonalHomeActivity.class, home).setup().get();
        rule.settle();
        rule.click(page.findViewById(R.id.tv_update_info));
        // Reusing the intent the page started gives the editor exactly the extras the real page
        // sends; the class-name check confirms the tap led here.
        Intent started = Screen.nextStarted(page);
        assertEquals(InformationActivity.class.getName(), started.getComponent().getClassName());
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, started).setup().get();
        rule.settle();
        return activity;
    }

    @Test
    public void pickersAndSaveChangeTheProfileAndTheHeaderShowsIt() throws Exception {
        Accounts.Account me = rule.loginAs("13800007001", "pw");
        me.nickName = "旧名";
        // uSex "0" is shown as 男; picking index 1 later saves "1".
        me.uSex = "0";
        InformationActivity activity = openFromOwnPage(me);
        assertEquals("旧名", text(root(activity), R.id.et_nickname));
        assertEquals("男", text(root(activity), R.id.tv_usex));
        // The student number comes from the account loginAs created, which here is "S" followed by
        // the phone number.
        assertEquals("S13800007001", text(root(activity), R.id.et_studentId));

        rule.click(activity.findViewById(R.id.rl_usex));
        Screen.pick(rule, activity, 1);
        assertEquals("女", text(root(activity), R.id.tv_usex));

        Thread.sleep(1100); // TimeUtils.isFastClick lets a room-tree request through 1 s after the last one
        rule.click(activity.findViewById(R.id.tv_roomId));
        // Indices 1, 2, 3 give a label from "2号楼-" to "-304" and save roomId "1001-2-3-4" and
        // roomName "304", each index plus one after the school code.
        Screen.pick(rule, activity, 1, 2, 3);
        // The label is passed as the assertion message so a failure shows the actual text.
        assertTrue(text(root(activity), R.id.tv_roomId), text(root(activity), R.id.tv_roomId).startsWith("2号楼-"));
        assertTrue(text(root(activity), R.id.tv_roomId), text(root(activity), R.id.tv_roomId).endsWith("-304"));

        type(activity, R.id.et_nickname, "新名字");
        type(activity, R.id.et_address, "东湖路 1 号");
        rule.click(activity.findViewById(R.id.btn_save));

        assertTrue(activity.isFinishing());
        assertEquals("新名字", me.nickName);
        assertEquals("1", me.uSex);
        assertEquals("东湖路 1 号", me.myAddress);
        assertEquals("1001-2-3-4", me.roomId);
        assertEquals("304", me.roomName);

        // Tab 3 of MainActivity carries the user header, which must read the nickname just saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 3)).setup().get();
        rule.settle();
        assertEquals("新名字", text(root(main), R.id.tv_user_name));
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndSavedAsTheAvatar() throws Exception {
        Accounts.Account me = rule.loginAs("13800007002", "pw");
        InformationActivity activity = openFromOwnPage(me);
        // A small file in the app's cache directory serves as the picked picture and reaches the
        // activity as a file Uri.
        File picture = File.createTempFile("avatar", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 9, 9});
        }
        rule.click(activity.findViewById(R.id.iv_head));
        android.app.AlertDialog sheet = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The gallery entry of the action sheet must start an ACTION_PICK intent.
        rule.click(Screen.withText(sheet.getWindow().getDecorView(), "从手机相册中选择"));
        Intent gallery = Screen.nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // receiveResult hands the picked Uri back as if the gallery had returned it.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Luban compresses on its own thread, then the upload runs on the main thread.
        for (int i = 0; i < 100 && !uploaded(); i++) {
            // At most 100 passes of 50 ms, about 5 s; each settle runs main-thread work queued
            // after compression ends.
            Thread.sleep(50);
            rule.settle();
        }
        assertTrue(uploaded());
        rule.click(activity.findViewById(R.id.btn_save));
        // After saving, the avatar URL must point into the server's files path.
        assertTrue(me.headPic, me.headPic.startsWith(rule.server.rootUrl() + "files/"));
    }

    private boolean uploaded() {
        // Scans every request the server has logged, true as soon as one contains "uploadFiles".
        for (String request : rule.server.requests()) {
            if (request.contains("uploadFiles")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStudentNumberIsRequired() {
        Accounts.Account me = rule.loginAs("13800007003", "pw");
        InformationActivity activity = openFromOwnPage(me);
        // Clearing the student number must block the save and keep the editor open.
        type(activity, R.id.et_studentId, "");
        rule.click(activity.findViewById(R.id.btn_save));
        assertEquals("学号不能为空", toast());
        assertFalse(activity.isFinishing());
    }
}
