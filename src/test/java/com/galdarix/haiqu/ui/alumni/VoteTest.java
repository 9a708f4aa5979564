/*
 * Covers the vote screen. fromPublishEntry opens it through MainActivity's publish dialog. The
 * tests fill the title, description, option fields, date pickers and max number, then tv_send
 * either publishes to the fake server or is refused with a toast. Drafts pass through the cancel
 * dialog, come back from the draft API and reopen VoteActivity with the bean as an extra. The last
 * test votes from a feed row and refreshes to read the server's new counts. The static helpers
 * take the caller's rule, so other tests can reuse them.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.acticity.VoteActivity;
import com.galdarix.haiqu.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Compose a vote from the publish entry or edit one from the draft box (VoteActivity); vote on a vote post. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /** The publish entry's item (0 text, 1 vote, 2 event) and the screen it opens. */
    static Intent fromPublishEntry(AppTestRule rule, int which) {
        // Returns the intent that the chosen item started without building its screen; the caller
        // builds the target activity from it.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        Screen.click(Screen.root(main), R.id.tab_publish);
        rule.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        rule.settle();
        return Screen.started(main);
    }

    /** Picks a date on the time picker that the date field opens: now, plus some years. */
    static void pickDate(Activity activity, int fieldId, int yearsAhead) {
        Screen.click(Screen.root(activity), fieldId);
        List<NumberPicker> wheels = new ArrayList<>();
        Screen.collect(Screen.root(activity), NumberPicker.class, wheels);
        // The first NumberPicker in the tree is taken as the year wheel and raised by yearsAhead.
        // Start at 0 and end at 1 therefore put the end date one year after the start.
        NumberPicker year = wheels.get(0);
        year.setValue(year.getValue() + yearsAhead);
        Screen.clickable();
        Screen.outsideLists(Screen.root(activity), R.id.widget_picker_submit).performClick();
    }

    /**
     * Fills the first options.length EditTexts under ll_option, in tree order. If there are fewer
     * fields than options, get(i) throws, so the draft test adds a field before calling this.
     */
    static void setOptions(Activity activity, String... options) {
        List<EditText> fields = new ArrayList<>();
        Screen.collect(activity.findViewById(R.id.ll_option), EditText.class, fields);
        for (int i = 0; i < options.length; i++) {
            fields.get(i).setText(options[i]);
        }
    }

    @Test
    public void aVoteComposedFromThePublishEntryIsPublished() {
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");
        Activity vote = Robolectric.buildActivity(VoteActivity.class, fromPublishEntry(rule, 1)).setup().get();
        ((EditText) vote.findViewById(R.id.et_title)).setText("午饭吃什么");
        ((EditText) vote.findViewById(R.id.et_content)).setText("投一票");
        setOptions(vote, "米饭", "面条");
        pickDate(vote, R.id.tv_start_date, 0);
        pickDate(vote, R.id.tv_end_date, 1);
        // Toggling tv_multi_selection is published as multiSelection 1, and the et_max_num text 10
        // becomes maxPnum 10.
        Screen.click(Screen.root(vote), R.id.tv_multi_selection);
        ((EditText) vote.findViewById(R.id.et_max_num)).setText("10");
        Screen.click(Screen.actionBar(vote), R.id.tv_send);
        TextStateTest.waitFor(vote);

        assertTrue(vote.isFinishing());
        Blogs.Post post = rule.server.area(Blogs.class).published("", null).get(0);
        assertEquals(ann.userId, post.userId);
        assertEquals(Blogs.VOTE, post.contentType);
        assertEquals("午饭吃什么", post.act.title);
        assertEquals("投一票", post.act.desc);
        assertEquals(2, post.act.options.size());
        assertEquals("面条", post.act.options.get(1).name);
        assertEquals(1, post.act.multiSelection);
        assertEquals(10, post.act.maxPnum);
    }

    @Test
    public void aVoteWithoutOptionsOrWithAMaxNumberBeyondAnIntIsNotSent() {
        Screen.login(rule, "13900000001", "Ann");
        Activity vote = Robolectric.buildActivity(VoteActivity.class, fromPublishEntry(rule, 1)).setup().get();
        ((EditText) vote.findViewById(R.id.et_title)).setText("没有选项");
        Screen.click(Screen.actionBar(vote), R.id.tv_send);
        rule.settle();
        // With only a title filled in, the first check that refuses the send is the one for
        // options.
        assertEquals("请填写投票选项", ShadowToast.getTextOfLatestToast());

        setOptions(vote, "米饭");
        pickDate(vote, R.id.tv_start_date, 0);
        pickDate(vote, R.id.tv_end_date, 1);
        ((EditText) vote.findViewById(R.id.et_max_num)).setText("99999999999");
        // 99999999999 exceeds Integer.MAX_VALUE (2147483647), so the max number cannot fit an int.
        // The send is refused with the max-number toast even though options and dates are now set.
        Screen.click(Screen.actionBar(vote), R.id.tv_send);
        rule.settle();
        assertEquals("请输入投票最大人数", ShadowToast.getTextOfLatestToast());
        assertFalse(vote.isFinishing());
        assertTrue(rule.server.area(Blogs.class).published("", null).isEmpty());
    }

    @Test
    public void aVoteDraftIsEditedFromTheDraftBoxAndPublished() {
        Screen.login(rule, "13900000001", "Ann");
        Activity vote = Robolectric.buildActivity(VoteActivity.class, fromPublishEntry(rule, 1)).setup().get();
        ((EditText) vote.findViewById(R.id.et_title)).setText("周末去哪");
        setOptions(vote, "爬山");
        Screen.click(Screen.actionBar(vote), R.id.tv_cancle);
        rule.settle();
        Screen.click(Screen.niceDialog((android.support.v4.app.FragmentActivity) vote), R.id.tv_yes);
        TextStateTest.waitFor(vote);
        assertTrue(vote.isFinishing());

        OrgBlogBean draft = RetrofitManager.getMsgApiService()
                .getDraftList(CommonUtils.getOpenId(), null, 1, 10).blockingFirst().getList().get(0);
        assertEquals("4", draft.getContentType());
        Activity edit = Robolectric.buildActivity(VoteActivity.class,
                new Intent().putExtra("OrgBlogBean", draft)).setup().get();
        assertEquals("周末去哪", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        // The saved draft holds one option, so widget_vote_option_add adds a second field for
        // setOptions to fill.
        Screen.click(Screen.root(edit), R.id.widget_vote_option_add);
        setOptions(edit, "爬山", "看电影");
        pickDate(edit, R.id.tv_start_date, 0);
        pickDate(edit, R.id.tv_end_date, 1);
        ((EditText) edit.findViewById(R.id.et_max_num)).setText("5");
        Screen.click(Screen.actionBar(edit), R.id.tv_send);
        TextStateTest.waitFor(edit);

        assertTrue(edit.isFinishing());
        List<Blogs.Post> feed = rule.server.area(Blogs.class).published("", null);
        assertEquals(1, feed.size());
        // Publishing from the draft keeps its blogId, so the feed holds a single post rather than
        // the draft plus a copy.
        assertEquals(draft.getBlogId(), feed.get(0).blogId);
        assertEquals(2, feed.get(0).act.options.size());
    }

    @Test
    public void votingOnAVotePostChangesTheCounts() {
        Blogs blogs = rule.server.area(Blogs.class);
        Accounts.Account bob = Screen.user(rule, "13900000002", "Bob");
        Blogs.Post post = blogs.newPost(bob.userId);
        post.contentType = Blogs.VOTE;
        // The act runs from 2020 to 2099, so voting is open now. It allows up to 10 voters and has
        // two options.
        Blogs.Act act = blogs.newAct(post, 4);
        act.title = "去哪玩";
        act.startTime = "2020-01-01 00:00:00";
        act.endTime = "2099-01-01 00:00:00";
        act.maxPnum = 10;
        blogs.addOption(act, "海边");
        blogs.addOption(act, "山里");
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        RecyclerView feed = Screen.list(Screen.root(main));
        // The vote row: pick "山里", then "投票".
        RecyclerView options = Screen.list(Screen.row(feed, 0).findViewById(R.id.option_recycler));
        // Row 1 of the option list is 山里, the option added second. It must be selected before
        // tv_vote is clicked.
        Screen.row(options, 1).performClick();
        Screen.unhurried();
        Screen.click(Screen.row(feed, 0), R.id.tv_vote);
        rule.settle();

        assertTrue(act.options.get(1).voters.contains(ann.userId));
        assertTrue(act.joined.contains(ann.userId));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());

        // After a refresh the row shows the new count and that Ann has voted.
        ((com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView) main.findViewById(R.id.pull_recycler_view))
                .postRefreshing();
        rule.settle();
        feed = Screen.list(Screen.root(main));
        OrgBlogBean row = Screen.<OrgBlogBean>data(feed).get(0);
        assertEquals(1, row.getActInfo().getPnum());
        assertEquals("1", row.getActInfo().getCurrUserIsVote());
        assertEquals(1, row.getActSelect().get(1).getSelectNum());
        // tv_pnum shows the number of voters so far over maxPnum: 1 of 10.
        assertEquals("1/10", Screen.text(Screen.row(feed, 0), R.id.tv_pnum));
        assertEquals("已投票", Screen.text(Screen.row(feed, 0), R.id.tv_vote));
    }
}
