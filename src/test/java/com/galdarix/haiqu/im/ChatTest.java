/*
 * Plays two users against AppTestRule's server. bobWrites creates Ann and logs in as Bob. It sends
 * the given number of messages through the message API, then logs in as Ann, so the screens that
 * follow run under her saved login. openChatFromHomePage opens the personal home page of a user,
 * taps its chat entry, checks the intent and builds ChatActivity from that same intent. shown
 * counts the adapter's items, and pull triggers a refresh by hand. The tests check paging ten at a
 * time, sending, what the other side sees, and that an empty text is not sent.
 */
package com.galdarix.haiqu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Inbox;
import com.galdarix.haiqu.im.activity.ChatActivity;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.ui.my.activity.PersonalHomeActivity;
import com.galdarix.haiqu.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A private chat (ChatActivity, from a personal home page): history in pages, send, the other user sees it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Each test gets a fresh server, the in-place schedulers and the base URL pointed at that
     * server.
     */
    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Set by bobWrites; both tests read its userId afterwards.
     */
    private Accounts.Account bob;

    /** Bob, logged in on this phone, sends Ann some messages through the app's service; then Ann logs in. */
    private void bobWrites(int messages) {
        // Ann gets a nickname and an avatar, but no login yet.
        Screen.user(rule, "13900000001", "Ann");
        Accounts.Account ann = rule.server.accounts().byPhone("13900000001");
        Screen.login(rule, "13900000002", "Bob");
        bob = rule.server.accounts().byPhone("13900000002");
        for (int i = 1; i <= messages; i++) {
            // Status 0 means the send was accepted; the open id is read after Bob's login above,
            // so these messages go out from Bob.
            assertEquals(0, RetrofitManager.getMsgApiService()
                    .sendTalkMsg(CommonUtils.getOpenId(), ann.userId, CommonUtils.encode("消息 " + i)).blockingFirst().getStatus());
        }
        // Ann's login comes last, so her settings are the ones the opened screens read.
        Screen.login(rule, "13900000001", "Ann");
    }

    /** The personal home page of a user, its chat button, and the chat it opens. */
    private ChatActivity openChatFromHomePage(String userId) {
        // The userId extra chooses whose home page is shown.
        Activity home = Robolectric.buildActivity(PersonalHomeActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        // Runs the page's posted work, such as its load of the user, before the tap.
        rule.settle();
        Screen.click(Screen.root(home), R.id.ll_chat);
        // started() fails the test if the tap started nothing.
        Intent intent = Screen.started(home);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(userId, intent.getStringExtra("toUser"));
        // Building from the page's own intent checks that its extras are enough to open the chat.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        rule.settle();
        return chat;
    }

    private static int shown(ChatActivity chat) {
        // The item count of the message list's adapter, which counts loaded messages whether or
        // not rows are laid out.
        return ((RecyclerView) chat.findViewById(R.id.message_recycler)).getAdapter().getItemCount();
    }

    private static void pull(ChatActivity chat) {
        SwipeRefreshLayout refresh = chat.findViewById(R.id.refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) chat).onRefresh();
        // Clears the refreshing flag so the next pull starts from rest.
        refresh.setRefreshing(false);
    }

    @Test
    public void historyInPagesThenSendAndTheOtherUserSeesIt() {
        // With 12 messages, the first page holds 10.
        bobWrites(12);
        ChatActivity chat = openChatFromHomePage(bob.userId);
        assertEquals(10, shown(chat));

        // Pulling down loads the older page; past the last page there is no more.
        pull(chat);
        rule.settle();
        // The first pull adds the remaining 2 older messages: 10 + 2 = 12.
        assertEquals(12, shown(chat));
        pull(chat);
        rule.settle();
        // A second pull finds no older page: it shows the no-more toast and the count stays 12.
        assertEquals("没有更多消息了!", ShadowToast.getTextOfLatestToast());
        assertEquals(12, shown(chat));

        ((EditText) chat.findViewById(R.id.message_text)).setText("收到，谢谢");
        // Screen.click reopens ButterKnife's click guard first, so this tap is counted.
        Screen.click(Screen.root(chat), R.id.send_message_btn);
        rule.settle();
        // 13 is the 12 received plus the one just sent; the cleared input shows the send went
        // through.
        assertEquals(13, shown(chat));
        assertEquals("", ((EditText) chat.findViewById(R.id.message_text)).getText().toString());

        // Bob opens the chat with Ann: her message is the newest.
        Accounts.Account ann = rule.server.accounts().byPhone("13900000001");
        // Switching to Bob makes his saved login the one the next chat screen uses.
        Screen.login(rule, "13900000002", "Bob");
        // The server's talk list ends with the newest message, which must be Ann's reply.
        List<Inbox.ChatMessage> talk = rule.server.area(Inbox.class).talk(bob.userId, ann.userId);
        assertEquals("收到，谢谢", talk.get(talk.size() - 1).text);
        ChatActivity bobs = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("toUser", ann.userId).putExtra("talkPic", ann.headPic).putExtra("userName", "Ann")).setup().get();
        rule.settle();
        // Bob's chat also opens on a first page of 10 out of 13, and that page includes the reply.
        assertEquals(10, shown(bobs));
        assertTrue(Screen.texts(Screen.root(bobs)).contains("收到，谢谢"));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        bobWrites(1);
        ChatActivity chat = openChatFromHomePage(bob.userId);
        // One message from Bob, so a single item is shown.
        assertEquals(1, shown(chat));
        // The text field was never filled, so this tap sends an empty message.
        Screen.click(Screen.root(chat), R.id.send_message_btn);
        rule.settle();
        assertEquals(1, shown(chat));
        // Neither the list nor the server's talk grew, so nothing was sent.
        assertEquals(1, rule.server.area(Inbox.class).talk(bob.userId,
                rule.server.accounts().byPhone("13900000001").userId).size());
    }
}
