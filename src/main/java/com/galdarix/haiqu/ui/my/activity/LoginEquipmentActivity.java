/*
 * Shows the devices logged in for the saved openId in a pull-to-refresh list. setCoupons builds
 * the adapter over mDataList, which both share, and starts the refreshing state; each pull refresh
 * waits a second and then asks the presenter for device data with openId and imei. The presenter
 * answers through setEquipmentData, which replaces the rows, and through refreshEquipment, which
 * handles a delete result for a row; the adapter is handed the presenter. Load more fetches
 * nothing and only counts pageSize down to turn itself off.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.home.bean.LoginEquipmentbean;
import com.galdarix.haiqu.ui.my.Presenter.LoginEquipmentContract;
import com.galdarix.haiqu.ui.my.Presenter.LoginEquipmentPresenter;
import com.galdarix.haiqu.ui.my.adapter.LoginEquipmentAdapter;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class LoginEquipmentActivity extends BaseActivity<LoginEquipmentPresenter> implements LoginEquipmentContract.View {
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    private BaseRecyclerAdapter<LoginEquipmentbean.ListBean> mAdapter;
    /**
     * The adapter holds this same list, so rows change by clear, addAll and remove on it followed
     * by notifyDataSetChanged.
     */
    private List<LoginEquipmentbean.ListBean> mDataList = new ArrayList<>();
    /**
     * Starts at 2 and is reset to 1 by each non-empty result; one load-more then takes it to 0 and
     * enableLoadMore(0 < 0) turns load-more off.
     */
    private int pageSize = 2;

    @Override
    protected void initInjector() {
        mPresenter = new LoginEquipmentPresenter();
    }

    @Override
    protected void initView() {
        tvTitle.setText("登录设备");
        // Must run before any presenter callback, since the callbacks use mAdapter.
        setCoupons();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginequipment;
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setEquipmentData(LoginEquipmentbean equipmentbean) {
        // An empty list clears the rows, shows tvData and ends the refresh.
        if (equipmentbean.getList().size() == 0) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mPullRecyclerView.stopRefresh();
            tvData.setVisibility(View.VISIBLE);
        } else {
            tvData.setVisibility(View.GONE);
            // Rows are replaced, not appended, so each refresh shows only the latest response.
            mDataList.clear();
            mDataList.addAll(equipmentbean.getList());
            mPullRecyclerView.stopRefresh();
            mPullRecyclerView.enableLoadMore(true);
            pageSize = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshEquipment(BaseResponse baseResponse, int position) {
        if (baseResponse.getStatus() == 0) {
            LemonBubble.showRight(this, "删除成功", 2000);
            // position must be an index into mDataList; the whole list is redrawn afterwards.
            mDataList.remove(position);
            mAdapter.notifyDataSetChanged();
        } else {
            LemonBubble.showError(this, "删除失败", 2000);
        }

    }

    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        // openId comes from shared preferences, where the login screen stores it.
        mAdapter = new LoginEquipmentAdapter(this, R.layout.item_loginequipment, mDataList, SPUtils.getInstance().getString("openId"),mPresenter);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(decoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task checks isFinishing so no request starts after the
                        // screen is closing.
                        if (!isFinishing()) {
                            mPresenter.getEquipmentData(SPUtils.getInstance().getString("openId"), imei);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Decremented at once, before the delayed task reads it.
                pageSize = pageSize - 1;
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mAdapter.notifyDataSetChanged();
                            mPullRecyclerView.stopLoadMore();
                            mPullRecyclerView.enableLoadMore(0 < pageSize);
                        }
                    }
                }, 1000);
            }
        });
        // Puts the list into the refreshing state as the screen opens.
        mPullRecyclerView.postRefreshing();
    }
}
