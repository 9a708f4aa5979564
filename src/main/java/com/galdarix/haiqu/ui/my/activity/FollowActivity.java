/*
 * Shows a paged, pull-to-refresh list of users in one of three modes chosen from the launching
 * Intent. A "myGroupBean" extra selects that group's members; without it, the "type" extra selects
 * followed users (0) or fans (1). initView sets the title for the mode, and initRecyclerView hands
 * the shared mDataList to the adapter and installs the refresh and load-more listener, which asks
 * the presenter for a page. Pages come back through onResponse, which replaces or extends
 * mDataList and keeps mCurPageNum in step with what was actually loaded.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.my.Presenter.FollowFansPresenter;
import com.galdarix.haiqu.ui.my.adapter.UserListAdapter;
import com.galdarix.haiqu.ui.my.bean.MyGroupBean;
import com.galdarix.haiqu.ui.my.bean.UserListBean;
import com.galdarix.haiqu.ui.my.constract.FollowFansConstract;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */

public class FollowActivity extends BaseActivity<FollowFansPresenter> implements FollowFansConstract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_ad)
    TextView tvAdd;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * When non-null this selects group mode and overrides type; it is set only in initView.
     */
    private MyGroupBean myGroupBean;
    private BaseRecyclerAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended in place,
     * never reassigned.
     */
    private List<UserListBean> mDataList;
    /**
     * 1-based number of the page most recently requested.
     */
    private int mCurPageNum = 1;
    private int type = 0;   //0:关注 1:粉丝

    @Override
    protected void initInjector() {
        mPresenter = new FollowFansPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        // type is read only when no group extra is present; in group mode it stays at 0 but is
        // never consulted.
        myGroupBean = (MyGroupBean) getIntent().getSerializableExtra("myGroupBean");
        if (myGroupBean != null) {
            tvTitle.setText(myGroupBean.getGroupName());
        } else {
            type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                tvTitle.setText("关注");
                // Only follow mode shows the "my groups" entry, which onViewClicked uses to open
                // MyGroupActivity.
                tvAdd.setVisibility(View.VISIBLE);
                tvAdd.setText("我的分组");
            } else {
                tvTitle.setText("粉丝");
            }
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new UserListAdapter(this, this, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(decoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Restarts paging at page 1; onResponse clears the list for this request kind
                // before adding the results.
                mCurPageNum = 1;
                if (myGroupBean != null) {
                    // The group id is sent as a string by concatenating it with "".
                    mPresenter.queryFriendsList(mCurPageNum, "" + myGroupBean.getGroupId());
                } else {
                    if (type == 0) {
                        mPresenter.queryFollowList(mCurPageNum);
                    } else {
                        mPresenter.queryFansList(mCurPageNum);
                    }
                }
                // Hides the empty-data hint while reloading; onResponse shows it again if the list
                // is still empty.
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and onResponse lowers it again if
                // the page fails.
                mCurPageNum++;
                if (myGroupBean != null) {
                    mPresenter.queryFriendsList(mCurPageNum, "" + myGroupBean.getGroupId());
                } else {
                    if (type == 0) {
                        mPresenter.queryFollowList(mCurPageNum);
                    } else {
                        mPresenter.queryFansList(mCurPageNum);
                    }
                }
            }
        });
        mPullRecyclerView.postRefreshing();
    }

    @OnClick({R.id.iv_back, R.id.tv_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ad:
                startActivity(new Intent(this, MyGroupActivity.class));
                break;
        }
    }

    /**
     * First stops whichever indicator matches the request kind, then merges the page. For example,
     * after a refresh returns page 1 of 1, the list is replaced and load more is turned off.
     */
    @Override
    public void onResponse(int requestType, PageInfo pageInfo, List<UserListBean> datas) {
        // requestType 1: pull refresh, otherwise load more
        if (requestType == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }
        if (datas == null) {
            // Undo a load more's page step so a retry repeats it. For example, page 3 failing
            // leaves 2, and the next load more asks for 3 again.
            if (requestType != 1) {
                mCurPageNum--;
            }
        } else {
            if (requestType == 1) {
                mDataList.clear();
                // Turned back on after each successful refresh, because an earlier last page may
                // have switched it off.
                mPullRecyclerView.enableLoadMore(true);
            }
            // Load more stops once the current page reaches the total: curPage 3 with allPage 3
            // disables it, and so does an allPage of 0.
            if (pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }
        // This runs after both success and failure, so a failed or empty first page also shows the
        // hint.
        if (mDataList.size() == 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText("好友数据走丢了....");
        }
    }

}
