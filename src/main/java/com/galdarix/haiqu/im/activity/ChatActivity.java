/*
 * Runs a one-to-one text chat screen with one contact, whose id, avatar URL and display name
 * arrive as intent extras. onCreate builds the views and a custom action bar, then asks
 * ChatPresenter for page 1 of the history. Each pull-to-refresh asks for the next page. Replies
 * come back through onChatMsgResp, which turns server records into TextMessage objects for
 * ChatAdapter. Sending adds the message locally in the Sending state before the presenter is
 * called. mCurPageNum is the shared page cursor between the refresh path and the response path.
 */
package com.galdarix.haiqu.im.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.im.DateUtil;
import com.galdarix.haiqu.im.SoftInputUtil;
import com.galdarix.haiqu.im.adapter.ChatAdapter;
import com.galdarix.haiqu.im.bean.IMContact;
import com.galdarix.haiqu.im.constract.ChatConstract;
import com.galdarix.haiqu.im.message.Message;
import com.galdarix.haiqu.im.message.TextMessage;
import com.galdarix.haiqu.im.presenter.ChatPresenter;
import com.galdarix.haiqu.ui.message.bean.ChatMsgResp;
import com.galdarix.haiqu.ui.message.bean.RefMsgCountEvent;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the custom action bar from addActionBar and a SwipeRefreshLayout whose pull gesture loads
 * older pages. It also serves as the presenter's view callback.
 */
