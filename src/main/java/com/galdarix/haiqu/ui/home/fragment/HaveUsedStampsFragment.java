/*
 * Shows used coupons in a pull-to-refresh list loaded by HaveUsedPresenter through the contract's
 * getExpiredData call, using the openId kept in SPUtils. A pull waits one second before the
 * request. The result comes back through setExpiredData, which refills mDataList, the list the
 * adapter was given. Load-more fetches nothing: after the same delay it redraws the current items
 * and turns itself off when pageSize reaches zero.
 */
package com.galdarix.haiqu.ui.home.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.ui.home.Presenter.HaveUsedPresenter;
import com.galdarix.haiqu.ui.home.Presenter.PublicContract;
import com.galdarix.haiqu.ui.home.adapter.CouponsAdapter;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HaveUsedStampsFragment extends BaseFragment<HaveUsedPresenter> implements PublicContract.View {
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;
    private BaseRecyclerAdapter<Coupons.ListBean> mAdapter;
    //用来保存数据
    private List<Coupons.ListBean> mDataList = new ArrayList<>();
    /**
     * Load-more countdown. It begins at 2, and each refresh that returns items sets it back to 1,
     * so the next load-more ends paging.
     */
    private int pageSize = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_haveusedstamps;
    }

    @Override
    protected void initInjector() {
        mPresenter = new HaveUsedPresenter();
    }

    @Override
    protected void initView(View view) {
        setCoupons();
        Log.e("fragmentTest", "2-------initView");
    }

    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));

        // mDataList goes to the adapter, and setExpiredData refills this same list object rather
        // than replacing it.
        mAdapter = new CouponsAdapter(getActivity(), R.layout.item_shower, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The delayed runnable checks the activity only when it fires, so no request is
                // sent if the screen is closing by then.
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
                // The count is lowered before the delay. Example: at 1 after a refresh it becomes
                // 0, and the runnable then turns load-more off; at 2 it becomes 1 and paging stays
                // on.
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
        // Starts the first refresh once the list is set up.
        mPullRecyclerView.postRefreshing();
    }

    @Override
    public void setExpiredData(Coupons coupons) {
        // With no items, the earlier list is cleared and tvData is shown. A refresh with data
        // hides tvData again.
        if (coupons.getList() == null || coupons.getList().size() == 0){
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mPullRecyclerView.stopRefresh();
            tvData.setVisibility(View.VISIBLE);
        }else{
            mDataList.clear();
            mDataList.addAll(coupons.getList());
            tvData.setVisibility(View.GONE);
            mPullRecyclerView.stopRefresh();
            mPullRecyclerView.enableLoadMore(true);
            pageSize = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("fragmentTest", "2----------onDetach");
    }

}
