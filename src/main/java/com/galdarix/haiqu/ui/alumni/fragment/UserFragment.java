/*
 * Lists users that match a search keyword, paging through SearchFriendPresenter with
 * pull-to-refresh and load-more. The refresh and load-more listeners set mCurPageNum and call
 * getFriend. The presenter answers through onSearchFriendResp, which stops the spinner, rolls back
 * or appends pages and shows an empty message. initView sends no request, so the list stays empty
 * until onStartSearch or a user pull starts page 1.
 */
package com.galdarix.haiqu.ui.alumni.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.alumni.Presenter.SearchFriendContract;
import com.galdarix.haiqu.ui.alumni.Presenter.SearchFriendPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.SearchUserAdapter;
import com.galdarix.haiqu.ui.alumni.bean.SearchFriendBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends SearchBaseFragment<SearchFriendPresenter> implements SearchFriendContract.View {
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    private BaseRecyclerAdapter<SearchFriendBean.ListBean> mAdapter; // adapter
    @BindView(R.id.tv_data)
    TextView tvData;
    private int mCurPageNum = 1; // 当前页码，默认为第一页
    private List<SearchFriendBean.ListBean> mDataList = new ArrayList<>(); // 数据列表
    private String openId;
    private String keyWord;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view) {
        searchUser();


    }

    @Override
    protected void initInjector() {
        openId = CommonUtils.getOpenId();
        mPresenter = new SearchFriendPresenter();

    }

    private void searchUser() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter = new SearchUserAdapter(getActivity(), R.layout.item_user, mDataList, this);
        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        // Draws the divider shape between the rows of the vertical list.
        DividerItemDecoration dec = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dec.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(dec);
        // 启用下拉刷新功能
        mPullRecyclerView.enablePullRefresh(true);
        // 启用“没有更多数据”的提示
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);

        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mCurPageNum = 1;
                    // Every page request sends the open id, the shared BaseFragment.imei and the
                    // current keyword.
                    mPresenter.getFriend(openId, BaseFragment.imei, keyWord, mCurPageNum);
                    tvData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Incremented before the request; onSearchFriendResp steps it back when the
                    // answer is null, so the failed page is requested again.
                    mCurPageNum++;
                    mPresenter.getFriend(openId, BaseFragment.imei, keyWord, mCurPageNum);
                }
            }
        });

    }


    @Override
    public void onSearchFriendResp(int pageNum, SearchFriendBean info) {
        // pageNum is the page the presenter reports for this answer, and it decides which spinner
        // to stop.
        if (pageNum == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }
        // A null info counts as a failure: the existing rows are kept and only the counter is
        // rolled back.
        if (info == null) {
            if (pageNum > 1) {
                mCurPageNum--;
            }

        } else {
            PageInfo page = info.getPageInfo();
            // Page 1 replaces the rows and turns load-more back on; the last-page check below may
            // turn it off again, e.g. for page 1 of 1.
            if (pageNum == 1) {
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            if (page.getCurPageNum() >= page.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(info.getList());
            mAdapter.notifyDataSetChanged();

        }
        // Runs after both branches, so an empty first page and a failed first search both show the
        // message.
        if (mDataList.size() == 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText("好友数据走丢了....");
        }


    }

    @Override
    public void onStartSearch(String keyword) {
        // Stores the keyword as CommonUtils.encode returns it, then asks the list to refresh from
        // page 1.
        this.keyWord = CommonUtils.encode(keyword);
        mPullRecyclerView.postRefreshing();
    }


}
