/*
 * Checks that a topic link in a feed post opens that topic's paged list. Bob gets thirteen posts,
 * twelve of them under #春游#. The feed's first row is scanned for the clickable span that covers
 * #春游#, and clicking it must start HtBlogListActivity with the topic in the topicParams extra. The
 * list built from that intent shows a first page of ten posts. After the RecyclerView is laid out
 * and scrolled far past its end, it holds all twelve.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.ui.alumni.acticity.HtBlogListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A topic's posts (HtBlogListActivity), opened by tapping the topic in a post of the feed. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostsTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Creates a post by author on the server with the given text and topicParams.
     */
    private static void post(Blogs blogs, Accounts.Account author, String content, String topics) {
        Blogs.Post post = blogs.newPost(author.userId);
        post.content = content;
        post.topicParams = topics;
    }

    @Test
    public void tappingATopicListsItsPostsInPages() {
        Blogs blogs = rule.server.area(Blogs.class);
        Accounts.Account bob = Screen.user(rule, "13900000002", "Bob");
        // Eleven 春游 posts come first, then one 读书 post, then one more 春游 post created last. That
        // last post, 去 #春游# 吗, is the newest, so it is row 0 of the feed and the first entry of
        // the topic list.
        for (int i = 1; i <= 11; i++) {
            post(blogs, bob, "第" + i + "次 #春游# 打卡", "#春游#");
        }
        post(blogs, bob, "#读书# 一本好书", "#读书#");
        post(blogs, bob, "去 #春游# 吗", "#春游#");
        Screen.login(rule, "13900000001", "Ann");

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        RecyclerView feed = Screen.list(Screen.root(main));
        TextView content = Screen.row(feed, 0).findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan topic = null;
        // Scans every ClickableSpan in the row's text and keeps the last one whose covered text is
        // exactly #春游#.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if ("#春游#".equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                topic = span;
            }
        }
        assertNotNull(topic);
        topic.onClick(content);
        Intent intent = Screen.started(main);
        assertEquals(HtBlogListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("#春游#", intent.getStringExtra("topicParams"));

        Activity list = Robolectric.buildActivity(HtBlogListActivity.class, intent).setup().get();
        rule.settle();
        assertEquals("#春游#", Screen.text(Screen.root(list), R.id.tv_title));
        RecyclerView rows = Screen.list(Screen.root(list));
        List<OrgBlogBean> posts = Screen.data(rows);
        // Twelve posts carry the topic, and the first page holds ten of them.
        assertEquals(10, posts.size());
        assertEquals("去 #春游# 吗", posts.get(0).getContent());

        // The last page: twelve posts of the topic, the other topic's post not among them.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        // An exact 1080×600 size gives the list real bounds. Scrolling by a million pixels then
        // reaches the bottom, so the next page loads and the total grows from 10 to 12.
        rows.layout(0, 0, 1080, 600);
        rows.scrollBy(0, 1000000);
        rule.settle();
        posts = Screen.data(rows);
        assertEquals(12, posts.size());
        for (OrgBlogBean post : posts) {
            assertEquals("#春游#", post.getTopicParams());
        }
    }
}
