/*
 * Loads the list through IAtMePresenter and pages it by pull-to-refresh and load-more. initView
 * builds the adapter on mDataList and calls postRefreshing to start loading. Each refresh or
 * load-more asks the presenter for mCurPageNum. The answer arrives in onAtMeListResp, which passes
 * the shared list, adapter and empty-text view to MessagePages.show. That call decides what is
 * displayed; this class only moves the page counter back on a failed later page. The
 * RefMsgCountEvent posted in onDestroy is what MessageCenterActivity listens for to reload its
 * counts.
 */
package com.galdarix.haiqu.ui.message.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.galdarix.haiqu.ui.message.bean.AtMeBean;
import com.galdarix.haiqu.ui.message.bean.RefMsgCountEvent;
import com.galdarix.haiqu.ui.message.constract.AtMeConstract;
import com.galdarix.haiqu.ui.message.presenter.IAtMePresenter;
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

/**
 * Posts that mention the user (JPush act 1, message centre), page by page. A row opens the post,
 * its avatar the author's page. Posts a RefMsgCountEvent when destroyed.
 */
public class AtMeActivity extends BaseActivity<IAtMePresenter> implements AtMeConstract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * The adapter and MessagePages.show both receive this list. It is created in initInjector
     * because initView needs it to build the adapter.
     */
    private List<OrgBlogBean> mDataList;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Holds the page last requested, starting at 1. For example, with pages 1 and 2 loaded,
     * load-more asks for 3; if 3 fails the counter drops back to 2, so the next load-more asks for
     * 3 again.
     */
    private int mCurPageNum = 1;

    @Override
    protected void initInjector() {
        // The presenter is created here, before initView's refresh listener calls queryAtMeMsg on
        // it.
        mPresenter = new IAtMePresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("@我的");
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new AtMeAdapter(this, R.layout.adapter_comment, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh calls onPullRefresh below, and the load-done tip shows the load_done_tip
        // string.
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // A refresh always restarts from page 1, whatever page was reached before.
                mCurPageNum = 1;
                mPresenter.queryAtMeMsg(mCurPageNum);
                // The empty-data text is hidden while reloading; whether it shows again is left to
                // MessagePages.show.
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so the response's pageNum matches it;
                // onAtMeListResp undoes the step on failure.
                mCurPageNum++;
                mPresenter.queryAtMeMsg(mCurPageNum);
            }
        });
        // Starts the first load as a refresh once the list is fully set up.
        mPullRecyclerView.postRefreshing();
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
     * Null data means the page failed: a later page steps back so it is asked again.
     */
    @Override
    public void onAtMeListResp(int pageNum, AtMeBean data) {
        // The counter only moves back when MessagePages.show returns false and pageNum is above 1.
        // A failed page 1 leaves it at 1, which the next refresh sets anyway.
        if (!MessagePages.show(mPullRecyclerView, mAdapter, mDataList, tvData, pageNum, data) && pageNum > 1) {
            mCurPageNum--;
        }
    }

    /**
     * One mentioning post on the comment row layout: author, time, device, the post's text, and
     * its first picture (else the author's avatar) on the right.
     */
    private class AtMeAdapter extends BaseRecyclerAdapter<OrgBlogBean> {

        AtMeAdapter(Context context, int layoutId, List<OrgBlogBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * All row binding is done in the three-argument overload below; this one is left empty.
         */
        @Override
        protected void convert(BaseViewHolder holder, OrgBlogBean item) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder holder, final OrgBlogBean item, int position) {
            // The base class's own binding runs first, before the fields of this row are filled.
            super.convert(holder, item, position);

            ImageView headportrait = holder.getView(R.id.headportrait);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvFrom = holder.getView(R.id.tv_phone);
            TextView tvCommentContent = holder.getView(R.id.tv_comment_content);
            ImageView ivPic = holder.getView(R.id.iv_pic);
            TextView tvAuthor = holder.getView(R.id.tv_author);
            TextView tvContent = holder.getView(R.id.tv_content);

            // Clearing first cancels any load still pending on a recycled row, so an earlier
            // item's avatar cannot land here.
            GlideApp.with(mContext).clear(headportrait);
            GlideApp.with(mContext)
                    .load(CommonUtils.fullPicUrl(item.getHeadPic()))
                    .into(headportrait);
            tvName.setText(item.getNickName());
            CommonUtils.dateShow(item.getCreateDate(), tvTime);
            tvFrom.setText(item.getFromDevice());
            tvCommentContent.setText("在状态中@了你");
            // A user rank of 0 hides the VIP badge; any other rank shows it.
            holder.getView(R.id.iv_vip).setVisibility(item.getUserRank() == 0 ? View.GONE : View.VISIBLE);

            // picUrl can hold several paths joined by commas, and only the first is shown:
            // "a.jpg,b.jpg" gives "a.jpg". Null or empty falls back to the author's head picture.
            String picUrl = item.getPicUrl();
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = item.getHeadPic();
            } else {
                picUrl = picUrl.split(",")[0];
            }
            tvAuthor.setText("@" + item.getNickName());
            // The post's text is rendered by SpecialCharUtils together with the item's picture
            // array.
            SpecialCharUtils.setupTextView(mContext, item.getContent() + "", tvContent, item.getPicArry());

            // The same clear as for the avatar, for the right-hand picture.
            GlideApp.with(mContext).clear(ivPic);
            GlideApp.with(mContext)
                    .load(CommonUtils.fullPicUrl(picUrl))
                    .placeholder(R.drawable.icon_placeholder)
                    .into(ivPic);

            // The listeners are set again on every bind. This replaces those of the row's earlier
            // item, so a recycled view opens the current post and author.
            headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.goUserInfoActivity(mContext, item.getCreateOper());
                }
            });
            holder.getView(R.id.rl_blog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.goBlogInfoActivity(mContext, item);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted after super.onDestroy so that the message centre reloads its counts
        // once this list is closed.
        RxEventBus.getInstance().post(new RefMsgCountEvent());
    }
}
