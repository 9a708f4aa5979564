/*
 * Shows a paged list of blog posts that match a search keyword, ten per request, with
 * pull-to-refresh and load-more. A pull refresh or onStartSearch restarts from page 1, and
 * load-more advances mCurPageNum. searchBlogListByKeyword then sends the request, and both its
 * success and its failure go through onBlogListResp. That method stops the matching spinner, rolls
 * back the page counter on failure, replaces or appends rows, and shows the empty text when the
 * list is empty. mDataList is shared with the adapter, so it is edited in place.
 */
package com.galdarix.haiqu.ui.alumni.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.my.adapter.BlogListNewAdapter;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.dialog.CommentBlogDialog;

import java.util.ArrayList;
import java.util.List;

public class BlogStateFragment extends SearchBaseFragment implements BaseContract.BaseContractView,BlogAdapterInteractionListener {
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;
    private List<OrgBlogBean> mDataList; // 数据列表
    private BaseRecyclerAdapter mAdapter; // adapter
    private int mCurPageNum = 1; // 当前页码，默认为第一页
    private String openId;
    private String keyWord;
    @Override
    protected void initInjector() {
        mDataList = new ArrayList<>();
        openId= CommonUtils.getOpenId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_state;
    }

    @Override
    protected void initView(View view) {
        setupRecyclerView();
    }
    private void setupRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter=new BlogListNewAdapter(this,getFragmentManager(),mDataList);
        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);

        // 启用下拉刷新功能
        mPullRecyclerView.enablePullRefresh(true);
        // 启用“没有更多数据”的提示
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);

        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Skips the request while the activity is gone or closing, because the response
                // would update views that are no longer shown.
                if (getActivity() != null && !getActivity().isFinishing()){
                    mCurPageNum = 1;
                    searchBlogListByKeyword(mCurPageNum);
                    // The empty text is hidden for the new load, and onBlogListResp shows it again
                    // if the list ends up empty.
                    tvData.setVisibility(View.GONE);

                }
            }

            @Override
            public void onLoadMore() {
                if (getActivity() != null && !getActivity().isFinishing()){
                    // Advanced before the request; if the load fails, onBlogListResp decrements it
                    // (3 back to 2), so the next load-more asks for page 3 again.
                    mCurPageNum++;
                   searchBlogListByKeyword(mCurPageNum);

                }
            }
        });
        mPullRecyclerView.postRefreshing();
    }



    /**
     * curPageNum is captured for each request, so each response is handled as the page it asked
     * for even if mCurPageNum has moved since.
     */
    private void searchBlogListByKeyword(final int curPageNum) {
        RetrofitManager.getMsgApiService()
                .getMicBlogInfoList(openId, null, keyWord,curPageNum, 10)
                .compose(RxSchedulers.<BlogListResp>applySchedulers())
                .compose(this.<BlogListResp>bindToLifecycle())
                .subscribe(new SimpleObserver<BlogListResp>() {
                    @Override
                    public void onSuccess(BlogListResp resp) {
                        onBlogListResp(curPageNum,resp);
                    }

                    @Override
                    public void onFailed(String message) {
                        // Failure reuses the response handler with null, so the spinner still
                        // stops and the page counter is rolled back.
                        onBlogListResp(curPageNum,null);
                    }
                });
    }
    public void onBlogListResp(int curPageNum, BlogListResp resp) {
        // Page 1 comes from a refresh, so it ends the refresh spinner; higher pages end the
        // load-more footer.
        if (curPageNum==1){
            mPullRecyclerView.stopRefresh();

        }else {
            mPullRecyclerView.stopLoadMore();
        }
        if (resp == null) {
            if (curPageNum > 1) {
                mCurPageNum--;
            }

        } else {

            // A fresh page 1 replaces the old rows and turns load-more back on, in case an earlier
            // last page switched it off.
            if (curPageNum==1){
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            PageInfo pageInfo=resp.getPageInfo();
            // Load-more is switched off once the reported page reaches the total, e.g. page 4 of
            // 4.
            if (pageInfo.getCurPageNum()>=pageInfo.getAllPageNum()){
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(resp.getList());
            mAdapter.notifyDataSetChanged();
        }
        // Checked after both branches, so a failed first load with no earlier rows also shows the
        // empty text.
        if (mDataList.size()==0){
            tvData.setVisibility(View.VISIBLE);
        }



    }
    @Override
    public void onStartSearch(String keyword) {
        // The keyword is kept in the form CommonUtils.encode returns and is reused by every later
        // page request until the next search.
        this.keyWord= CommonUtils.encode(keyword);
        mPullRecyclerView.postRefreshing();
    }

    @Override
    public void onDeleteBlogSuccess(OrgBlogBean mBlogBean) {
        // The position is read before removal, because afterwards the item can no longer be found
        // in the list.
        int index=mDataList.indexOf(mBlogBean);
        mDataList.remove(mBlogBean);
        mAdapter.notifyItemRemoved(index);
    }

    @Override
    public void choosePicture(CommentBlogDialog dialog) {

    }
}
