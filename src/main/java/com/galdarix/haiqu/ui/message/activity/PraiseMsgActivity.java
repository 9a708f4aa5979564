/*
 * Shows a paged list of like notifications, each row showing who liked, a fixed "liked" line and a
 * preview of the liked blog, with taps leading to the user or the blog. The pull-to-refresh and
 * load-more listeners ask the presenter for a page, and onPraiseMsgResp clears or extends
 * mDataList, the list the adapter draws from. Paging works the same way as in CommentMsgActivity,
 * but there is no reply. Destroying the screen posts a RefMsgCountEvent on the event bus.
 */
package com.galdarix.haiqu.ui.message.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.message.bean.PraiseMsgResp;
import com.galdarix.haiqu.ui.message.bean.RefMsgCountEvent;
import com.galdarix.haiqu.ui.message.constract.PraiseMsgConstract;
import com.galdarix.haiqu.ui.message.presenter.IPraiseMsgPresenter;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PraiseMsgActivity extends BaseActivity<IPraiseMsgPresenter>
        implements PraiseMsgConstract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * Shared by reference with PraiseAdapter, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<PraiseMsgResp.PraiseMsgBean> mDataList;
    private BaseRecyclerAdapter mAdapter;
    /**
     * One-based page most recently requested; a failed later page steps it back.
     */
    private int mCurPageNum = 1;

    @Override
    protected void initInjector() {
        mPresenter = new IPraiseMsgPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("赞");
        setupPullRecyclerView();
    }

    private void setupPullRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        // Reuses the adapter_comment row layout; this adapter never touches tv_reply, so the reply
        // button keeps whatever visibility the layout gives it.
        mAdapter = new PraiseAdapter(this, R.layout.adapter_comment, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable ddd = getResources().getDrawable(R.drawable.shape_simple_item_decoration);
        itemDecoration.setDrawable(ddd);
        mPullRecyclerView.addItemDecoration(itemDecoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Page 1 tells onPraiseMsgResp to replace the rows rather than add to them.
                mCurPageNum = 1;
                mPresenter.queryPraiseMsg(mCurPageNum);
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; for example, from page 2 it asks for 3, and a null
                // answer brings it back to 2.
                mCurPageNum++;
                mPresenter.queryPraiseMsg(mCurPageNum);
            }
        });

        // Puts the view into the refreshing state; no other code here requests the first page.
        mPullRecyclerView.postRefreshing();

    }

    @OnClick({R.id.iv_back, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPraiseMsgResp(int pageNum, PraiseMsgResp data) {
        // Page 1 always comes from a pull refresh and later pages from load more, so this picks
        // the indicator to stop.
        if (pageNum == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }

        // A null response keeps the existing rows and undoes the page step for later pages only.
        if (data == null) {
            if (pageNum > 1) {
                mCurPageNum--;
            }
        } else {

            PageInfo pageInfo = data.getPageInfo();
            // A fresh first page drops the old rows and re-enables load more that a previous last
            // page may have switched off.
            if (pageNum == 1) {
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            // Load more stops at the last page; for example, page 4 of 4 disables it.
            if (pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(data.getList());
            mAdapter.notifyDataSetChanged();
        }

        // After any response, including a null first page, an empty list shows the empty hint.
        if(mDataList.size() == 0){
            tvData.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Binds each PraiseMsgBean to a row: liker, time, device, a fixed "liked" line, VIP badge and
     * a preview of the liked blog.
     */
    private class PraiseAdapter extends BaseRecyclerAdapter<PraiseMsgResp.PraiseMsgBean> {

        PraiseAdapter(Context context, int layoutId, List<PraiseMsgResp.PraiseMsgBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Left empty; binding happens in the three-argument overload.
         */
        @Override
        protected void convert(BaseViewHolder holder, PraiseMsgResp.PraiseMsgBean item) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder holder, final PraiseMsgResp.PraiseMsgBean item, int position) {
            super.convert(holder, item, position);

            ImageView headportrait = holder.getView(R.id.headportrait);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvFrom = holder.getView(R.id.tv_phone);
            TextView tvCommentContent = holder.getView(R.id.tv_comment_content);
            ImageView ivPic = holder.getView(R.id.iv_pic);
            TextView tvAuthor = holder.getView(R.id.tv_author);
            TextView tvContent = holder.getView(R.id.tv_content);

            // Clearing first keeps a recycled row from showing another item's avatar.
            GlideApp.with(mContext).clear(headportrait);
            GlideApp.with(mContext)
                    .load(CommonUtils.fullPicUrl(item.getHeadPic()))
                    .into(headportrait);
            tvName.setText(item.getNickName());
            CommonUtils.dateShow(item.getCreateDate(), tvTime);
            tvFrom.setText(item.getFromDevice());
            // Every like row shows the same fixed text in place of a comment.
            tvCommentContent.setText("赞了这条状态");

            // Rank 0 hides the VIP badge; any other rank shows it.
            if(item.getUserRank() == 0){
                holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            }

            // The preview uses the first of the blog's comma-separated pictures, or the blog
            // author's avatar when there are none; without a blog, picUrl stays empty.
            String picUrl = "";
            final OrgBlogBean blogBean = item.getOldBlog();
            if (blogBean != null) {
                picUrl = blogBean.getPicUrl();
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = blogBean.getHeadPic();
                } else {
                    picUrl = picUrl.split(",")[0];
                }

                tvAuthor.setText("@" + blogBean.getNickName());
                SpecialCharUtils.setupTextView(mContext, blogBean.getContent() + "", tvContent, blogBean.getPicArry());
            } else {
                // Reset so a recycled row does not keep another item's blog text.
                tvAuthor.setText("");
                tvContent.setText("");
            }

            GlideApp.with(mContext).clear(ivPic);
            GlideApp.with(mContext)
                    .load(CommonUtils.fullPicUrl(picUrl))
                    .placeholder(R.drawable.icon_placeholder)
                    .into(ivPic);

            headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.goUserInfoActivity(mContext, item.getUserId());
                }
            });

            // The blog is read again at click time and a row without one ignores the tap.
            holder.getView(R.id.rl_blog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrgBlogBean blogBean = item.getOldBlog();
                    if (blogBean == null) {
                        return;
                    }
                    CommonUtils.goBlogInfoActivity(mContext, blogBean);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time the screen is destroyed, a new RefMsgCountEvent is posted to the shared
        // RxEventBus instance.
        RefMsgCountEvent refMsgCountEvent = new RefMsgCountEvent();
        RxEventBus.getInstance().post(refMsgCountEvent);
    }

}
