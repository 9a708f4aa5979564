/*
 * Drives the search screen end to end under Robolectric. Each test seeds accounts and posts on the
 * rule's server, opens MainActivity on tab 1, taps the search bar and builds SearchActivity from
 * the intent that click started, because Robolectric only records started activities. Keywords are
 * typed into et_search and submitted with the keyboard's search action, and results are read from
 * the posts and users fragments. The history test polls the local DBFlow table because the
 * keywords are saved off the main thread. It then drives the history list's reuse, delete and
 * clear-all controls.
 */
package com.galdarix.haiqu.ui.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.db.HistorySearch;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Blogs;
import com.galdarix.haiqu.host.Friends;
import com.galdarix.haiqu.ui.alumni.acticity.SearchActivity;
import com.galdarix.haiqu.ui.alumni.bean.SearchFriendBean;
import com.galdarix.haiqu.ui.alumni.fragment.BlogStateFragment;
import com.galdarix.haiqu.ui.alumni.fragment.UserFragment;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Search (SearchActivity, from the feed's search bar): posts and users tabs, the keyword history in the local DB. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    private FragmentActivity openSearch() {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        rule.settle();
        Screen.click(Screen.root(main), R.id.ll_search);
        // Robolectric does not launch the activity a click starts. The recorded intent is checked
        // and then built into a real SearchActivity, so the search screen receives the same extras
        // the app passed.
        Intent intent = Screen.started(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        rule.settle();
        return search;
    }

    /**
     * Mirrors pressing the keyboard's search key: the text is set first, then IME_ACTION_SEARCH
     * goes to the field's editor-action handling. Nothing is settled here, so callers wait
     * afterwards, either with settle() or with history().
     */
    private static void search(FragmentActivity search, String keyword) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Returns the first fragment in the support manager's list that is an instance of type. A
     * missing fragment fails the test with an AssertionError instead of returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The history rows saved by the search's background thread. */
    private List<HistorySearch> history(int expected) {
        List<HistorySearch> rows = null;
        // Polls up to 50 times with 100 ms sleeps (about 5 s) until the table holds exactly the
        // expected number of rows. On timeout or interrupt it returns the last read, so the
        // caller's size assertion reports the mismatch.
        for (int i = 0; i < 50; i++) {
            rows = new Select().from(HistorySearch.class).queryList();
            if (rows.size() == expected) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        return rows;
    }

    @Test
    public void postsAndUsersTabsFindTheKeywordAndFollow() {
        // Bob's nickname and one of his two posts contain 樱花, while Carl's name and the other post
        // do not, so each tab must return exactly one match.
        Blogs blogs = rule.server.area(Blogs.class);
        Accounts.Account bob = Screen.user(rule, "13900000002", "樱花Bob");
        Screen.user(rule, "13900000003", "Carl");
        blogs.newPost(bob.userId).content = "春天的樱花开了";
        blogs.newPost(bob.userId).content = "秋天的落叶";
        Accounts.Account ann = Screen.login(rule, "13900000001", "Ann");

        FragmentActivity search = openSearch();
        search(search, "樱花");
        rule.settle();
        RecyclerView posts = Screen.list(fragment(search, BlogStateFragment.class).getView());
        List<OrgBlogBean> found = Screen.data(posts);
        assertEquals(1, found.size());
        assertEquals("春天的樱花开了", found.get(0).getContent());

        // The users tab runs the same keyword.
        TabLayout tabs = findTabs(search);
        tabs.getTabAt(1).select();
        rule.settle();
        RecyclerView users = Screen.list(fragment(search, UserFragment.class).getView());
        List<SearchFriendBean.ListBean> people = Screen.data(users);
        assertEquals(1, people.size());
        assertEquals("樱花Bob", people.get(0).getNickName());

        // Follow from the row.
        Screen.click(Screen.row(users, 0), R.id.ll_follow);
        rule.settle();
        // The follow is checked against the server's state rather than the row, so the click on
        // ll_follow must have reached the server.
        assertTrue(Friends.of(rule.server).isFollowing(ann.userId, bob.userId));
    }

    @Test
    public void theKeywordHistoryIsReusedDeletedAndCleared() {
        // Each history() call waits for its save before the next search starts, which fixes the
        // order of the two rows. The main looper is then idled so queued UI work runs before the
        // field is tapped.
        Screen.login(rule, "13900000001", "Ann");
        FragmentActivity search = openSearch();
        search(search, "樱花");
        assertEquals(1, history(1).size());
        search(search, "篮球");
        assertEquals(2, history(2).size());
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the field shows the history, newest first.
        Screen.unhurried();
        Screen.click(Screen.root(search), R.id.et_search);
        RecyclerView list = Screen.list(search.findViewById(R.id.recycler_view));
        // 篮球 was searched second, so it is row 0 and 樱花 is row 1.
        assertEquals("篮球", Screen.text(Screen.row(list, 0), R.id.tv_history_search));

        // Reuse: tapping "樱花" searches it again.
        Screen.click(Screen.row(list, 1), R.id.tv_history_search);
        assertEquals("樱花", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        // Delete one.
        list = Screen.list(search.findViewById(R.id.recycler_view));
        // Whichever keyword row 0 holds at this point, exactly one of the two must remain in the
        // table after its iv_clear_item is clicked.
        Screen.click(Screen.row(list, 0), R.id.iv_clear_item);
        rule.settle();
        List<HistorySearch> left = new Select().from(HistorySearch.class).queryList();
        assertEquals(1, left.size());

        // Clear all, confirmed.
        Screen.unhurried();
        Screen.click(Screen.root(search), R.id.et_search);
        list = Screen.list(search.findViewById(R.id.recycler_view));
        // The clear-all control tv_clear sits in the adapter's last position after the keyword
        // rows, hence getItemCount() - 1. It asks for confirmation in an AlertDialog, and the
        // positive button must be pressed before the table is checked empty.
        Screen.click(Screen.row(list, list.getAdapter().getItemCount() - 1), R.id.tv_clear);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rule.settle();
        assertTrue(new Select().from(HistorySearch.class).queryList().isEmpty());
    }

    /**
     * Returns the first TabLayout found under the activity's root view. If there is none,
     * tabs.get(0) throws IndexOutOfBoundsException.
     */
    private static TabLayout findTabs(Activity activity) {
        List<TabLayout> tabs = new java.util.ArrayList<>();
        Screen.collect(Screen.root(activity), TabLayout.class, tabs);
        return tabs.get(0);
    }
}
