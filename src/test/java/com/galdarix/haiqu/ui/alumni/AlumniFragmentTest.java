/*
 * Hosts AlumniFragment alone in a plain FragmentActivity and checks what its list rows pass on. A
 * whole-row click starts BlogInfoActivity, and the forward button starts ForWardingActivity. Each
 * started intent must carry the tapped post as its "OrgBlogBean" extra. The post is seeded on the
 * rule's server by Bob, and Ann is logged in before the fragment loads.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.ui.alumni.acticity.BlogInfoActivity;
import com.galdarix.haiqu.ui.alumni.acticity.ForWardingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Alumni tab's twin AlumniFragment (getWbContent): a row opens the detail, "forward" the forward composer, with the post. */
@RunWith(RobolectricTestRunner.class)
public class AlumniFragmentTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Test
    public void aRowAndItsForwardHandTheScreensThePost() {
        Blogs blogs = rule.server.area(Blogs.class);
        Accounts.Account bob = Screen.user(rule, "13900000002", "Bob");
        Blogs.Post post = blogs.newPost(bob.userId);
        post.content = "老版校友圈";
        Screen.login(rule, "13900000001", "Ann");

        // Any FragmentActivity can host the fragment; no app activity is needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AlumniFragment.newInstance()).commitNow();
        rule.settle();
        RecyclerView list = Screen.list(Screen.root(host));

        // Clicking the row itself, not a child view, opens the detail screen.
        Screen.row(list, 0).performClick();
        Intent detail = Screen.started(host);
        assertEquals(BlogInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post.blogId, ((OrgBlogBean) detail.getSerializableExtra("OrgBlogBean")).getBlogId());
        // The extra carries the post's content as well as its id, so the detail can show the text
        // without loading it first.
        assertEquals("老版校友圈", ((OrgBlogBean) detail.getSerializableExtra("OrgBlogBean")).getContent());

        // The forward button inside the same row starts a different screen from the row click.
        Screen.click(Screen.row(list, 0), R.id.ll_zhuanfa);
        Intent forward = Screen.started(host);
        assertEquals(ForWardingActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(post.blogId, ((OrgBlogBean) forward.getSerializableExtra("OrgBlogBean")).getBlogId());
    }
}
