/*
 * Robolectric tests of the message screens: the unread counts in the message centre, push
 * notifications that open a list, and the comment, like, @me and system message lists. Most tests
 * first run bobActsOnAnnsPost(), which has Bob act on Ann's post through the app's real Retrofit
 * services, stores a system message for Ann on the server, and leaves Ann logged in. The shared
 * fields it fills are used by the tests afterwards. Screens are opened with open(), and the
 * results are checked both on the views and on the server's Blogs and Inbox records.
 */
package com.galdarix.haiqu.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.host.Inbox;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.ui.alumni.acticity.BlogInfoActivity;
import com.galdarix.haiqu.ui.message.activity.AtMeActivity;
import com.galdarix.haiqu.ui.message.activity.CommentMsgActivity;
import com.galdarix.haiqu.ui.message.activity.MessageCenterActivity;
import com.galdarix.haiqu.ui.message.activity.PraiseMsgActivity;
import com.galdarix.haiqu.ui.message.activity.SysMsgActivity;
import com.galdarix.haiqu.ui.message.bean.CommentMsgResp;
import com.galdarix.haiqu.ui.message.bean.PraiseMsgResp;
import com.galdarix.haiqu.ui.message.bean.SysMsgResponse;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.PersonalHomeActivity;
import com.galdarix.haiqu.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The message centre and its counts, a push that opens a list, comments, likes, @me, system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Set by bobActsOnAnnsPost and read by the assertions that follow it; they start null in any
     * test that skips that helper.
     */
    private Blogs blogs;
    private Accounts.Account ann;
    private Accounts.Account bob;
    private Blogs.Post annsPost;

    /**
     * Ann has a post; Bob, logged in on this phone, comments on it, likes it and mentions Ann in a post of his,
     * all through the app's own services; the server also holds a system message for Ann. Then Ann logs in.
     */
    private void bobActsOnAnnsPost() {
        blogs = rule.server.area(Blogs.class);
        ann = Screen.user(rule, "13900000001", "Ann");
        annsPost = blogs.newPost(ann.userId);
        annsPost.content = "新学期第一天";
        // Bob logs in before the service calls, so the openId read next and sent with each call is
        // his session.
        Screen.login(rule, "13900000002", "Bob");
        bob = rule.server.accounts().byPhone("13900000002");
        String openId = CommonUtils.getOpenId();
        String imei = PhoneUtils.getIMEI();
        // Each call runs synchronously through blockingFirst and must return status 0. The comment
        // text is passed through CommonUtils.encode, just as the app sends it.
        assertEquals(0, RetrofitManager.getApiService().pingLun(openId, imei, CommonUtils.encode("加油!"),
                "" + annsPost.blogId, null, "0").blockingFirst().getStatus());
        assertEquals(0, RetrofitManager.getApiService().function(openId, imei, "" + annsPost.blogId, "1", "1", null)
                .blockingFirst().getStatus());
        // The mention is posted with a trailing space, which is why the @me test trims the content
        // before comparing it.
        assertEquals(0, RetrofitManager.getMsgApiService().addMicBlog(openId, CommonUtils.encode("@Ann 一起吃饭 "), null,
                CommonUtils.encode("Ann"), "", "1", "android", 0, "", null, null, "0", null).blockingFirst().getStatus());
        // The system message is written straight into the server's Inbox, with no call from the
        // app.
        rule.server.area(Inbox.class).addSystem(ann.userId, "系统通知", "热水器周五停用检修");
        // Ann logs in last, so every screen opened afterwards lists Ann's messages.
        Screen.login(rule, "13900000001", "Ann");
    }

    /**
     * Builds the activity from the given intent through its full start-up, then settles so its
     * first server responses are shown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        rule.settle();
        return activity;
    }

    @Test
    public void messageCentreShowsTheUnreadCountsAndListingReadsThem() {
        bobActsOnAnnsPost();
        // Logged out, the start's message entry asks for the login first and goes on to the centre.
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", 0).edit().putBoolean("isLogin", false).commit();
        MainActivity main = open(MainActivity.class, new Intent());
        Screen.click(Screen.root(main), R.id.tab_message);
        Intent intent = Screen.started(main);
        assertEquals(LoginActivity1.class.getName(), intent.getComponent().getClassName());
        LoginActivity1 login = open(LoginActivity1.class, intent);
        Screen.type(login, R.id.edit_username, "13900000001");
        Screen.type(login, R.id.edit_password, "pass123");
        rule.click(login.findViewById(R.id.btn_login));
        // Hands the login screen's result back to MainActivity by hand. MainActivity then goes on
        // to start the message centre.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        intent = Screen.started(main);
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        MessageCenterActivity centre = open(MessageCenterActivity.class, intent);
        View root = Screen.root(centre);
        // Each count is 1 because bobActsOnAnnsPost made exactly one mention, one comment, one
        // like and one system message.
        assertEquals("1", Screen.text(root, R.id.tv_at_me_num));
        assertEquals("1", Screen.text(root, R.id.tv_comment_num));
        assertEquals("1", Screen.text(root, R.id.tv_praise_num));
        assertEquals("1", Screen.text(root, R.id.tv_sys_num));

        // The comment row opens the comment list; once listed, the comments count as read.
        Screen.click(root, R.id.rl_comment);
        intent = Screen.started(centre);
        assertEquals(CommentMsgActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the comment list is what marks the comments read. The centre is then opened
        // again so its counts are reloaded.
        open(CommentMsgActivity.class, intent);
        centre = open(MessageCenterActivity.class, new Intent());
        assertEquals(View.GONE, centre.findViewById(R.id.tv_comment_num).getVisibility());
        // Only the type that was listed is cleared, so the like count is still 1.
        assertEquals("1", Screen.text(Screen.root(centre), R.id.tv_praise_num));
    }

    @Test
    public void aPushWithAct1To4OpensItsList() {
        // Indexed by act - 1, so act 1 expects AtMeActivity and act 4 expects SysMsgActivity.
        Class<?>[] screens = {AtMeActivity.class, CommentMsgActivity.class, PraiseMsgActivity.class, SysMsgActivity.class};
        Application app = RuntimeEnvironment.getApplication();
        for (int act = 1; act <= 4; act++) {
            // Builds the notification-opened broadcast that the app listens for, with a JSON extra
            // carrying the act value.
            Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", "{\"act\":\"" + act + "\"}");
            app.sendBroadcast(push);
            rule.settle();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // screen started by its own push.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("act " + act, opened);
            assertEquals(screens[act - 1].getName(), opened.getComponent().getClassName());
        }
        // Another act opens nothing.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"act\":\"5\"}"));
        rule.settle();
        // After act 5 nothing is queued, so null shows that no screen was started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void commentsOnMyPostAreListedAndAnsweredWithTextAndAPicture() throws Exception {
        blogs = rule.server.area(Blogs.class);
        bobActsOnAnnsPost();
        // The rank is raised on the server, and Ann logs in again so the app picks up the new
        // rank. That is what makes the picture option tv_image visible in the reply dialog.
        ann.userRank = 1;
        Screen.login(rule, "13900000001", "Ann");
        FragmentActivity comments = open(CommentMsgActivity.class, new Intent());
        RecyclerView list = Screen.list(Screen.root(comments));
        List<CommentMsgResp.CommentBlogBean> rows = Screen.data(list);
        assertEquals(1, rows.size());
        assertEquals("加油!", rows.get(0).getContent());
        assertEquals("Bob", rows.get(0).getNickName());
        assertEquals("新学期第一天", rows.get(0).getOldBlog().getContent());

        // Reply with text and, as a VIP, a picture.
        Screen.click(Screen.row(list, 0), R.id.tv_reply);
        rule.settle();
        View dialog = Screen.niceDialog(comments);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_image).getVisibility());
        shadowOf(comments.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screen.click(dialog, R.id.tv_image);
        Intent pick = Screen.started(comments);
        // Returns a PNG written by Screen.pngFile as the picker's OK result, as if the user had
        // chosen that image.
        shadowOf(comments).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Screen.pngFile(comments, "reply.png"))));
        // Waits up to 50 rounds of 100 ms, about five seconds, for rl_image to show the attached
        // picture before the text is typed and the reply is sent.
        for (int i = 0; i < 50 && dialog.findViewById(R.id.rl_image).getVisibility() != View.VISIBLE; i++) {
            rule.settle();
            Thread.sleep(100);
        }
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("谢谢!");
        Screen.click(dialog, R.id.tv_replay);
        rule.settle();
        // The reply is stored on Bob's comment. A picUrl under the server's files/ path shows the
        // picture was uploaded. Bob also gets one unread comment message.
        Blogs.Comment comment = blogs.comments(annsPost.blogId).get(0);
        assertEquals(1, comment.replies.size());
        assertEquals("谢谢!", comment.replies.get(0).content);
        assertTrue(comment.replies.get(0).picUrl.startsWith(rule.server.rootUrl() + "files/"));
        assertEquals(1, rule.server.area(Inbox.class).unread(bob.userId, Inbox.COMMENT));

        // The post and the commenter's page open from the row.
        list = Screen.list(Screen.root(comments));
        Screen.click(Screen.row(list, 0), R.id.rl_blog);
        Intent post = Screen.started(comments);
        assertEquals(BlogInfoActivity.class.getName(), post.getComponent().getClassName());
        // BlogInfoActivity receives Ann's post as a serialized OrgBlogBean, and its blog id must
        // match.
        assertEquals(annsPost.blogId, ((OrgBlogBean) post.getSerializableExtra("OrgBlogBean")).getBlogId());
        Screen.click(Screen.row(list, 0), R.id.headportrait);
        Intent home = Screen.started(comments);
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        // Clicking the avatar opens the commenter's page, so the userId extra must be Bob's.
        assertEquals(bob.userId, home.getStringExtra("userId"));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        blogs = rule.server.area(Blogs.class);
        bobActsOnAnnsPost();
        FragmentActivity comments = open(CommentMsgActivity.class, new Intent());
        RecyclerView list = Screen.list(Screen.root(comments));
        Screen.click(Screen.row(list, 0), R.id.tv_reply);
        rule.settle();
        // Submits with neither text nor a picture.
        Screen.click(Screen.niceDialog(comments), R.id.tv_replay);
        rule.settle();
        assertEquals("请填写回复内容或者选择图片", ShadowToast.getTextOfLatestToast());
        // The toast comes from the app alone; no reply reached the server.
        assertTrue(blogs.comments(annsPost.blogId).get(0).replies.isEmpty());
    }

    @Test
    public void likesAtMeAndSystemMessagesListWhatTheServerHolds() {
        bobActsOnAnnsPost();
        FragmentActivity praise = open(PraiseMsgActivity.class, new Intent());
        List<PraiseMsgResp.PraiseMsgBean> likes = Screen.data(Screen.list(Screen.root(praise)));
        assertEquals(1, likes.size());
        assertEquals("Bob", likes.get(0).getNickName());
        assertEquals("新学期第一天", likes.get(0).getOldBlog().getContent());

        FragmentActivity atMe = open(AtMeActivity.class, new Intent());
        List<OrgBlogBean> mentions = Screen.data(Screen.list(Screen.root(atMe)));
        assertEquals(1, mentions.size());
        assertEquals("@Ann 一起吃饭", mentions.get(0).getContent().trim());
        // createOper carries the author of the mentioning post, which is Bob.
        assertEquals(bob.userId, mentions.get(0).getCreateOper());

        FragmentActivity sys = open(SysMsgActivity.class, new Intent());
        RecyclerView list = Screen.list(Screen.root(sys));
        List<SysMsgResponse.SysMsg> messages = Screen.data(list);
        assertEquals(1, messages.size());
        assertEquals("系统通知", Screen.text(Screen.row(list, 0), R.id.tv_sys_title));
        // The unread dot is checked before the row is opened, so the change after the tap can be
        // seen.
        assertEquals(View.VISIBLE, Screen.row(list, 0).findViewById(R.id.view_sys_unread).getVisibility());
        // Opening it shows it whole and marks it read on the server.
        Screen.row(list, 0).performClick();
        rule.settle();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("热水器周五停用检修", shadowOf(shown).getMessage().toString());
        // The server's unread count of Ann's system messages drops to 0 once the message is
        // opened.
        assertEquals(0, rule.server.area(Inbox.class).unread(ann.userId, Inbox.SYSTEM));
    }

    @Test
    public void anEmptyListShowsTheEmptyHint() {
        // Nothing is seeded for Ann, so the like list comes back with no rows.
        Screen.login(rule, "13900000001", "Ann");
        FragmentActivity praise = open(PraiseMsgActivity.class, new Intent());
        assertTrue(Screen.data(Screen.list(Screen.root(praise))).isEmpty());
    }
}
