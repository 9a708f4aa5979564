/*
 * Drives the Alumni tab of MainActivity end to end against the rule's server. The server's Blogs
 * area is seeded with posts, and a user is logged in before the activity opens. Each step taps a
 * row or dialog view and calls rule.settle() so the app's requests and callbacks complete. The
 * test then checks both the server's records and the adapter data. After each round trip the list
 * is looked up again from the activity root before its rows are read or clicked. Posts are listed
 * newest first, five per page, with the next page loaded when the list is scrolled to its end.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.host.Friends;
import com.galdarix.haiqu.host.Inbox;
import com.galdarix.haiqu.ui.alumni.acticity.ForWardingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Alumni tab of the start (AlumniNewFragment): pages, refresh, like, comment, forward, more menu, follow. */
@RunWith(RobolectricTestRunner.class)
public class AlumniFeedTest {

    /**
     * Supplies the server the app talks to (rule.server) and settle(), which the tests call after
     * every action that sends a request.
     */
    @Rule
    public AppTestRule rule = new AppTestRule();

    private Blogs blogs;
    private Accounts.Account bob;
    private Accounts.Account ann;

    /**
     * Adds a post for the author directly in the server's Blogs area, so it is in place before the
     * feed loads.
     */
    private Blogs.Post post(Accounts.Account author, String content) {
        Blogs.Post post = blogs.newPost(author.userId);
        post.content = content;
        return post;
    }

    /**
     * The "tab" extra of 1 opens MainActivity on the Alumni tab. settle() lets the first page's
     * request finish before the list is read.
     */
    private Activity openFeed() {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        return main;
    }

    /** Scrolls the feed to its end, which asks for the next page. */
    private static void scrollToEnd(RecyclerView recycler) {
        // The RecyclerView gets an exact 1080×600 size and a layout pass. Without one its rows
        // have no size and scrollBy would not move it, so no next-page request would fire.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 600);
        // An offset far beyond the content lands on the last row whatever the row heights are.
        recycler.scrollBy(0, 1000000);
    }

    /**
     * Reads the bean behind the row at this adapter position, as opposed to the row's view.
     */
    private static OrgBlogBean item(RecyclerView recycler, int position) {
        return Screen.<OrgBlogBean>data(recycler).get(position);
    }

