/*
 * Shows the blacklist for the openId read at start in a pull-to-refresh list that pages through
 * the server ten entries at a time. Rows handed in by the starting screen are shown first; the
 * first page-1 reply replaces them, and each load-more reply is appended to the same list the
 * adapter renders. mCurPageNum is advanced before a request and stepped back if it fails, while
 * the callbacks use the page they asked for to choose which indicator to stop and whether to
 * clear. Removing a user asks for confirmation, calls the server, then drops the row locally.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.BlacklistResp;
import com.galdarix.haiqu.ui.my.bean.UserListBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Blacklist (from MyGroupActivity, extra "blankList": the first reply, shown at once, may be
 * null), page by page; a row's button takes the user off the list, a tap opens their page.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Sent as the page size on every request; paging stops on the server's page counts, not on
     * this size.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    private List<UserListBean> mDataList;
    private BaseRecyclerAdapter<UserListBean> mAdapter;
    /**
     * Read once in initInjector and sent with every list and removal request.
     */
    private String openId;
    /**
     * Next page to request, starting at 1; a pull refresh resets it and a load more bumps it
     * before the call.
     */
    private int mCurPageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initInjector() {
        openId = CommonUtils.getOpenId();
        mDataList = new ArrayList<>();
        // The extra may be absent or carry no list; in either case the screen starts empty until
        // the first reply.
        BlacklistResp first = (BlacklistResp) getIntent().getSerializableExtra("blankList");
        if (first != null && first.getList() != null) {
            mDataList.addAll(first.getList());
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("黑名单");
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        // The adapter is given mDataList itself, so changes to that list show after
        // notifyDataSetChanged without handing over a new list.
        mAdapter = new BlackListAdapter(this, R.layout.item_black_list, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The empty text is hidden while refreshing; showEmpty sets it again once the
                // reply or the failure arrives.
                mCurPageNum = 1;
                tvData.setVisibility(View.GONE);
                getBlacklist(mCurPageNum);
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 loaded, this asks for page 3; if that fails, onFailed puts
                // the counter back to 2 so the next load more asks for 3 again.
                mCurPageNum++;
                getBlacklist(mCurPageNum);
            }
        });
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the shared list directly, so rows and entries stay in step as
                // long as every change goes through mDataList.
                CommonUtils.goUserInfoActivity(BlackListActivity.this, mDataList.get(position).getUserId());
            }
        });
        // Starts the refresh state after layout; until a page-1 reply arrives, the rows from the
        // extra stay on screen.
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
     * pageNum is captured as final so the callbacks act on the page that was requested, even if
     * mCurPageNum changes while the call is in flight; bindToLifecycle stops delivery once the
     * activity's lifecycle ends.
     */
    private void getBlacklist(final int pageNum) {
        RetrofitManager.getMsgApiService()
                .getBlacklist(openId, pageNum, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<BlacklistResp>() {
                    @Override
                    public void onSuccess(BlacklistResp resp) {
                        stopIndicator(pageNum);
                        // Only a page-1 reply clears the old rows, including those from the extra,
                        // and turns load more back on after an earlier last page turned it off.
                        if (pageNum == 1) {
                            mDataList.clear();
                            mPullRecyclerView.enableLoadMore(true);
                        }
                        PageInfo pageInfo = resp.getPageInfo();
                        // Load more is turned off when page info is missing or this was the last
                        // page; e.g. curPageNum 3 of allPageNum 3 disables it, 2 of 3 keeps it on.
                        if (pageInfo == null || pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                            mPullRecyclerView.enableLoadMore(false);
                        }
                        if (resp.getList() != null) {
                            mDataList.addAll(resp.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        showEmpty();
                    }

                    @Override
                    public void onFailed(String msg) {
                        stopIndicator(pageNum);
                        // A failed first page keeps the rows already shown; a failed later page
                        // steps the counter back so it is asked for again.
                        if (pageNum > 1) {
                            mCurPageNum--;
                        }
                        showFaild(msg);
                        showEmpty();
                    }
                });
    }

    /**
     * Page 1 comes from the refresh gesture and any later page from load more, so each stops its
     * own indicator.
     */
    private void stopIndicator(int pageNum) {
        if (pageNum == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }
    }

    private void showEmpty() {
        tvData.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing is sent until the positive button is pressed; the negative button only closes the
     * dialog.
     */
    private void confirmRemove(final UserListBean user) {
        new AlertDialog.Builder(this)
                .setMessage("将" + user.getNickName() + "移出黑名单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeFromBlacklist(user);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void removeFromBlacklist(final UserListBean user) {
        RetrofitManager.getMsgApiService()
                .delBlacklist(openId, user.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The row is looked up again rather than by position, since the list may
                        // have changed since the dialog opened; if indexOf finds no match, nothing
                        // is removed locally but the success message still shows.
                        int index = mDataList.indexOf(user);
                        if (index >= 0) {
                            mDataList.remove(index);
                            mAdapter.notifyDataSetChanged();
                        }
                        showSuccess("已移出黑名单");
                        showEmpty();
                    }

                    @Override
                    public void onFailed(String msg) {
                        showFaild(msg);
                    }
                });
    }

    private class BlackListAdapter extends BaseRecyclerAdapter<UserListBean> {

        BlackListAdapter(Context context, int layoutId, List<UserListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, final UserListBean item) {
            ImageView head = holder.getView(R.id.headportrait);
            GlideApp.with(mContext).load(CommonUtils.fullPicUrl(item.getHeadPic()))
                    .placeholder(R.drawable.icon_head).into(head);
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getNickName());
            ((TextView) holder.getView(R.id.tv_feelling)).setText(item.getFeelling());
            // The listener is set on every bind, so a recycled row always removes the item it
            // currently shows.
            holder.getView(R.id.tv_black_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRemove(item);
                }
            });
        }
    }
}
