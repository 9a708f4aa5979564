/*
 * Each refresh sends two requests to MessagePresenter. The unread counts come back in
 * onRefreshResult and fill the four badges through showCount. The chat list comes back page by
 * page in onChatNotiMsgResp, which hands mDataList, the adapter and the empty-data text to
 * MessagePages.show. mCurPageNum pages only the chats. The RxEventBus subscription held in
 * register triggers the same refresh, and onDestroy releases it.
 */
package com.galdarix.haiqu.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.message.bean.ChatNotiMsgResp;
import com.galdarix.haiqu.ui.message.bean.MsgBean;
import com.galdarix.haiqu.ui.message.bean.RefMsgCountEvent;
import com.galdarix.haiqu.ui.message.constract.MessageContrat;
import com.galdarix.haiqu.ui.message.presenter.MessagePresenter;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Message centre: unread counts of @me, comments, likes and system messages (getMsgNum), each row
 * opening its list, and the chats (getChatMsg), each opening ChatActivity. Counts and chats reload
 * whenever a list posts a RefMsgCountEvent.
 */
public class MessageCenterActivity extends BaseActivity<MessagePresenter> implements MessageContrat.View {

    /** Message types of getMsgNum: 1 @me, 2 comments, 3 likes, 4 system (as the JPush act). */
    private static final String TYPE_AT_ME = "1";
    private static final String TYPE_COMMENT = "2";
    private static final String TYPE_PRAISE = "3";
    private static final String TYPE_SYS = "4";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_at_me_num)
    TextView tvAtMeNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.tv_sys_num)
    TextView tvSysNum;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * This is the list the adapter shows, and the item click reads the tapped chat from it by
     * position.
     */
    private List<ChatNotiMsgResp.ChatNotiMsg> mDataList;
    private BaseRecyclerAdapter<ChatNotiMsgResp.ChatNotiMsg> mAdapter;
    /**
     * Counts the chat pages only; the unread counts are fetched whole on every refresh.
     */
    private int mCurPageNum = 1;
    /**
     * Kept so onDestroy can unregister it; otherwise the bus would keep calling a finished
     * activity.
     */
    private Disposable register;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initInjector() {
        mPresenter = new MessagePresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息");
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ChatNotiAdapter(this, R.layout.item_chat_noti, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Page 1 restarts the chat list, and the counts are fetched again alongside it.
                mCurPageNum = 1;
                tvData.setVisibility(View.GONE);
                mPresenter.getMsgNum(CommonUtils.getOpenId());
                // getChatMsg sends its first argument as the openId of queryTalkInfo.
                mPresenter.getChatMsg(CommonUtils.getOpenId(), mCurPageNum);
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches only the next chat page; the badges are not re-requested.
                mCurPageNum++;
                mPresenter.getChatMsg(CommonUtils.getOpenId(), mCurPageNum);
            }
        });
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDataList directly, and the chat's toUser, picture and name are
                // passed on to the chat screen.
                ChatNotiMsgResp.ChatNotiMsg chat = mDataList.get(position);
                CommonUtils.goChatActivity(MessageCenterActivity.this, chat.getToUser(), chat.getHeadPic(), chat.getNickName());
            }
        });
        // Every RefMsgCountEvent, for example one posted by AtMeActivity.onDestroy, triggers a
        // full refresh of counts and chats.
        register = RxEventBus.getInstance().register(RefMsgCountEvent.class, new Consumer<RefMsgCountEvent>() {
            @Override
            public void accept(RefMsgCountEvent refMsgCountEvent) {
                mPullRecyclerView.postRefreshing();
            }
        });
        // Starts the first load as a refresh once the list and subscription are set up.
        mPullRecyclerView.postRefreshing();
    }

    @OnClick({R.id.iv_back, R.id.rl_at_me, R.id.rl_comment, R.id.rl_praise, R.id.rl_sys})
    public void onViewClicked(View view) {
        // Each row opens its own list activity; back simply closes this page.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_at_me:
                startActivity(new Intent(this, AtMeActivity.class));
                break;
            case R.id.rl_comment:
                startActivity(new Intent(this, CommentMsgActivity.class));
                break;
            case R.id.rl_praise:
                startActivity(new Intent(this, PraiseMsgActivity.class));
                break;
            case R.id.rl_sys:
                startActivity(new Intent(this, SysMsgActivity.class));
                break;
        }
    }

    /**
     * Null means the request failed and the counts stay as they are; an absent type counts 0.
     */
    @Override
    public void onRefreshResult(List<MsgBean.ObjBean> data) {
        // On failure the badges keep their last values rather than being reset.
        if (data == null) {
            return;
        }
        // All badges are zeroed first, so a type missing from the reply is hidden instead of
        // keeping its old count.
        showCount(tvAtMeNum, 0);
        showCount(tvCommentNum, 0);
        showCount(tvPraiseNum, 0);
        showCount(tvSysNum, 0);
        for (MsgBean.ObjBean bean : data) {
            // Appending "" turns the type into text, so a numeric type 2 matches "2". Unknown
            // types are skipped, and if a type repeats, its last entry wins.
            String type = bean.getType() + "";
            if (TYPE_AT_ME.equals(type)) {
                showCount(tvAtMeNum, bean.getNum());
            } else if (TYPE_COMMENT.equals(type)) {
                showCount(tvCommentNum, bean.getNum());
            } else if (TYPE_PRAISE.equals(type)) {
                showCount(tvPraiseNum, bean.getNum());
            } else if (TYPE_SYS.equals(type)) {
                showCount(tvSysNum, bean.getNum());
            }
        }
    }

    /**
     * Zero or less hides the badge; above 99 shows "99+". For example, 150 gives "99+" and 7 gives
     * "7". The text is set even while hidden.
     */
    private void showCount(TextView tv, int num) {
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /**
     * Null data means the page failed: a later page steps back so it is asked again.
     */
    @Override
    public void onChatNotiMsgResp(int pageNum, ChatNotiMsgResp resp) {
        // The counter only moves back when MessagePages.show returns false on a page above 1, so
        // the next load-more asks for the same page again.
        if (!MessagePages.show(mPullRecyclerView, mAdapter, mDataList, tvData, pageNum, resp) && pageNum > 1) {
            mCurPageNum--;
        }
    }

    /**
     * The class is static and holds no activity reference; taps are handled by the item click
     * listener set in initView.
     */
    private static class ChatNotiAdapter extends BaseRecyclerAdapter<ChatNotiMsgResp.ChatNotiMsg> {

        ChatNotiAdapter(Context context, int layoutId, List<ChatNotiMsgResp.ChatNotiMsg> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChatNotiMsgResp.ChatNotiMsg item) {
            ImageView head = holder.getView(R.id.headportrait);
            // The icon_head placeholder shows until the chat partner's picture has loaded.
            GlideApp.with(mContext).load(CommonUtils.fullPicUrl(item.getHeadPic()))
                    .placeholder(R.drawable.icon_head).into(head);
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getNickName());
            ((TextView) holder.getView(R.id.tv_content)).setText(item.getMsgNr());
            CommonUtils.dateShow(item.getCreateTime(), (TextView) holder.getView(R.id.tv_time));
            TextView tvUnread = holder.getView(R.id.tv_chat_unread);
            // The unread badge follows the same rule as showCount: hidden at zero or below, and
            // "99+" above 99.
            int unread = item.getNoReadNum();
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // register is only set in initView, so it can still be null if the activity is destroyed
        // before that point.
        if (register != null) {
            RxEventBus.getInstance().unRegister(register);
        }
    }
}
