/*
 * Shows expired coupons in a pull-to-refresh list loaded by ExpiredPresenter with the openId from
 * SPUtils. A pull waits one second, then asks the presenter, which answers through setExpiredData;
 * that method refills mDataList in place and resets pageSize. Load-more requests nothing new:
 * after a one-second delay it redraws the current items and turns itself off once pageSize reaches
 * zero.
 */
package com.galdarix.haiqu.ui.home.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.ui.home.Presenter.ExpiredPresenter;
import com.galdarix.haiqu.ui.home.Presenter.PublicContract;
import com.galdarix.haiqu.ui.home.adapter.CouponsAdapter;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ExpiredFragment extends BaseFragment<ExpiredPresenter> implements PublicContract.View {
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;
    private BaseRecyclerAdapter<Coupons.ListBean> mAdapter;
    //用来保存数据
    private List<Coupons.ListBean> mDataList = new ArrayList<>();
    /**
     * Load-more countdown. It is 2 before any data arrives and is reset to 1 by each refresh that
     * returns items.
     */
    private int pageSize = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expired;
    }

    @Override
    protected void initInjector() {
        mPresenter = new ExpiredPresenter();
    }

    @Override
    protected void initView(View view) {
        Log.e("fragmentTest", "3-------initView");
        setCoupons();
    }

    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));

        // The adapter is given mDataList, which is later cleared and refilled rather than
        // replaced.
        mAdapter = new CouponsAdapter(getActivity(), R.layout.item_shower, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The request runs one second after the pull. The activity check runs at that
                // later moment, so no request is sent if the screen closed in between.
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing())
                            mPresenter.getExpiredData(SPUtils.getInstance().getString("openId"));
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The count drops at once, before the delay. From 1 after a refresh it goes to 0,
                // and the runnable then calls enableLoadMore(false), which ends paging.
                --pageSize;
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()){
                            mAdapter.notifyDataSetChanged();
                            mPullRecyclerView.stopLoadMore();
                            mPullRecyclerView.enableLoadMore(pageSize > 0);
                        }
                    }
                }, 1000);
            }
        });
        // Begins the first refresh as soon as the view is set up.
        mPullRecyclerView.postRefreshing();
    }

    @Override
    public void setExpiredData(Coupons coupons) {
        // A null or empty result clears the old items and shows the no-data text; data hides it.
        if (coupons.getList() == null || coupons.getList().size() == 0){
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mPullRecyclerView.stopRefresh();
            tvData.setVisibility(View.VISIBLE);
        }else{
            tvData.setVisibility(View.GONE);
            mDataList.clear();
            mDataList.addAll(coupons.getList());
            mPullRecyclerView.stopRefresh();
            mPullRecyclerView.enableLoadMore(true);
            pageSize = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("fragmentTest", "3----------onDetach");
    }
}
