/*
 * Opens PersonalHomeActivity for the logged-in user, for another account and by nickname, and
 * checks what each page shows and what its buttons change on the fake server. The own page edits
 * the signature through a dialog and uploads a background picture, with the picker result
 * delivered by hand. The other user's page follows, groups, chats, blacklists and reports. After
 * each step, server state is read back through Accounts, Friends and MyRoutes, so every UI action
 * is checked against its effect on the server and not only on the screen.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.inDialog;
import static com.galdarix.haiqu.Screen.list;
import static com.galdarix.haiqu.Screen.nextStarted;
import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.text;
import static com.galdarix.haiqu.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Friends;
import com.galdarix.haiqu.host.MyRoutes;
import com.galdarix.haiqu.im.activity.ChatActivity;
import com.galdarix.haiqu.ui.my.activity.PersonalHomeActivity;
import com.galdarix.haiqu.utils.CommonUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** PersonalHomeActivity as the My header (own userId) and CommonUtils.goUserInfoActivity (another's) open it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    private Accounts.Account me;
    private Accounts.Account other;

    @Before
    public void setUp() {
        // other is created before the login so it exists as a separate server account. me's
        // nickname is set after login but before any page is opened.
        other = rule.server.accounts().create("13800006002", "pw", "1001", "东湖大学", "S62");
        other.nickName = "阿强";
        other.feelling = "今天真好";
        me = rule.loginAs("13800006001", "pw");
        me.nickName = "我自己";
    }

    /**
     * Starts the page with a userId extra and settles, so the profile request has answered before
     * views are read.
     */
    private PersonalHomeActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class).putExtra("userId", userId);
        PersonalHomeActivity activity = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        rule.settle();
        return activity;
    }

    @Test
    public void ownPageSignatureAndBackground() throws Exception {
        PersonalHomeActivity activity = open(me.userId);
        assertEquals("我自己", text(root(activity), R.id.tv_name));
        // me.feelling is never set, so the signature view shows its placeholder text.
        assertEquals("个性签名", text(root(activity), R.id.tv_feelling));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit_feeling).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_bottom).getVisibility());
        // The own page hides the follow/chat bar, and its pager holds 2 pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());

        rule.click(activity.findViewById(R.id.iv_edit_feeling));
        ((EditText) inDialog(activity, R.id.edit_input)).setText("好好学习 天天向上");
        rule.click(inDialog(activity, R.id.tv_pinglun));
        assertEquals("发表成功！", toast());
        assertEquals("好好学习 天天向上", text(root(activity), R.id.tv_feelling));
        assertEquals("好好学习 天天向上", me.feelling);

        // Tapping the header opens a dialog whose image option launches the picture picker.
        rule.click(activity.findViewById(R.id.collapsing_toolbar));
        rule.click(inDialog(activity, R.id.tv_image));
        Intent pick = nextStarted(activity);
        assertNotNull(pick);
        // A temporary file of 7 bytes is written as the picked picture, and the copy stored on the
        // server must have the same 7 bytes.
        File picture = File.createTempFile("background", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(picture.getPath(), 0, 1, "image/png"));
        // The result carries the chosen LocalMedia list under "extra_result_media". After
        // settling, the background URL must point into the server's files/ area.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", chosen));
        rule.settle();
        assertTrue(me.backGround, me.backGround.startsWith(rule.server.rootUrl() + "files/"));
        assertEquals(7, rule.server.file(me.backGround).bytes.length);
    }

    @Test
    public void anotherUsersPageFollowGroupsChatBlacklistReport() {
        PersonalHomeActivity activity = open(other.userId);
        assertEquals("阿强", text(root(activity), R.id.tv_name));
        assertEquals("今天真好", text(root(activity), R.id.tv_feelling));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_bottom).getVisibility());
        // Before any action, the bottom button offers to follow.
        assertEquals("关注", text(root(activity), R.id.tv_follow));

        rule.click(activity.findViewById(R.id.ll_follow));
        assertEquals("取消关注", text(root(activity), R.id.tv_follow));
        assertTrue(Friends.of(rule.server).isFollowing(me.userId, other.userId));
        // Following raises the other account's fan count on the server from 0 to 1.
        assertEquals(1, other.fansCnt);

        // Groups (EditGroupDialog): a new group, the friend put in it.
        rule.click(activity.findViewById(R.id.ll_edit_group));
        rule.click(inDialog(activity, R.id.tv_new_group));
        ((EditText) inDialog(activity, R.id.et_group_name)).setText("室友");
        rule.click(inDialog(activity, R.id.tv_sure));
        assertEquals("操作成功！", toast());
        // me had no groups before, so the new group is row 0 of the dialog's list. Ticking it and
        // confirming puts other into it.
        View groups = inDialog(activity, R.id.tv_recycler_view);
        rule.click(Screen.row(list(groups), 0));
        rule.click(inDialog(activity, R.id.tv_sure));
        assertEquals("操作成功！", toast());
        Friends.Group group = Friends.of(rule.server).groupsOf(me.userId).get(0);
        assertEquals("室友", group.groupName);
        assertTrue(group.members.contains(other.userId));

        // The chat intent carries the other user's id and nickname as toUser and userName.
        rule.click(activity.findViewById(R.id.ll_chat));
        Intent chat = nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.userId, chat.getStringExtra("toUser"));
        assertEquals("阿强", chat.getStringExtra("userName"));

        // The menu: blacklist, then the follow button takes them off it again.
        rule.click(activity.findViewById(R.id.iv_share));
        assertEquals("加入黑名单", ((android.widget.TextView) inDialog(activity, R.id.tv_yes)).getText().toString());
        // Blacklisting also ends the follow, and the follow button then shows the
        // remove-from-blacklist label.
        rule.click(inDialog(activity, R.id.tv_yes));
        assertEquals("移出黑名单", text(root(activity), R.id.tv_follow));
        assertTrue(Friends.of(rule.server).isBlacklisted(me.userId, other.userId));
        assertFalse(Friends.of(rule.server).isFollowing(me.userId, other.userId));
        // Clicking that same button takes other off the blacklist again.
        rule.click(activity.findViewById(R.id.ll_follow));
        assertFalse(Friends.of(rule.server).isBlacklisted(me.userId, other.userId));

        rule.click(activity.findViewById(R.id.iv_share));
        // The menu's other button leads to a choice in which tv_seqing files a report. That report
        // is recorded with reportId "3" and the other user as reportedId.
        rule.click(inDialog(activity, R.id.tv_no));
        rule.click(inDialog(activity, R.id.tv_seqing));
        assertEquals("举报成功", toast());
        MyRoutes my = rule.server.area(MyRoutes.class);
        // Only one report is filed in this test, so it sits at index 0.
        assertEquals("3", my.userReports.get(0).get("reportId"));
        assertEquals(other.userId, my.userReports.get(0).get("reportedId"));
    }

    @Test
    public void openedByNicknameFindsTheUser() {
        // With only a nickname extra, the page must look the user up by name; getUserId_2 returns
        // the id it resolved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class).putExtra("nickName", "阿强");
        PersonalHomeActivity activity = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        rule.settle();
        assertEquals("阿强", text(root(activity), R.id.tv_name));
        assertEquals(other.userId, activity.getUserId_2());
    }

    @Test
    public void aNicknameNobodyHasShowsNoSuchUser() {
        // A nickname that no account has ends in a toast instead of a profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class).putExtra("nickName", "无名氏");
        Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup();
        rule.settle();
        assertEquals("无此用户", toast());
    }
}
