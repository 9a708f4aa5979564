/*
 * Shows the points saved in preferences and loads the point records into a pull-to-refresh list.
 * Each load starts from a refresh, the first one triggered by postRefreshing in initView, and ends
 * in setJifenData or showFaild, both of which stop the refresh indicator. The adapter shares
 * mDataList, so results are copied into that list and the adapter notified, rather than the list
 * being replaced.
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
import com.galdarix.haiqu.ui.my.Presenter.JifenContract;
import com.galdarix.haiqu.ui.my.Presenter.JifenPresenter;
import com.galdarix.haiqu.ui.my.adapter.ListViewAdapter;
import com.galdarix.haiqu.ui.my.bean.JifenBean;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Points record (from the My tab): the stored points and the list of point changes.
 */
public class JiFenActivity extends BaseActivity<JifenPresenter> implements JifenContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_jifen_points)
    TextView tvPoints;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * Created in initInjector before initView hands it to the adapter, so it must not be
     * reassigned.
     */
    private List<JifenBean.ListBean> mDataList;
    private ListViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jifen;
    }

    @Override
    protected void initInjector() {
        mPresenter = new JifenPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        tvTitle.setText("积分明细");
        String points = SPUtils.getInstance().getString("points");
        // A missing or empty stored value shows as "0".
        tvPoints.setText(points == null || points.isEmpty() ? "0" : points);
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ListViewAdapter(this, R.layout.item_jifen_record, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mPullRecyclerView.enablePullRefresh(true);
        // Only pull-to-refresh is used; onLoadMore stays empty because load-more is switched off.
        mPullRecyclerView.enableLoadMore(false);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The empty-state text is hidden while loading and decided again when data
                // arrives.
                tvData.setVisibility(View.GONE);
                mPresenter.getJifenData(SPUtils.getInstance().getString("openId"));
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Starts the first load without the user having to pull.
        mPullRecyclerView.postRefreshing();
    }

    @Override
    public void setJifenData(JifenBean jifenBean) {
        mPullRecyclerView.stopRefresh();
        if (jifenBean.getStatus() == 0) {
            // Status 0 replaces the whole list; a null list from the response leaves it empty.
            mDataList.clear();
            if (jifenBean.getList() != null) {
                mDataList.addAll(jifenBean.getList());
            }
            mAdapter.notifyDataSetChanged();
        } else if (jifenBean.getStatus() == 9001) {
            ToastUtils.showShort(jifenBean.getMsg());
            delData();
            startActivity(new Intent(this, LoginActivity1.class));
            finish();
            return;
        } else {
            ToastUtils.showShort(jifenBean.getMsg());
        }
        // For any other non-zero status the old list stays, so the empty text shows only if
        // nothing was loaded before.
        tvData.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFaild(String msg) {
        super.showFaild(msg);
        // The empty-state text is not restored here, so after a failed pull it stays hidden.
        mPullRecyclerView.stopRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
