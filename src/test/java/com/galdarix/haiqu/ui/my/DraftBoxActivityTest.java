/*
 * Drives DraftBoxActivity under Robolectric against the server held by AppTestRule. Each test logs
 * in its own account, seeds one draft through the app's Retrofit message API, then opens the
 * activity and acts on the first list row. The draft the screen loads therefore comes back through
 * the same request path the app uses. Each test checks the screen (rows, toasts, started intents)
 * and then the server's draft list and the account's blog count.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.inDialog;
import static com.galdarix.haiqu.Screen.list;
import static com.galdarix.haiqu.Screen.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Drafts;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.acticity.EditDraftsBlogActivity;
import com.galdarix.haiqu.ui.my.activity.DraftBoxActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DraftBoxActivity as the My tab opens it: a saved draft is listed, opens its editor, is resent or deleted. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /** A text post saved as a draft, as the composer saves it (addMicBlogInfo, isDraft "1"). */
    private void saveDraft(Accounts.Account me, String content) {
        // blockingFirst makes the save synchronous, so the draft exists before open() runs.
        // Asserting status 0 stops the test here if the save failed, instead of later at an empty
        // list.
        assertEquals(0, RetrofitManager.getMsgApiService().addMicBlog(me.openId, content, "", "", "", "1", "android",
                0, "", "", "0", "1", null).blockingFirst().getStatus());
    }

    private DraftBoxActivity open() {
        DraftBoxActivity activity = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        // Settling after setup lets the draft-list request deliver its rows; without it Screen.row
        // could read a list that is still empty.
        rule.settle();
        return activity;
    }

    @Test
    public void aSavedDraftIsListedAndOpensItsEditor() {
        Accounts.Account me = rule.loginAs("13800012001", "pw");
        saveDraft(me, "draft-one");
        DraftBoxActivity activity = open();
        View row = Screen.row(list(root(activity)), 0);
        assertNotNull(Screen.withText(row, "draft-one"));

        rule.click(row);
        // The tap must start the editor with the whole draft as a Serializable "OrgBlogBean"
        // extra; comparing its content ties the intent to the row that was tapped.
        Intent editor = Screen.nextStarted(activity);
        assertEquals(EditDraftsBlogActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("draft-one", ((OrgBlogBean) editor.getSerializableExtra("OrgBlogBean")).getContent());
    }

    @Test
    public void resendPublishesTheDraft() {
        Accounts.Account me = rule.loginAs("13800012002", "pw");
        saveDraft(me, "draft-two");
        DraftBoxActivity activity = open();
        rule.click(Screen.row(list(root(activity)), 0).findViewById(R.id.tv_draft_resend));
        assertEquals("发布成功", Screen.toast());
        // Resending must both drop the draft from the server and count it as one published blog on
        // the same Account object the server updates.
        assertTrue(Drafts.of(rule.server).list(me.userId).isEmpty());
        assertEquals(1, me.blogCnt);
        // A second settle lets the list refresh that follows the resend finish before the rows are
        // searched again.
        rule.settle();
        org.junit.Assert.assertNull(Screen.withText(Screen.list(root(activity)), "draft-two"));
    }

    @Test
    public void resendingTheLastVoteDraftRemovesItsRow() {
        rule.loginAs("13800012004", "pw");
        // Seeds a vote draft through seekVote instead of saveDraft; the options travel as one
        // string split by the "@_tp_@" marker, and the start and end times bracket the test's run
        // so the vote is open when resent.
        assertEquals(0, RetrofitManager.getMsgApiService().seekVote("周末去哪", "", "", "", "", "4", "android", 0, "",
                "", null, "1", null, 0, "2020-01-01 00:00:00", "2099-01-01 00:00:00", "爬山@_tp_@看电影", 5)
                .blockingFirst().getStatus());
        DraftBoxActivity activity = open();
        rule.click(Screen.row(list(root(activity)), 0).findViewById(R.id.tv_draft_resend));
        assertEquals("发布成功", Screen.toast());
        rule.settle();
        org.junit.Assert.assertNull(Screen.withText(list(root(activity)), "周末去哪"));
        // With its only draft gone, the list shows just its end-of-list footer text.
        assertNotNull(Screen.withText(list(root(activity)), "没有更多了"));
    }

    @Test
    public void longPressDeletesTheDraft() {
        Accounts.Account me = rule.loginAs("13800012003", "pw");
        saveDraft(me, "draft-three");
        DraftBoxActivity activity = open();
        // A long press opens a confirm dialog, and settling lets it show before tv_sure is looked
        // up inside it.
        Screen.row(list(root(activity)), 0).performLongClick();
        rule.settle();
        rule.click(inDialog(activity, R.id.tv_sure));
        assertEquals("删除成功", Screen.toast());
        assertTrue(Drafts.of(rule.server).list(me.userId).isEmpty());
        // blogCnt stays 0, so deleting a draft is not counted as a published blog.
        assertEquals(0, me.blogCnt);
    }
}
