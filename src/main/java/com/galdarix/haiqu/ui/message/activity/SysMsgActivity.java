/*
 * Lists system messages in a pull-to-refresh list that is loaded page by page through
 * ISysMsgPresenter. A pull resets the page counter to 1 and a load-more raises it.
 * onSysMsgResponse passes each reply to MessagePages.show, which fills mDataList, the same list
 * the adapter renders. Tapping an item shows its title and content in a dialog. If the item is not
 * yet marked "1", the tap also asks the presenter to mark it read and sets the flag locally.
 */
package com.galdarix.haiqu.ui.message.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.message.bean.RefMsgCountEvent;
import com.galdarix.haiqu.ui.message.bean.SysMsgResponse;
import com.galdarix.haiqu.ui.message.constract.SysMsgConstract;
import com.galdarix.haiqu.ui.message.presenter.ISysMsgPresenter;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages (JPush act 4, message centre), page by page. Opening a message shows it whole
 * and marks it read. Posts a RefMsgCountEvent when destroyed.
 */
public class SysMsgActivity extends BaseActivity<ISysMsgPresenter> implements SysMsgConstract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * Shared with the adapter: MessagePages.show clears it for page 1 and appends later pages,
     * then notifies the adapter.
     */
    private List<SysMsgResponse.SysMsg> mDataList;
    private BaseRecyclerAdapter<SysMsgResponse.SysMsg> mAdapter;
    /**
     * Last page requested. If a later page fails it steps back, so the next load-more asks for
     * that page again. For example, page 3 fails, the counter goes from 3 to 2, and the next
     * load-more requests 3 again.
     */
    private int mCurPageNum = 1;

    @Override
    protected void initInjector() {
        mPresenter = new ISysMsgPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("系统消息");
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new SysMsgAdapter(this, R.layout.item_sys_msg, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(itemDecoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                mCurPageNum = 1;
                mPresenter.querySysMsg(mCurPageNum);
                // Hides the empty view while reloading; MessagePages.show makes it visible again
                // if the list is still empty after the reply.
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the reply's pageNum matches the counter unless the
                // reply failed.
                mCurPageNum++;
                mPresenter.querySysMsg(mCurPageNum);
            }
        });
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDataList directly because the adapter renders that very list.
                SysMsgResponse.SysMsg msg = mDataList.get(position);
                new AlertDialog.Builder(SysMsgActivity.this)
                        .setTitle(msg.getTitle())
                        .setMessage(msg.getContent())
                        .setPositiveButton("知道了", null)
                        .show();
                // Any value other than "1", including null, counts as unread, the same test
                // convert uses for the dot.
                if (!"1".equals(msg.getIsRead())) {
                    mPresenter.readSysMsg(msg.getUserMsgId());
                    // Set locally without waiting for the read request's reply, so the unread dot
                    // disappears at once on notifyDataSetChanged.
                    msg.setIsRead("1");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mPullRecyclerView.postRefreshing();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Null data means the page failed: a later page steps back so it is asked again.
     */
    @Override
    public void onSysMsgResponse(int pageNum, SysMsgResponse data) {
        // show returns false only for null data. Page 1 is never stepped back, since a refresh
        // always sets the counter to 1 anyway.
        if (!MessagePages.show(mPullRecyclerView, mAdapter, mDataList, tvData, pageNum, data) && pageNum > 1) {
            mCurPageNum--;
        }
    }

    private static class SysMsgAdapter extends BaseRecyclerAdapter<SysMsgResponse.SysMsg> {

        SysMsgAdapter(Context context, int layoutId, List<SysMsgResponse.SysMsg> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, SysMsgResponse.SysMsg item) {
            ((TextView) holder.getView(R.id.tv_sys_title)).setText(item.getTitle());
            ((TextView) holder.getView(R.id.tv_sys_content)).setText(item.getContent());
            CommonUtils.dateShow(item.getCreateDate(), (TextView) holder.getView(R.id.tv_sys_time));
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows share one
            // layout.
            holder.getView(R.id.view_sys_unread).setVisibility("1".equals(item.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy with no type, so listeners refetch the unread counts once
        // this screen closes.
        RxEventBus.getInstance().post(new RefMsgCountEvent());
    }
}
