/*
 * Covers forwarding a post through ForWardingActivity, opened from a feed row's forward button
 * exactly as a user would reach it. openForward seeds Bob's original post, logs Ann in, and
 * returns the started composer. The tests then publish a forward with text and a picture, check
 * that empty input is refused, and save a draft. The draft is fetched back from the message API
 * and republished through EditForwardBlogActivity. Results are checked in the server's Blogs area:
 * post type, target, content and the original's forward count.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.host.ServerStandIn;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.acticity.EditForwardBlogActivity;
import com.galdarix.haiqu.ui.alumni.acticity.ForWardingActivity;
import com.galdarix.haiqu.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Forward a post with text and a picture (ForWardingActivity, from the feed); edit a forward draft. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    private Blogs blogs;
    private Blogs.Post original;
    private Accounts.Account ann;

    /**
     * Also sets the blogs, original and ann fields the tests check against afterwards.
     */
    private ForWardingActivity openForward() {
        blogs = rule.server.area(Blogs.class);
        Accounts.Account bob = Screen.user(rule, "13900000002", "Bob");
        original = blogs.newPost(bob.userId);
        original.content = "原文";
        ann = Screen.login(rule, "13900000001", "Ann");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        Screen.click(Screen.row(Screen.list(Screen.root(main)), 0), R.id.ll_zhuanfa);
        Intent intent = Screen.started(main);
        assertEquals(ForWardingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForWardingActivity.class, intent).setup().get();
    }

    @Test
    public void forwardWithTextAndPicture() throws Exception {
        ForWardingActivity forward = openForward();
        ((EditText) forward.findViewById(R.id.et_content)).setText("转给大家");

        // One picture from the phone's gallery (ACTION_PICK), once the permissions are granted, compressed, then shown.
        shadowOf(forward.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screen.click(Screen.root(forward), R.id.ll_picture);
        Intent pick = Screen.started(forward);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is delivered by hand with a file Uri of a generated PNG, standing for
        // the user's choice.
        shadowOf(forward).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Screen.pngFile(forward, "pic.png"))));
        // The picture is handled off the main thread, so this waits in rounds, up to 50, until the
        // image preview becomes visible.
        for (int i = 0; i < 50 && forward.findViewById(R.id.rl_image).getVisibility() != View.VISIBLE; i++) {
            TextStateTest.waitFor(forward);
        }
        assertEquals(View.VISIBLE, forward.findViewById(R.id.rl_image).getVisibility());

        // Sending uploads the picture before publishing the forward, hence the longer wait.
        Screen.click(Screen.actionBar(forward), R.id.tv_send);
        TextStateTest.waitFor(forward);

        assertTrue(forward.isFinishing());
        List<Blogs.Post> mine = blogs.published(ann.userId, p -> p.userId.equals(ann.userId));
        assertEquals(1, mine.size());
        Blogs.Post post = mine.get(0);
        assertEquals(Blogs.FORWARD, post.contentType);
        assertEquals(String.valueOf(original.blogId), post.targetId);
        // The published text is the typed text, a space, then the uploaded picture's file id
        // embedded in the content.
        assertTrue(post.content.startsWith("转给大家 "));
        assertTrue(post.content.contains(ServerStandIn.fileId(post.picUrl)));
        // Forwarding raises the original's forward count from 0 to 1.
        assertEquals(1, original.relayCnt);

        // In the feed the picture shows in place of its id.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        Spanned shown = (Spanned) ((TextView) Screen.row(Screen.list(Screen.root(main)), 0)
                .findViewById(R.id.tv_content)).getText();
        // The feed renders the embedded picture id as exactly one ImageSpan in the row's text.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void anEmptyForwardIsNotSent() {
        ForWardingActivity forward = openForward();
        // With no text or picture, send shows this toast, keeps the screen open and publishes
        // nothing.
        Screen.click(Screen.actionBar(forward), R.id.tv_send);
        rule.settle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(forward.isFinishing());
        assertTrue(blogs.published(ann.userId, p -> p.userId.equals(ann.userId)).isEmpty());
    }

    @Test
    public void aForwardDraftIsEditedAndPublished() {
        ForWardingActivity forward = openForward();
        ((EditText) forward.findViewById(R.id.et_content)).setText("先存着");
        // Cancelling with text entered asks whether to save. Answering yes stores a draft and
        // closes the composer.
        Screen.click(Screen.actionBar(forward), R.id.tv_cancle);
        rule.settle();
        Screen.click(Screen.niceDialog(forward), R.id.tv_yes);
        TextStateTest.waitFor(forward);
        assertTrue(forward.isFinishing());

        // The draft box opens a forward draft (contentType 2) in EditForwardBlogActivity.
        OrgBlogBean draft = RetrofitManager.getMsgApiService()
                .getDraftList(CommonUtils.getOpenId(), null, 1, 10).blockingFirst().getList().get(0);
        // contentType "2" marks it as a forward draft.
        assertEquals("2", draft.getContentType());
        Activity edit = Robolectric.buildActivity(EditForwardBlogActivity.class,
                new Intent().putExtra("OrgBlogBean", draft)).setup().get();
        EditText content = edit.findViewById(R.id.et_content);
        // The edit screen starts with the saved text; it is replaced before sending.
        assertEquals("先存着", content.getText().toString());
        content.setText("改好再转");
        Screen.click(Screen.actionBar(edit), R.id.tv_send);
        TextStateTest.waitFor(edit);

        assertTrue(edit.isFinishing());
        Blogs.Post post = blogs.published(ann.userId, p -> p.userId.equals(ann.userId)).get(0);
        assertEquals("改好再转", post.content);
        // The republished forward keeps the draft's target, the original post.
        assertEquals(String.valueOf(original.blogId), post.targetId);
    }
}
