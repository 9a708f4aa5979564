/*
 * Shows a searchable list of topics and returns the one the user taps to the screen that opened
 * it. Each edit of the search box URL-encodes the text and calls setCoupons, which rebuilds the
 * list and starts an automatic refresh. The refresh asks the presenter for topics, and the
 * presenter answers through setTopicList, which replaces the shown items. mDataList is shared by
 * the adapter, the reply handler and the item click handler, so each of them sees the latest
 * results.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.alumni.Presenter.TopicContract;
import com.galdarix.haiqu.ui.alumni.Presenter.TopicPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.ListTopicAdapter;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity<TopicPresenter> implements TopicContract.View {
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * Starts at 1, drops by one on each load-more and goes back to 1 on every reply; load more
     * stays enabled only while it is above 0, so a single load-more turns it off.
     */
    private int pageSize = 1;//页数
    private List<TopicBean.ListBean> mDataList;
    private BaseRecyclerAdapter<TopicBean.ListBean> mAdapter;
    /**
     * URL-encoded search text sent with each request; it is null until the first edit, so the
     * first load sends no search text.
     */
    private String topicList;
    private boolean dividerAdded;


    @Override
    protected void initInjector() {
        mPresenter = new TopicPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // UTF-8 encoding keeps spaces and non-ASCII text valid in a request, e.g. "a
                    // b" becomes "a+b"; every keystroke then starts a new load.
                    topicList = URLEncoder.encode(charSequence.toString(), "utf-8");
                    setCoupons();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // First load, run before the user has typed anything.
        setCoupons();
    }

    @OnClick(R.id.tv_ad)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ad:
                finish();
                break;
        }
    }

    /**
     * Sets the list up from scratch and starts a refresh; it runs at start and on every text
     * change, so the adapter is replaced each time while mDataList itself is kept.
     */
    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ListTopicAdapter(this, R.layout.item_topic, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        // Because setCoupons runs once per edit, this flag keeps the divider from being added
        // again on each call.
        if (!dividerAdded) {
            final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
            mPullRecyclerView.addItemDecoration(itemDecoration);
            dividerAdded = true;
        }

        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                if (!isFinishing()) {
                    // Sends the stored openId, the inherited imei, the current encoded search text
                    // and the page value.
                    mPresenter.getTopicList(SPUtils.getInstance().getString("openId"), imei, topicList, pageSize);
                }
            }

            @Override
            public void onLoadMore() {
                // Requests no further page; from 1 this drops the value to 0, and the
                // enableLoadMore call below then turns load more off.
                pageSize--;
                if (!isFinishing()) {
                    mAdapter.notifyDataSetChanged();
                    mPullRecyclerView.stopLoadMore();
                    mPullRecyclerView.enableLoadMore(pageSize > 0);
                }
            }
        });
        //自动 刷新
        mPullRecyclerView.postRefreshing();
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes mDataList, the same list the adapter was built on.
                TopicBean.ListBean listBean = mDataList.get(pos);
                Intent intent = getIntent();
                // Hands the chosen topic back under "listBean" on the launching intent as an OK
                // result, then closes.
                intent.putExtra("listBean",listBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setTopicList(TopicBean topicBean) {
        // A null or empty reply shows the no-data text and still clears the list below, so results
        // from an earlier search disappear.
        if (topicBean.getList() == null || topicBean.getList().size() == 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText("没有话题数据...");
        } else {
            tvData.setVisibility(View.GONE);
        }

        mDataList.clear();
        if (topicBean.getList() != null) {
            mDataList.addAll(topicBean.getList());
        }
        // Ends the refresh spinner, re-enables load more and resets the page count, so the next
        // load-more again starts from 1.
        mPullRecyclerView.stopRefresh();
        mPullRecyclerView.enableLoadMore(true);
        pageSize = 1;
        mAdapter.notifyDataSetChanged();
    }
}