    @Test
    public void feedPagesLikeCommentWithForwardAndForward() {
        blogs = rule.server.area(Blogs.class);
        bob = Screen.user(rule, "13900000002", "Bob");
        // Six posts with five per page make one full first page and a second page holding only the
        // oldest post.
        for (int i = 1; i <= 6; i++) {
            post(bob, "第" + i + "条");
        }
        ann = Screen.login(rule, "13900000001", "Ann");

        Activity main = openFeed();
        RecyclerView feed = Screen.list(Screen.root(main));
        // The first page holds five posts, and the post added last ("第6条") is at position 0.
        assertEquals(5, Screen.data(feed).size());
        assertEquals("第6条", item(feed, 0).getContent());

        // The last page: the sixth post, then no more.
        scrollToEnd(feed);
        rule.settle();
        assertEquals(6, Screen.data(feed).size());
        // After the scroll the sixth item is the oldest post, appended at the end.
        assertEquals("第1条", item(feed, 5).getContent());

        // Like the newest post.
        feed = Screen.list(Screen.root(main));
        Screen.click(Screen.row(feed, 0), R.id.ll_dianzan);
        rule.settle();
        // The row's blogId picks the matching server post, so its like list can be checked
        // directly.
        Blogs.Post newest = blogs.post(String.valueOf(item(feed, 0).getBlogId()));
        assertTrue(newest.likes.contains(ann.userId));
        assertEquals("1", item(feed, 0).getIsUp());
        // A like also leaves one unread praise message in the author's inbox.
        assertEquals(1, rule.server.area(Inbox.class).unread(bob.userId, Inbox.PRAISE));

        // And take the like back.
        feed = Screen.list(Screen.root(main));
        // The same button on an already liked row removes the like.
        Screen.click(Screen.row(feed, 0), R.id.ll_dianzan);
        rule.settle();
        assertFalse(newest.likes.contains(ann.userId));

        // Comment, also forwarding it.
        feed = Screen.list(Screen.root(main));
        Screen.click(Screen.row(feed, 0), R.id.ll_pinglun);
        rule.settle();
        View dialog = Screen.niceDialog((android.support.v4.app.FragmentActivity) main);
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("说得好");
        ((CheckBox) dialog.findViewById(R.id.cb_zhuanfa)).setChecked(true);
        Screen.click(dialog, R.id.tv_pinglun);
        rule.settle();
        assertEquals(1, blogs.comments(newest.blogId).size());
        assertEquals("说得好", blogs.comments(newest.blogId).get(0).content);
        assertEquals(1, item(feed, 0).getCommentCnt());
        assertEquals(1, rule.server.area(Inbox.class).unread(bob.userId, Inbox.COMMENT));
        // Ann's published posts are searched for her forward. It must be a FORWARD post whose
        // targetId is the liked post's id.
        Blogs.Post forward = blogs.published(ann.userId, p -> p.userId.equals(ann.userId)).get(0);
        assertEquals(Blogs.FORWARD, forward.contentType);
        assertEquals(String.valueOf(newest.blogId), forward.targetId);

        // Refresh: the forward comes first.
        Screen.list(Screen.root(main));
        ((com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView) main.findViewById(R.id.pull_recycler_view)).postRefreshing();
        rule.settle();
        feed = Screen.list(Screen.root(main));
        assertEquals(forward.blogId, item(feed, 0).getBlogId());
        // The forward row carries its target post, whose content is the original text.
        assertEquals("第6条", item(feed, 0).getTargetBlog().getContent());

        // Forward opens the forward composer with the post.
        Screen.click(Screen.row(feed, 1), R.id.ll_zhuanfa);
        // Screen.started returns the intent the activity started, which carries the post as a
        // serializable "OrgBlogBean" extra.
        Intent intent = Screen.started(main);
        assertEquals(ForWardingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(newest.blogId, ((OrgBlogBean) intent.getSerializableExtra("OrgBlogBean")).getBlogId());
    }

    @Test
    public void followTheAuthorThenCollectAndReportFromTheMoreMenuAndDeleteOwnPost() {
        blogs = rule.server.area(Blogs.class);
        bob = Screen.user(rule, "13900000002", "Bob");
        post(bob, "Bob 的动态");
        ann = Screen.login(rule, "13900000001", "Ann");
        // Ann's post is added after Bob's, so it is newest and sits at row 0, with Bob's at row 1.
        Blogs.Post mine = post(ann, "Ann 的动态");

        Activity main = openFeed();
        RecyclerView feed = Screen.list(Screen.root(main));
        assertEquals(mine.blogId, item(feed, 0).getBlogId());

        // Follow Bob from his row.
        Screen.click(Screen.row(feed, 1), R.id.ll_follow);
        rule.settle();
        // Following from the row records the follow on the server and marks the row's bean as
        // followed ("1").
        assertTrue(Friends.of(rule.server).isFollowing(ann.userId, bob.userId));
        assertEquals("1", item(feed, 1).getIsFollow());

        // More menu of Bob's post: collect, then report (advertising).
        feed = Screen.list(Screen.root(main));
        Screen.click(Screen.row(feed, 1), R.id.iv_function);
        rule.settle();
        // The more menu is a dialog. Its collection entry adds Ann to the post's collectors.
        Screen.click(Screen.niceDialog((android.support.v4.app.FragmentActivity) main), R.id.tv_collection);
        rule.settle();
        Blogs.Post bobs = blogs.post(String.valueOf(item(feed, 1).getBlogId()));
        assertTrue(bobs.collects.contains(ann.userId));

        // The menu is opened again because choosing an entry closes it.
        Screen.click(Screen.row(feed, 1), R.id.iv_function);
        rule.settle();
        Screen.click(Screen.niceDialog((android.support.v4.app.FragmentActivity) main), R.id.tv_report);
        rule.settle();
        // Reporting takes two dialogs, menu then reason. The reason tapped here is stored as
        // reportId "1" against Bob's post.
        Screen.click(Screen.niceDialog((android.support.v4.app.FragmentActivity) main), R.id.tv_guanggao);
        rule.settle();
        assertEquals(1, blogs.reports.size());
        assertEquals(String.valueOf(bobs.blogId), blogs.reports.get(0).targetId);
        assertEquals("1", blogs.reports.get(0).reportId);

        // More menu of her own post: delete.
        feed = Screen.list(Screen.root(main));
        Screen.click(Screen.row(feed, 0), R.id.iv_function);
        rule.settle();
        // The delete entry shows only for her own post at row 0. It sets the post's status to -1
        // and removes the row, leaving Bob's post alone.
        Screen.click(Screen.niceDialog((android.support.v4.app.FragmentActivity) main), R.id.tv_del);
        rule.settle();
        assertEquals(-1, mine.status);
        assertEquals(1, Screen.data(feed).size());
    }
}
