/*
 * Tests the text-post composer from the publish dialog through to the server. openComposer taps
 * MainActivity's publish tab, picks the dialog's first item and builds TextStateActivity from the
 * started intent. Mentions, topics, visibility and pictures each open a child screen: forResult
 * builds the child from the composer's recorded intent, and giveBack returns the child's result
 * through Robolectric's receiveResult, so the two are used in pairs around the child's clicks.
 * Pictures come from the Gallery provider, which is registered under "media" before the picker
 * opens. waitFor idles the main looper until a screen finishes, letting background work deliver
 * its answers.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.host.Friends;
import com.galdarix.haiqu.host.Inbox;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.acticity.EditDraftsBlogActivity;
import com.galdarix.haiqu.ui.alumni.acticity.FriendsActivity;
import com.galdarix.haiqu.ui.alumni.acticity.PermissionsActivity;
import com.galdarix.haiqu.ui.alumni.acticity.TextStateActivity;
import com.galdarix.haiqu.ui.alumni.acticity.TopicActivity;
import com.galdarix.haiqu.ui.my.bean.DraftBoxListResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A text post from the start's publish entry (TextStateActivity), its rules, its draft and the draft's edit. */
@RunWith(RobolectricTestRunner.class)
public class TextStateTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /** The publish entry of MainActivity: "发动态" opens the composer. */
    private TextStateActivity openComposer() {
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        Screen.click(Screen.root(main), R.id.tab_publish);
        rule.settle();
        // The publish tab shows a list dialog. Item 0 opens the text composer;
        // VoteTest.fromPublishEntry drives the same dialog to reach the other items.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        rule.settle();
        Intent intent = Screen.started(main);
        assertEquals(TextStateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextStateActivity.class, intent).setup().get();
    }

    /** Runs a screen opened for a result and hands its result back to the opener. */
    private Activity forResult(Activity opener, Class<? extends Activity> type) {
        // Fails fast if the last click started some screen other than the expected one.
        Intent intent = Screen.started(opener);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void giveBack(Activity opener, Activity child) {
        // The child must already have finished, having set its result, before that result is
        // handed back.
        assertTrue(child.isFinishing());
        Intent started = child.getIntent();
        // receiveResult matches the child's own intent against the opener's pending
        // startActivityForResult request, so the child must have been built from that exact
        // intent. The opener's onActivityResult then receives the child's result code and data.
        shadowOf(opener).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        rule.settle();
    }

    private boolean posted() {
        // Detects any publish attempt: returns true if any request recorded by the server contains
        // addMicBlogInfo, regardless of its answer.
        for (String request : rule.server.requests()) {
            if (request.contains("addMicBlogInfo")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void postWithMentionTopicVisibilityAndPicturesIsPublished() throws Exception {
        // Ann and Bob follow each other, so Bob is listed for the mention and can see a
        // friends-only post. Bob's earlier post gives TopicActivity a topic to list.
        Accounts.Account bob = Screen.user(rule, "13900000002", "Bob");
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");
        Friends.of(rule.server).setFollowing(ann, bob, true);
        Friends.of(rule.server).setFollowing(bob, ann, true);
        Blogs blogs = rule.server.area(Blogs.class);
        Blogs.Post earlier = blogs.newPost(bob.userId);
        earlier.content = "#春游# 出发";
        earlier.topicParams = "#春游#";

        TextStateActivity composer = openComposer();
        EditText content = composer.findViewById(R.id.et_content);
        content.setText("周末去爬山 ");
        // Placing the caret at the end makes each insertion from a child screen append to the
        // text: 周末去爬山, then @Bob, then #春游#.
        content.setSelection(content.length());

        // Mention: FriendsActivity lists whom Ann follows; tapping Bob inserts "@Bob ".
        Screen.click(Screen.root(composer), R.id.ll_notice);
        Activity friends = forResult(composer, FriendsActivity.class);
        Screen.row(Screen.list(Screen.root(friends)), 0).performClick();
        giveBack(composer, friends);

        // Topic: TopicActivity lists the topics of the posts; tapping one inserts "#春游#".
        Screen.click(Screen.root(composer), R.id.ll_topic);
        Activity topics = forResult(composer, TopicActivity.class);
        Screen.row(Screen.list(Screen.root(topics)), 0).performClick();
        giveBack(composer, topics);

        // Visibility: "仅好友" (accessRight 2).
        Screen.click(Screen.root(composer), R.id.ll_permissions);
        Activity permissions = forResult(composer, PermissionsActivity.class);
        Screen.click(Screen.root(permissions), R.id.ll_2);
        giveBack(composer, permissions);
        assertEquals("仅好友", Screen.text(Screen.root(composer), R.id.tv_permissions));

        // Two pictures from the gallery through the picker.
        Gallery.PICTURES.clear();
        Gallery.PICTURES.add(Screen.pngFile(composer, "a.png"));
        Gallery.PICTURES.add(Screen.pngFile(composer, "b.png"));
        Robolectric.setupContentProvider(Gallery.class, "media");
        Screen.click(Screen.root(composer), R.id.ll_picture);
        Activity picker = forResult(composer, PictureSelectorActivity.class);
        GridView grid = firstGrid(picker);
        // Positions 0 and 1 select a.png and b.png. The view argument is null and the id passed
        // equals the position.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        clickDone(picker);
        giveBack(composer, picker);

        // tv_send lives in the action bar. waitFor keeps idling while the pictures upload and the
        // publish request answers, until the composer finishes.
        Screen.click(Screen.actionBar(composer), R.id.tv_send);
        waitFor(composer);

        assertTrue(composer.isFinishing());
        List<Blogs.Post> feed = blogs.published(ann.userId, post -> post.userId.equals(ann.userId));
        assertEquals(1, feed.size());
        Blogs.Post post = feed.get(0);
        assertEquals("周末去爬山 @Bob #春游#", post.content.trim());
        assertEquals("Bob", post.personParams);
        assertEquals("#春游#", post.topicParams);
        assertEquals(Blogs.FRIENDS, post.accessRight);
        assertEquals(2, Blogs.names(post.picUrl).size());
        // Friends only: Bob (they follow each other) sees it and is told of the mention; a stranger does not see it.
        assertEquals(1, blogs.published(bob.userId, p -> p == post).size());
        assertTrue(blogs.published("", p -> p == post).isEmpty());
        assertEquals(1, rule.server.area(Inbox.class).unread(bob.userId, Inbox.AT_ME));
    }

    @Test
    public void theGalleryGivesNineOfTenPictures() throws Exception {
        Screen.login(rule, "13900000001", "Ann");
        TextStateActivity composer = openComposer();
        Gallery.PICTURES.clear();
        // Ten pictures against a limit of nine: the tenth click is refused with a toast, and the
        // published post carries the nine accepted pictures.
        for (int i = 0; i < 10; i++) {
            Gallery.PICTURES.add(Screen.pngFile(composer, "p" + i + ".png"));
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        Screen.click(Screen.root(composer), R.id.ll_picture);
        Activity picker = forResult(composer, PictureSelectorActivity.class);
        GridView grid = firstGrid(picker);
        for (int i = 0; i < 10; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("你最多可以选择9个", ShadowToast.getTextOfLatestToast());
        clickDone(picker);
        giveBack(composer, picker);

        ((EditText) composer.findViewById(R.id.et_content)).setText("九张");
        Screen.click(Screen.actionBar(composer), R.id.tv_send);
        waitFor(composer);
        Blogs.Post post = rule.server.area(Blogs.class).published("", null).get(0);
        assertEquals(9, Blogs.names(post.picUrl).size());
    }

    @Test
    public void anEmptyPostIsNotSent() {
        Screen.login(rule, "13900000001", "Ann");
        TextStateActivity composer = openComposer();
        // With nothing typed, the send is refused with a toast, no addMicBlogInfo request is
        // recorded and the composer stays open.
        Screen.click(Screen.actionBar(composer), R.id.tv_send);
        rule.settle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(posted());
        assertFalse(composer.isFinishing());
    }

    @Test
    public void aPostOver160CharactersIsNotSent() {
        Screen.login(rule, "13900000001", "Ann");
        TextStateActivity composer = openComposer();
        // Builds 161 copies of one CJK character, each a single char, so the counter reads 161,
        // one past the limit of 160. Dropping the first character leaves exactly 160, which is
        // accepted and published.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 161; i++) {
            text.append('字');
        }
        ((EditText) composer.findViewById(R.id.et_content)).setText(text);
        assertEquals("161", Screen.text(Screen.root(composer), R.id.tv_current_length));
        Screen.click(Screen.actionBar(composer), R.id.tv_send);
        rule.settle();
        assertEquals("最多只能发160个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(posted());

        ((EditText) composer.findViewById(R.id.et_content)).setText(text.substring(1));
        Screen.click(Screen.actionBar(composer), R.id.tv_send);
        waitFor(composer);
        assertEquals(1, rule.server.area(Blogs.class).published("", null).size());
    }

    @Test
    public void leavingSavesADraftThatEditDraftsBlogPublishes() {
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");
        TextStateActivity composer = openComposer();
        ((EditText) composer.findViewById(R.id.et_content)).setText("草稿一则");
        // tv_cancle opens a dialog whose tv_yes saves the text as a draft and closes the composer
        // without publishing anything.
        Screen.click(Screen.actionBar(composer), R.id.tv_cancle);
        rule.settle();
        Screen.click(Screen.niceDialog(composer), R.id.tv_yes);
        waitFor(composer);
        assertTrue(composer.isFinishing());
        assertTrue(rule.server.area(Blogs.class).published("", null).isEmpty());

        // The draft box lists it and opens EditDraftsBlogActivity with it (contentType 1).
        DraftBoxListResp drafts = RetrofitManager.getMsgApiService()
                .getDraftList(CommonUtils.getOpenId(), null, 1, 10).blockingFirst();
        // The draft list is read directly through the app's Retrofit API (page 1, size 10), and
        // blockingFirst waits for the answer. It must hold exactly the one saved draft.
        assertEquals(1, drafts.getList().size());
        OrgBlogBean draft = drafts.getList().get(0);
        assertEquals("草稿一则", draft.getContent());
        // The edit screen receives the draft bean under the extra key OrgBlogBean and prefills
        // et_content from it.
        Activity edit = Robolectric.buildActivity(EditDraftsBlogActivity.class,
                new Intent().putExtra("OrgBlogBean", draft)).setup().get();
        EditText content = edit.findViewById(R.id.et_content);
        assertEquals("草稿一则", content.getText().toString());
        content.setText("草稿一则，改好了");
        Screen.click(Screen.actionBar(edit), R.id.tv_send);
        waitFor(edit);

        assertTrue(edit.isFinishing());
        List<Blogs.Post> feed = rule.server.area(Blogs.class).published("", null);
        assertEquals(1, feed.size());
        assertEquals("草稿一则，改好了", feed.get(0).content);
        // Publishing the edited draft keeps the draft's blogId instead of creating a new post.
        // Afterwards the draft list is empty.
        assertEquals(draft.getBlogId(), feed.get(0).blogId);
        assertEquals(ann.userId, feed.get(0).userId);
        assertTrue(RetrofitManager.getMsgApiService().getDraftList(CommonUtils.getOpenId(), null, 1, 10)
                .blockingFirst().getList().isEmpty());
    }

    /**
     * Returns the first GridView under the picker's root, measured with spec 0 (unspecified) and
     * laid out on a 1080×1920 frame before its items are clicked. If there is no grid, get(0)
     * throws.
     */
    static GridView firstGrid(Activity picker) {
        java.util.List<GridView> grids = new java.util.ArrayList<>();
        Screen.collect(Screen.root(picker), GridView.class, grids);
        GridView grid = grids.get(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /**
     * Clicks every TextView whose text starts with 完成, matching by prefix rather than equality. It
     * then waits for the picker and asserts that the picker finished.
     */
    static void clickDone(Activity picker) throws Exception {
        java.util.List<TextView> views = new java.util.ArrayList<>();
        Screen.collect(Screen.root(picker), TextView.class, views);
        for (TextView view : views) {
            if (view.getText().toString().startsWith("完成")) {
                view.performClick();
            }
        }
        waitFor(picker);
        assertTrue(picker.isFinishing());
    }

    /** Lets background work (compression, uploads) post its answers until the screen finishes (or 5 s). */
    static void waitFor(Activity activity) {
        // Runs up to 50 rounds of idling the main looper and sleeping 100 ms, stopping as soon as
        // the activity is finishing. A final idle then runs whatever the last round posted. An
        // interrupt returns at once and skips that final idle.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
