/*
 * Shows the user's coupons in a pull-to-refresh list, fetched by AvailablePresenter with the
 * openId kept in SPUtils, and works either as a browsing screen or as a picker. initView reads the
 * host activity's intent. When it carries a jumpType extra, the "no coupons" button is shown and a
 * tapped coupon is returned to the caller through setResult; otherwise a tap opens ShowerActivity.
 * The presenter answers through setExpiredData, which refills mDataList, the list given to the
 * adapter. pageSize drives a load-more step that fetches nothing new: it redraws the current items
 * and turns load-more off once the count reaches zero.
 */
package com.galdarix.haiqu.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.ui.home.Presenter.AvailablePresenter;
import com.galdarix.haiqu.ui.home.Presenter.PublicContract;
import com.galdarix.haiqu.ui.home.acticity.ShowerActivity;
import com.galdarix.haiqu.ui.home.adapter.CouponsAdapter;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AvailableVouchersFragment extends BaseFragment<AvailablePresenter> implements PublicContract.View
{
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_nocoupons)
    TextView tvNocoupons;
    Unbinder unbinder;
    private BaseRecyclerAdapter<Coupons.ListBean> mAdapter;
    //用来保存数据
    private List<Coupons.ListBean> mDataList = new ArrayList<>();
    /**
     * Load-more countdown. It starts at 2, and each refresh that returns data resets it to 1, so
     * one load-more after such a refresh brings it to 0.
     */
    private int pageSize = 2;
    /**
     * The host activity's intent, kept so onViewClicked can send it back with the "no coupons"
     * answer.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fvailablevouchers;
    }

    @Override
    protected void initInjector() {
        mPresenter = new AvailablePresenter();
    }

    @Override
    protected void initView(View view) {
        intent = getActivity().getIntent();
        // A jumpType extra means a tapped coupon is sent back as the result, so the option to
        // choose none is offered too.
        if (intent.getStringExtra("jumpType") != null){
            tvNocoupons.setVisibility(View.VISIBLE);
        }else{
            tvNocoupons.setVisibility(View.GONE);
        }
        setCoupons();
        Log.e("fragmentTest", "1-------initView");
    }

    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));

        // mDataList is handed to the adapter, and setExpiredData clears and refills that same list
        // object before notifying.
        mAdapter = new CouponsAdapter(getActivity(), R.layout.item_shower, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // No request is sent once the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing())
                    mPresenter.getExpiredData(SPUtils.getInstance().getString("openId"));
            }

            @Override
            public void onLoadMore() {
                // The count drops even when the activity is closing. Example: after a refresh with
                // data, pageSize is 1; this makes it 0, so enableLoadMore(false) below ends
                // paging. Before any data has arrived it is 2, so the first load-more leaves
                // paging on.
                --pageSize;
                if (getActivity() != null && !getActivity().isFinishing()){
                    mAdapter.notifyDataSetChanged();
                    mPullRecyclerView.stopLoadMore();
                    mPullRecyclerView.enableLoadMore(pageSize > 0);
                }
            }
        });
        mPullRecyclerView.postRefreshing();
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Coupons.ListBean listBean = mDataList.get(position);
                // This is the activity's own intent, so the chosen coupon is added to it and, in
                // picker mode, returned to the caller as the result.
                Intent intent = getActivity().getIntent();
                String jumpType = intent.getStringExtra("jumpType");
                intent.putExtra("listBean", listBean);
                if (jumpType != null){
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }else{
                    Intent mIntent = new Intent(getActivity(), ShowerActivity.class);
                    mIntent.putExtra("listBean",listBean);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * The coupons argument itself must not be null; only its list may be. Both branches stop the
     * refresh indicator, but only the data branch turns load-more back on and resets pageSize to
     * 1.
     */
    @Override
    public void setExpiredData(Coupons coupons) {
        // A null or empty list clears the previous items and shows the no-data text.
        // A non-empty list hides the no-data text again.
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
        Log.e("fragmentTest", "1----------onDetach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the click handler to the inflated view, and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no references to views that were
        // destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_nocoupons)
    public void onViewClicked() {
        // Marks that no coupon was chosen, returns RESULT_OK with the original intent, and closes
        // the activity.
        intent.putExtra("coupons","no");
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }
}