public class ChatActivity extends IMBaseActivity<ChatPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        TextWatcher, View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener
        , ChatConstract.View {
    private static final int LOAD_HISTORY_MESSAGE = 1;
    private RecyclerView mRecycler;
    private EditText messageEdt;
    private Button send_message_btn;
    private ChatAdapter mAdapter;
    private int originPosition;
    private boolean textChanged;
    private ActionBar actionBar;
    private AlertDialog dialog;
    private ImageView userSetting;
    private TextView actionbarTitle;
    private SwipeRefreshLayout refresh_layout;
    private ProgressDialog progressDialog;
    private String toUser;
    private String fromHeadUrl;
    private String userName;
    private String chatTitle;

    /**
     * Page cursor for history queries. It starts at 1 for the first load and is raised before each
     * further request. If that request returns null, it is lowered again so the same page is asked
     * for next time.
     */
    private int mCurPageNum = 1;

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    /**
     * The base onCreate has already created and attached the presenter, so mPresenter is usable
     * here. Order matters: initView and addActionBar must run first because initContactChat writes
     * to actionbarTitle, mRecycler and refresh_layout. setListener runs last, once those views
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        initView();

        initState();
        addActionBar();

        initContactChat();

        setListener();
    }

    private void setListener() {
        messageEdt.addTextChangedListener(this);
        messageEdt.setOnFocusChangeListener(this);
        mRecycler.setOnTouchListener(this);
        send_message_btn.setOnClickListener(this);
    }

    /**
     * The refresh spinner is turned on by hand for the initial load, so onChatMsgResp's
     * isRefreshing check also clears it for page 1. The adapter receives toUser along with the
     * context.
     */
    private void initContactChat() {
        toUser = getIntent().getStringExtra("toUser");
        fromHeadUrl = getIntent().getStringExtra("talkPic");
        userName = getIntent().getStringExtra("userName");
        // When the userName extra is null or empty, a fixed default title is shown instead.
        actionbarTitle.setText(TextUtils.isEmpty(userName) ? "私信" : userName);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);
        mAdapter = new ChatAdapter(this, toUser);
        mRecycler.setAdapter(mAdapter);
        refresh_layout.setRefreshing(true);
        mPresenter.queryTalkMsg(mCurPageNum, toUser);
    }

    /**
     * The base class hides the support action bar. This method swaps in an inflated custom layout
     * with its own back button and title and shows the bar again. The back button is routed to
     * onClick, where it finishes the activity.
     */
    private void addActionBar() {
        actionBar = getSupportActionBar();

        View v = LayoutInflater.from(this).inflate(R.layout.chatactivity_actionbar, null);
        ImageView back = (ImageView) v.findViewById(R.id.leftBackBtu);
        back.setOnClickListener(this);
        actionbarTitle = (TextView) v.findViewById(R.id.title);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.show();
    }

    private void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.message_recycler);
        messageEdt = (EditText) findViewById(R.id.message_text);
        send_message_btn = (Button) findViewById(R.id.send_message_btn);
        progressDialog = new ProgressDialog(this);

        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(
                R.color.theme_blue, android.R.color.holo_blue_light);
    }

    @Override
    public void onRefresh() {
        loadHistoryMsgs();
    }

    /**
     * Called for each swipe-to-refresh. For example, after the initial page 1 the first swipe
     * requests page 2 and the next requests page 3.
     */
    private void loadHistoryMsgs() {
        mCurPageNum++;
        mPresenter.queryTalkMsg(mCurPageNum, toUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBackBtu:
                finish();
                break;
            case R.id.send_message_btn:
                sendMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Only an exactly empty string is ignored, so whitespace-only text is still sent.
     */
    private void sendMessage() {
        String content = messageEdt.getText().toString();
        if ("".equals(content)) {
            return;
        }
        // Integer division by 1024 twice means only lengths of at least 2,097,152 characters are
        // rejected. For example, 2,097,152 gives 2, which is greater than 1 and so rejected, while
        // 1,500,000 gives 1 and is allowed through.
        if ((int) (content.length() / 1024 / 1024) > 1) {
            showToast("发送的文本过大，请分条发送");
            return;
        }
        TextMessage msg = new TextMessage();
        msg.setMsgContent(content);
        // The message is shown at once in the Sending state with the current user as contact. The
        // input is then cleared and the list scrolled before the presenter sends the message.
        msg.setMessageState(Message.State.Sending);
        IMContact contact = new IMContact();
        contact.setUserId(CommonUtils.getUserId());
        contact.setHeadUrl(CommonUtils.getUserHeadUrl());
        msg.setContact(contact);
        mAdapter.addMessage(msg);
        messageEdt.getText().clear();
        scrollToBottomListItem();
        mPresenter.sendChatMsg(toUser, msg);
    }

    /**
     * Does nothing before the adapter exists or while it is empty, which avoids scrolling to
     * position -1.
     */
    public void scrollToBottomListItem() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) return;
        mRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Any touch on the message list hides the keyboard and drops focus from the input. It returns
     * false so the RecyclerView still gets the event and can scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SoftInputUtil.hideSoftInput(this, v);
        messageEdt.clearFocus();
        return false;
    }


    @Override
    public void onChatMsgResp(int curPageNum, ChatMsgResp chatMsgResp) {
        //刷新
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        // A null response means the request for mCurPageNum produced nothing. Stepping the cursor
        // back makes the next swipe request the same page again.
        if (chatMsgResp == null) {
            mCurPageNum--;
            return;
        }
        PageInfo pageInfo = chatMsgResp.getPageInfo();
        // When the requested page is past the last page, only a toast is shown and no messages are
        // added.
        if (pageInfo.getCurPageNum() > pageInfo.getAllPageNum()) {
            showToast("没有更多消息了!");
            return;
        }
        List<ChatMsgResp.ChatMsg> list = chatMsgResp.getList();
        List<Message> msgList = new ArrayList<>();
        for (ChatMsgResp.ChatMsg chatMsg : list) {
            TextMessage msg = new TextMessage();
            msg.setMessageState(Message.State.Done);
            msg.setMsgContent(chatMsg.getMsgNr());
            IMContact contact = new IMContact();
            contact.setUserId(chatMsg.getFromUser());
            // Each message shows the current user's avatar when the sender id matches the
            // logged-in user. Otherwise it uses the talkPic URL from the intent.
            if(chatMsg.getFromUser().equals(CommonUtils.getUserId())){
                contact.setHeadUrl(CommonUtils.getUserHeadUrl());
            }else {
                contact.setHeadUrl(fromHeadUrl);
            }
            msg.setContact(contact);
            // Server timestamps are parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
            msg.setMessageDate(DateUtil.parse(chatMsg.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            msgList.add(msg);
        }
        this.mAdapter.addMessageList(msgList);
        scrollToBottomListItem();
    }

    /**
     * The message returned by the presenter after a send is passed to the adapter.
     */
    @Override
    public void onSendMsgResp(TextMessage message) {
        mAdapter.addMessage(message);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The RefMsgCountEvent tagged "chat" is posted on the shared RxEventBus after the base class
     * has detached the presenter, so subscribers elsewhere can refresh message counts once this
     * screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxEventBus.getInstance().post(new RefMsgCountEvent("chat"));

    }

    private void initState() {
    }
}
