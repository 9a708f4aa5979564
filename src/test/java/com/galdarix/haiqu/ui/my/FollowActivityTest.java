/*
 * Tests the follow, fan, group and blacklist screens against the Friends relations kept on the
 * test server. setUp creates two named accounts, logs in a third, and links them so the logged-in
 * user follows one and is followed by the other. Each list then holds one known row. Screens open
 * through open() and rows are found by nickname with rowOf, so row order is never assumed. Taps on
 * a row's follow toggle are checked both in Friends state and in the label shown afterwards. The
 * group test walks from FollowActivity into MyGroupActivity, then into a group's members and
 * BlackListActivity, by opening each intent the previous screen started.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.list;
import static com.galdarix.haiqu.Screen.nextStarted;
import static com.galdarix.haiqu.Screen.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Friends;
import com.galdarix.haiqu.ui.alumni.acticity.BlackListActivity;
import com.galdarix.haiqu.ui.my.activity.FollowActivity;
import com.galdarix.haiqu.ui.my.activity.MyGroupActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** FollowActivity as the My tab opens it (follows; fans with type 1), MyGroupActivity and BlackListActivity. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * JUnit builds a new instance per test, so these accounts and relations are fresh in every
     * test.
     */
    private Accounts.Account me;
    private Accounts.Account followed;
    private Accounts.Account fan;
    private Friends friends;

    @Before
    public void setUp() {
        // These accounts are created before loginAs so relations can point at them; the nicknames
        // are what rowOf searches for.
        followed = rule.server.accounts().create("13800008002", "pw", "1001", "东湖大学", "S82");
        followed.nickName = "关注的人";
        fan = rule.server.accounts().create("13800008003", "pw", "1001", "东湖大学", "S83");
        fan.nickName = "粉丝";
        me = rule.loginAs("13800008001", "pw");
        friends = Friends.of(rule.server);
        // me following followed gives the follows list its row; fan following me gives the fans
        // list a row that me does not yet follow back.
        friends.setFollowing(me, followed, true);
        friends.setFollowing(fan, me, true);
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Settling lets the list request finish before any row is read.
        rule.settle();
        return activity;
    }

    private static View rowOf(android.app.Activity activity, String name) {
        // Every row is scanned for the name; if none shows it the result is null, which callers
        // either assert against or dereference.
        for (int i = 0; i < Screen.rows(activity); i++) {
            View row = Screen.row(list(root(activity)), i);
            if (row != null && Screen.withText(row, name) != null) {
                return row;
            }
        }
        return null;
    }

    private static String followText(View row) {
        // tv_guanzhu holds the label of the row's follow toggle.
        return ((TextView) row.findViewById(R.id.tv_guanzhu)).getText().toString();
    }

    @Test
    public void followsListAndTheToggleUnfollows() {
        FollowActivity activity = open(FollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class));
        assertEquals("关注", Screen.text(root(activity), R.id.tv_title));
        View row = rowOf(activity, "关注的人");
        assertNotNull(row);
        assertEquals("已关注", followText(row));
        // The toggle must clear the relation on the server. The row is then found again by name so
        // the label check reads what the list currently shows.
        rule.click(row.findViewById(R.id.ll_follow));
        assertFalse(friends.isFollowing(me.userId, followed.userId));
        assertEquals("关注", followText(rowOf(activity, "关注的人")));
    }

    @Test
    public void fansListAndFollowingBackMakesItMutual() {
        FollowActivity activity = open(FollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class).putExtra("type", 1));
        assertEquals("粉丝", Screen.text(root(activity), R.id.tv_title));
        View row = rowOf(activity, "粉丝");
        assertEquals("关注", followText(row));
        rule.click(row.findViewById(R.id.ll_follow));
        assertTrue(friends.isFollowing(me.userId, fan.userId));
        // Following a fan back makes the relation two-way, and the label changes to the mutual
        // wording.
        assertEquals("互相关注", followText(rowOf(activity, "粉丝")));
    }

    @Test
    public void myGroupsListTheirMembersAndTheBlacklist() {
        // One group with one member and one blacklisted account make both count labels read "（1）"
        // with full-width parentheses.
        Friends.Group group = friends.addGroup(me.userId, "同学");
        group.members.add(followed.userId);
        Accounts.Account blocked = rule.server.accounts().create("13800008004", "pw", "1001", "东湖大学", "S84");
        blocked.nickName = "拉黑的人";
        friends.setBlacklisted(me.userId, blocked.userId, true);

        FollowActivity follows = open(FollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class));
        // tv_ad on the follows screen leads to the group overview.
        rule.click(follows.findViewById(R.id.tv_ad));
        Intent toGroups = nextStarted(follows);
        assertEquals(MyGroupActivity.class.getName(), toGroups.getComponent().getClassName());
        MyGroupActivity groups = open(MyGroupActivity.class, toGroups);
        View groupRow = rowOf(groups, "同学");
        assertEquals("（1）", ((TextView) groupRow.findViewById(R.id.tv_count)).getText().toString());
        View blackRow = rowOf(groups, "黑名单");
        assertEquals("（1）", ((TextView) blackRow.findViewById(R.id.tv_count)).getText().toString());

        // Opening a group starts FollowActivity for it; its title becomes the group name and its
        // rows are the group's members.
        rule.click(groupRow.findViewById(R.id.rl_item));
        Intent toMembers = nextStarted(groups);
        FollowActivity members = open(FollowActivity.class, toMembers);
        assertEquals("同学", Screen.text(root(members), R.id.tv_title));
        assertNotNull(rowOf(members, "关注的人"));

        rule.click(blackRow.findViewById(R.id.rl_item));
        Intent toBlacklist = nextStarted(groups);
        assertEquals(BlackListActivity.class.getName(), toBlacklist.getComponent().getClassName());
        BlackListActivity blacklist = open(BlackListActivity.class, toBlacklist);
        View blockedRow = rowOf(blacklist, "拉黑的人");
        rule.click(blockedRow.findViewById(R.id.tv_black_remove));
        // The removal goes through a confirm dialog, and only its positive button clears the
        // blacklist entry.
        rule.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertFalse(friends.isBlacklisted(me.userId, blocked.userId));
        assertEquals("已移出黑名单", Screen.toast());
    }
}
