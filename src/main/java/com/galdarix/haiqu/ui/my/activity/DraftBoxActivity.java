/*
 * Shows the user's drafts in a paged pull-to-refresh list, fills it from presenter callbacks, and
 * opens an editor, a delete prompt or a resend for each draft. A pull refresh asks the presenter
 * for page 1 and load more asks for the next page; onDraftBoxResp then stops the spinner, moves
 * mCurPageNum and appends the page to mDataList. The adapter is built over mDataList, so each
 * change to that list is followed by a notify call. Item taps, long presses and the adapter's
 * resend listener call onward into other screens or presenter calls, and presenter callbacks open
 * the vote screen or drop a resent vote from the list.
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
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.alumni.Interface.DraftBoxInteractionListener;
import com.galdarix.haiqu.ui.alumni.acticity.EditDraftsBlogActivity;
import com.galdarix.haiqu.ui.alumni.acticity.EditForwardBlogActivity;
import com.galdarix.haiqu.ui.alumni.acticity.VoteActivity;
import com.galdarix.haiqu.ui.my.Presenter.DraftBoxPresenter;
import com.galdarix.haiqu.ui.my.adapter.DraftBoxAdapter;
import com.galdarix.haiqu.ui.my.bean.DraftBoxListResp;
import com.galdarix.haiqu.ui.my.constract.DraftBoxConstract;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：草稿箱<p>
 */

public class DraftBoxActivity extends BaseActivity<DraftBoxPresenter> implements DraftBoxConstract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;
    private List<OrgBlogBean> mDataList;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Page of the last request. A successful pull refresh resets it to 1, load more raises it
     * before asking, and a null load more response steps it back so the next load more asks for
     * the same page again.
     */
    private int mCurPageNum = 1;

    /**
     * mDataList is created here because setupPullRecyclerView hands it to the adapter, and the
     * adapter's rows are the same entries onDraftBoxResp and onRepeatVoteSuccess later change.
     */
    @Override protected void initInjector() {
        mPresenter = new DraftBoxPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override protected void initView() {
        tvTitle.setText("草稿箱");
        setupPullRecyclerView();
    }

    private void setupPullRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        // draftBoxListener is a field initializer, so it already exists when this line runs during
        // initView.
        mAdapter = new DraftBoxAdapter(this, mDataList, draftBoxListener);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(
                getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(itemDecoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // A refresh always asks for page 1; mCurPageNum is reset only later, in
                // onDraftBoxResp, and only if the response is not null. The empty tip is hidden
                // while the refresh runs.
                mPresenter.getDraftBoxList(1);
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // The page counter is raised before asking, e.g. after page 2 load more requests
                // page 3; a null reply steps it back to 2.
                mCurPageNum++;
                mPresenter.getDraftBoxList(mCurPageNum);
            }
        });
        // Puts the list into its refreshing state as soon as it is set up; refresh() later calls
        // the same method.
        mPullRecyclerView.postRefreshing();
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrgBlogBean bean = mDataList.get(position);
                String contentType = bean.getContentType();
                Intent intent = new Intent();
                // Appending "" turns a null content type into "null", which matches no case, so
                // the switch never throws. Types other than "1", "2" and "4" start no screen.
                switch (contentType+"") {
                    case "1":
                        // 原创 编辑原创界面
                        intent.setClass(mContext, EditDraftsBlogActivity.class);
                        intent.putExtra("OrgBlogBean",bean);
                        startActivity(intent);
                        break;
                    case "2":
                        // 转发
                        intent.setClass(mContext, EditForwardBlogActivity.class);
                        intent.putExtra("OrgBlogBean",bean);
                        startActivity(intent);
                        break;
                    case "4":
                        // 投票
                        intent.setClass(mContext, VoteActivity.class);
                        intent.putExtra("OrgBlogBean",bean);
                        startActivity(intent);
                        break;
                }
                // This screen is closed after any tap, even when no case matched.
                finish();
            }
        });
        mAdapter.setOnRecyclerItemLongClickListener(new BaseRecyclerAdapter.OnRecyclerItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                OrgBlogBean orgBlogBean = mDataList.get(position);
                int blogId = orgBlogBean.getBlogId();
                DialogDel(blogId);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Builds the delete prompt with its title hidden. Cancel only dismisses; confirm dismisses and
     * asks the presenter to delete the draft, passing blogId as a string.
     */
    private void DialogDel(final int blogId) {
        NiceDialog.init().setLayoutId(R.layout.dialog_del_weibo).setConvertListener(new ViewConvertListener() {
            @Override public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.tv_title).setVisibility(View.GONE);
                holder.getView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                holder.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mPresenter.delDraftBox(blogId+"");
                    }
                });
            }
        }).setWidth(260).setOutCancel(false).show(getSupportFragmentManager());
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
     * Part of the view contract; it restarts the refreshing state through postRefreshing.
     */
    @Override
    public void refresh() {
        mPullRecyclerView.postRefreshing();
    }

    /**
     * 草稿箱回调方法
     * @param loadType 1刷新 其他为加载更多
     * @param mResp 请求结果
     */
    @Override
    public void onDraftBoxResp(int loadType, DraftBoxListResp mResp) {
        // The spinner for the matching action is stopped first, whether or not the response is
        // null.
        if (loadType == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }
        // A null response leaves the list as it was; only load more rolls the page counter back.
        if (mResp == null) {
            if (loadType != 1) {
                mCurPageNum--;
            }
        } else {
            // A successful refresh starts over: counter to 1, list emptied, and load more turned
            // back on because an earlier last page may have turned it off.
            if (loadType == 1) {
                mCurPageNum = 1;
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            PageInfo pageInfo = mResp.getPageInfo();
            // Load more is turned off once the current page reaches the total, e.g. curPageNum 3
            // with allPageNum 3; the check runs on refreshes too.
            if (pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(mResp.getList());
            mAdapter.notifyDataSetChanged();
        }
        // The tip is only ever shown here; it is hidden again only when the next pull refresh
        // starts.
        if (mDataList.size() == 0){
            tvData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the vote editor with the draft, the same screen a tap on a type "4" draft opens.
     */
    @Override
    public void onVoteInfoIncomplete(OrgBlogBean bean) {
        Intent intent = new Intent();
        intent.setClass(mContext, VoteActivity.class);
        intent.putExtra("OrgBlogBean", bean);
        startActivity(intent);
    }

    @Override
    public void onRepeatVoteSuccess(OrgBlogBean bean) {
        // The index is read before removing so notifyItemRemoved gets the old position; both
        // lookups use OrgBlogBean equality.
        int i = mDataList.indexOf(bean);
        mDataList.remove(bean);
        mAdapter.notifyItemRemoved(i);
    }

    /**
     * 草稿箱 重新发起投票或重新发送
     */
    private DraftBoxInteractionListener draftBoxListener = new DraftBoxInteractionListener() {
        @Override
        public void DraftBoxListener(OrgBlogBean bean) {
            if ("4".equals(bean.getContentType())) {
                mPresenter.repeatVote(bean);
            } else {
                mPresenter.repeatSend(bean);
            }
        }
    };
}
