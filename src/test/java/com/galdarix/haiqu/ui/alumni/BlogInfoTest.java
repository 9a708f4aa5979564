/*
 * Exercises a post's detail screen and the reply screen of a comment, against posts and comments
 * seeded on the rule's server. openFromFeed goes through the feed, so BlogInfoActivity receives
 * the intent the feed row really builds. In the detail list the post is a header above the
 * comments: adapter data index i is list row i + 1. Comments are listed newest first, ten per
 * page. Each action is followed by rule.settle() so the app's requests finish, and results are
 * checked on the server's records and inbox counts.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.host.Inbox;
import com.galdarix.haiqu.ui.alumni.acticity.BlogInfoActivity;
import com.galdarix.haiqu.ui.alumni.acticity.ReplyActivity;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.alumni.bean.ReplyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's detail (BlogInfoActivity, opened from the feed) and a comment's replies (ReplyActivity). */
@RunWith(RobolectricTestRunner.class)
public class BlogInfoTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    private Blogs blogs;
    private Accounts.Account bob;
    private Accounts.Account carl;
    private Accounts.Account ann;
    private Blogs.Post post;

    /**
     * Opens the Alumni tab, clicks the first row, and builds BlogInfoActivity from the intent it
     * started. It checks that the intent named the detail screen, then settles so the comments
     * load.
     */
    private BlogInfoActivity openFromFeed() {
        blogs = rule.server.area(Blogs.class);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        Screen.row(Screen.list(Screen.root(main)), 0).performClick();
        Intent intent = Screen.started(main);
        assertEquals(BlogInfoActivity.class.getName(), intent.getComponent().getClassName());
        BlogInfoActivity detail = Robolectric.buildActivity(BlogInfoActivity.class, intent).setup().get();
        rule.settle();
        return detail;
    }

    /**
     * Bob posts and Carl adds the numbered comments, oldest first, so "评论1" is the oldest. Ann is
     * logged in last and is the user who acts in the tests.
     */
    private void setUpPostWithComments(int comments) {
        blogs = rule.server.area(Blogs.class);
        bob = Screen.user(rule, "13900000002", "Bob");
        carl = Screen.user(rule, "13900000003", "Carl");
        post = blogs.newPost(bob.userId);
        post.content = "今天天气不错";
        for (int i = 1; i <= comments; i++) {
            blogs.addComment(post, carl.userId, "评论" + i, "");
        }
        ann = Screen.login(rule, "13900000001", "Ann");
    }

    @Test
    public void commentsInPagesLikeCommentReplyAndReport() {
        // Eleven comments make one full page of ten and a second page with just the oldest.
        setUpPostWithComments(11);
        BlogInfoActivity detail = openFromFeed();

        // Page one: the header (the post) and the ten newest comments; the last page adds the eleventh.
        RecyclerView list = Screen.list(Screen.root(detail));
        // The data holds only comments; the header is not in it, so ten items mean a full first
        // page.
        assertEquals(10, Screen.data(list).size());
        // Newest first: comment 11 comes first.
        assertEquals("评论11", Screen.<AlumniPingLunBean.ListBean>data(list).get(0).getContent());
        // The list needs a measured size and a layout before scrollBy can reach the end and
        // request the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 1000000);
        rule.settle();
        assertEquals(11, Screen.data(list).size());
        // The eleventh item, at data index 10, is the oldest comment.
        assertEquals("评论1", Screen.<AlumniPingLunBean.ListBean>data(list).get(10).getContent());

        // Like.
        Screen.clickable();
        Screen.outsideLists(Screen.root(detail), R.id.ll_dianzan).performClick();
        rule.settle();
        assertTrue(post.likes.contains(ann.userId));

        // Comment through the comment dialog.
        Screen.clickable();
        Screen.outsideLists(Screen.root(detail), R.id.ll_pinglun).performClick();
        rule.settle();
        View dialog = Screen.niceDialog(detail);
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("同感");
        Screen.click(dialog, R.id.tv_pinglun);
        rule.settle();
        // Ann's new comment becomes the newest, at index 0 of the server's comments.
        assertEquals("同感", blogs.comments(post.blogId).get(0).content);
        assertEquals(ann.userId, blogs.comments(post.blogId).get(0).userId);
        // Commenting leaves an unread comment message for the post's author.
        assertEquals(1, rule.server.area(Inbox.class).unread(bob.userId, Inbox.COMMENT));

        // Reply to Carl's newest comment: tap its text, "回复", write, send.
        list = Screen.list(Screen.root(detail));
        // After Ann's comment, data index 1 is Carl's newest comment; its server record is kept to
        // check replies.
        Blogs.Comment carls = blogs.comment(String.valueOf(
                Screen.<AlumniPingLunBean.ListBean>data(list).get(1).getCommentId()));
        // Row 1 + 1 is that comment: one for its data index, one for the header row.
        Screen.click(Screen.row(list, 1 + 1), R.id.tv_content);
        rule.settle();
        // Tapping the comment's text opens a menu. Its reply entry opens a second dialog with the
        // input.
        Screen.click(Screen.niceDialog(detail), R.id.tv_pinglun);
        rule.settle();
        View reply = Screen.niceDialog(detail);
        ((EditText) reply.findViewById(R.id.edit_input)).setText("谢谢");
        Screen.click(reply, R.id.tv_replay);
        rule.settle();
        assertEquals(1, carls.replies.size());
        assertEquals("谢谢", carls.replies.get(0).content);
        // A reply leaves an unread comment message for the comment's author, Carl, not the post's
        // author.
        assertEquals(1, rule.server.area(Inbox.class).unread(carl.userId, Inbox.COMMENT));

        // Report a comment (busiType 2): "举报", then a reason.
        list = Screen.list(Screen.root(detail));
        Screen.click(Screen.row(list, 1 + 1), R.id.tv_content);
        rule.settle();
        // Reporting needs the menu's report entry and then a reason dialog.
        Screen.click(Screen.niceDialog(detail), R.id.tv_jubao);
        rule.settle();
        Screen.click(Screen.niceDialog(detail), R.id.tv_weifa);
        rule.settle();
        assertEquals(1, blogs.reports.size());
        // Reporting a comment records busiType "2", and the reason tapped here records reportId
        // "2".
        assertEquals("2", blogs.reports.get(0).busiType);
        assertEquals("2", blogs.reports.get(0).reportId);
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        // With one comment it is at data index 0, which is row 1.
        setUpPostWithComments(1);
        BlogInfoActivity detail = openFromFeed();
        RecyclerView list = Screen.list(Screen.root(detail));
        Screen.click(Screen.row(list, 1), R.id.tv_content);
        rule.settle();
        Screen.click(Screen.niceDialog(detail), R.id.tv_pinglun);
        rule.settle();
        // Sending with the input left empty shows this toast and sends nothing.
        Screen.click(Screen.niceDialog(detail), R.id.tv_replay);
        rule.settle();
        assertEquals("请填写回复内容或者选择图片", ShadowToast.getTextOfLatestToast());
        // The comment still has no replies.
        assertTrue(blogs.comments(post.blogId).get(0).replies.isEmpty());
    }

    @Test
    public void replyActivityListsTheRepliesAndReplies() {
        setUpPostWithComments(1);
        Blogs.Comment comment = blogs.comments(post.blogId).get(0);
        // Bob's replies are added in order, so "回复一" is first.
        blogs.addReply(comment, bob.userId, "回复一", "");
        blogs.addReply(comment, bob.userId, "回复二", "");
        BlogInfoActivity detail = openFromFeed();

        // The replies block of the comment opens ReplyActivity with the comment ("item").
        RecyclerView list = Screen.list(Screen.root(detail));
        // The replies block of a comment row (its ll_pinglun) starts ReplyActivity rather than
        // opening a dialog.
        Screen.click(Screen.row(list, 1), R.id.ll_pinglun);
        Intent intent = Screen.started(detail);
        assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity replies = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        rule.settle();
        // The reply screen shows the comment's text above its replies.
        assertEquals("评论1", Screen.text(Screen.root(replies), R.id.tv_reply_content));
        RecyclerView rows = Screen.list(Screen.root(replies));
        // Two replies are listed in the order they were added.
        assertEquals(2, Screen.data(rows).size());
        assertEquals("回复一", Screen.<ReplyBean.ListBean>data(rows).get(0).getContent());

        Screen.click(Screen.root(replies), R.id.tv_reply_input);
        rule.settle();
        View dialog = Screen.niceDialog(replies);
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("回复三");
        Screen.click(dialog, R.id.tv_replay);
        rule.settle();
        assertEquals(3, comment.replies.size());
        // The new reply is appended third, with Ann as its author.
        assertEquals(ann.userId, comment.replies.get(2).userId);
        // The reply list reloads after sending and now shows all three.
        assertEquals(3, Screen.data(Screen.list(Screen.root(replies))).size());
    }
}
