/*
 * Covers the event ("activity") post: composing one in ActivityActivity and joining one from the
 * Alumni feed. Composing fills the fields and picks dates through VoteTest's helpers. Pictures
 * come from PictureSelectorActivity, fed through the Gallery content provider, and the picker's
 * result is handed back to the composer. The server's Blogs area is then checked for the published
 * post. Joining is checked through the row button's text and the toasts, until the event's limit
 * of one participant is reached.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.ui.alumni.acticity.ActivityActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Compose an event from the publish entry (ActivityActivity); join an event from its post. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Test
    public void anEventWithAPictureComposedFromThePublishEntryIsPublished() throws Exception {
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");
        // The composer is started with the intent VoteTest builds for the publish entry, so it
        // gets the same extras a real launch would.
        Activity event = Robolectric.buildActivity(ActivityActivity.class, VoteTest.fromPublishEntry(rule, 2)).setup().get();
        ((EditText) event.findViewById(R.id.et_hdTitle)).setText("周六读书会");
        ((EditText) event.findViewById(R.id.et_hdContent)).setText("图书馆三楼");
        // The start and end dates are picked through the date dialogs, with offsets 0 and 1 passed
        // to VoteTest.pickDate.
        VoteTest.pickDate(event, R.id.tv_start_date, 0);
        VoteTest.pickDate(event, R.id.tv_end_date, 1);
        ((EditText) event.findViewById(R.id.et_max_num)).setText("20");

        // PICTURES is a shared list, so it is cleared before adding this test's two files. The
        // provider is then registered under "media" so the picker can query them.
        Gallery.PICTURES.clear();
        Gallery.PICTURES.add(Screen.pngFile(event, "poster.png"));
        Gallery.PICTURES.add(Screen.pngFile(event, "flyer.png"));
        Robolectric.setupContentProvider(Gallery.class, "media");
        Screen.click(Screen.root(event), R.id.ll_picture);
        Intent pick = Screen.started(event);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // Both pictures are selected in the picker's grid. Finishing the picker produces the
        // result that is then delivered to the composer.
        GridView grid = TextStateTest.firstGrid(picker);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        TextStateTest.clickDone(picker);
        shadowOf(event).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        rule.settle();
        // the second thoughts: one of the two pictures is taken out again
        Screen.click(Screen.row(Screen.list(event.findViewById(R.id.recycler_view)), 0), R.id.ll_del);

        Screen.click(Screen.actionBar(event), R.id.tv_send);
        // Sending uploads the picture before publishing, so this waits longer than settle() would.
        TextStateTest.waitFor(event);

        assertTrue(event.isFinishing());
        Blogs.Post post = rule.server.area(Blogs.class).published("", null).get(0);
        assertEquals(ann.userId, post.userId);
        assertEquals(Blogs.EVENT, post.contentType);
        // The event fields sit in the post's act record: title and description from the two
        // inputs, and the maximum from "20".
        assertEquals("周六读书会", post.act.title);
        assertEquals("图书馆三楼", post.act.desc);
        assertEquals(20, post.act.maxPnum);
        // Only the picture that remained is in picUrl.
        assertEquals(1, Blogs.names(post.picUrl).size());
    }

    @Test
    public void anEventWithoutTimesIsNotSent() {
        Screen.login(rule, "13900000001", "Ann");
        Activity event = Robolectric.buildActivity(ActivityActivity.class, VoteTest.fromPublishEntry(rule, 2)).setup().get();
        ((EditText) event.findViewById(R.id.et_hdTitle)).setText("没有时间");
        // A title alone is not enough. Without a start time the composer shows a toast, stays
        // open, and publishes nothing.
        Screen.click(Screen.actionBar(event), R.id.tv_send);
        rule.settle();
        assertEquals("请选择活动开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(event.isFinishing());
        assertTrue(rule.server.area(Blogs.class).published("", null).isEmpty());
    }

    @Test
    public void joiningAnEventFromItsPostUntilItIsFull() {
        Blogs blogs = rule.server.area(Blogs.class);
        Accounts.Account bob = Screen.user(rule, "13900000002", "Bob");
        Blogs.Post post = blogs.newPost(bob.userId);
        // Seeds an event post directly. Its start and end times bracket any current date, so it is
        // open for joining.
        post.contentType = Blogs.EVENT;
        Blogs.Act act = blogs.newAct(post, 3);
        act.title = "篮球赛";
        act.startTime = "2020-01-01 00:00:00";
        act.endTime = "2099-01-01 00:00:00";
        // A limit of one means Ann's join fills it, so Carl's attempt below must be refused.
        act.maxPnum = 1;
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        RecyclerView feed = Screen.list(Screen.root(main));
        // The row's button shows the join text before joining and a different text after.
        assertEquals("立即报名", Screen.text(Screen.row(feed, 0), R.id.tv_activity));
        Screen.unhurried();
        Screen.click(Screen.row(feed, 0), R.id.tv_activity);
        rule.settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Joining adds Ann to the event's joined list on the server.
        assertTrue(act.joined.contains(ann.userId));
        feed = Screen.list(Screen.root(main));
        assertEquals("查看报名", Screen.text(Screen.row(feed, 0), R.id.tv_activity));

        // Full: a second user is refused.
        Screen.login(rule, "13900000003", "Carl");
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        feed = Screen.list(Screen.root(main));
        Screen.unhurried();
        Screen.click(Screen.row(feed, 0), R.id.tv_activity);
        rule.settle();
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        // Carl is refused and the joined list still holds only Ann.
        assertEquals(1, act.joined.size());
    }
}
