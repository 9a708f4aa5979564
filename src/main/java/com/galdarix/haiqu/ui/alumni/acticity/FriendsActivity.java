/*
 * Shows a searchable list of friends and hands the tapped entry back to the screen that opened
 * this one. initView wires the search box so that every text change URL-encodes the query into
 * term and calls setCoupons; setCoupons also runs once at startup. setCoupons puts a new adapter
 * over the shared mDataList and starts a refresh; the refresh listener asks the presenter for the
 * list using the stored openId, imei, type and term. The presenter's result arrives in
 * setFriendsList, which replaces the list contents. Tapping a row returns it under "listBean" with
 * RESULT_OK.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.alumni.Presenter.FriendsContract;
import com.galdarix.haiqu.ui.alumni.Presenter.FriendsPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.ListFriendsAdapter;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FriendsActivity extends BaseActivity<FriendsPresenter> implements FriendsContract.View {
    @BindView(R.id.v_back)
    ImageView vBack;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_ad1)
    TextView tvAd1;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_ad)
    TextView tvAd;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    private List<FriendsBean.ListBean> mDataList;
    private BaseRecyclerAdapter<FriendsBean.ListBean> mAdapter;
    /**
     * Reset to 1 each time a list result arrives in setFriendsList.
     */
    private int pageSize = 1;
    /**
     * Set to "0" right before every refresh request.
     */
    private String type;
    /**
     * URL-encoded search text; null until the user first types, so the startup request carries a
     * null term.
     */
    private String term;
    /**
     * Guards the divider, because setCoupons runs on every keystroke; without it each edit would
     * stack another divider under the rows.
     */
    private boolean mDividerAdded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends;
    }

    @Override
    protected void initInjector() {
        mPresenter = new FriendsPresenter();
        // One list instance is shared by every adapter that setCoupons creates, so the clear and
        // addAll in setFriendsList show in whichever adapter is current.
        mDataList = new ArrayList<>();

    }

    @Override
    protected void initView() {
        tvTitle.setText("好友列表");
        tvAd.setVisibility(View.GONE);
        // tvAd1 becomes the way to close the screen (see onViewClicked), since both back views are
        // hidden below.
        tvAd1.setVisibility(View.VISIBLE);
        tvAd1.setText("取消");

        vBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Encoding happens here, so the presenter receives the escaped form; for
                    // example, "a b" becomes "a+b".
                    term = URLEncoder.encode(s.toString(), "utf-8");
                    // Each edit rebuilds the adapter and starts a fresh refresh with the new term.
                    setCoupons();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Initial load, sent before any search text exists.
        setCoupons();
    }

    @OnClick({R.id.tv_ad1})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ad1) {
            finish();
        }
    }

    /**
     * Reinstalls the layout manager, adapter, colours and listeners each time it runs, and then
     * starts a refresh that reloads the list for the current term.
     */
    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ListFriendsAdapter(this, R.layout.item_friends, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_simple_item_decoration);
        dividerItemDecoration.setDrawable(drawable);
        if (!mDividerAdded) {
            mPullRecyclerView.addItemDecoration(dividerItemDecoration);
            mDividerAdded = true;
        }
        mPullRecyclerView.enablePullRefresh(true);
        // The load-done tip stays off for this list.
        mPullRecyclerView.enableLoadDoneTip(false, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Skips the request when the screen is already closing.
                if (!FriendsActivity.this.isFinishing()) {
                    type = "0";
                    mPresenter.getFriendsList(SPUtils.getInstance().getString("openId"), imei, type, "", term);
                }
            }

            @Override
            public void onLoadMore() {
                pageSize--;
                if (!FriendsActivity.this.isFinishing()) {

                }
            }
        });

        // Puts the list into its refreshing state; setFriendsList ends it with stopRefresh.
        mPullRecyclerView.postRefreshing();
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mDataList directly, which is the adapter's backing list.
                FriendsBean.ListBean bean = mDataList.get(position);
                Intent intent = getIntent();
                // putExtra accepts this bean only because ListBean is Serializable or Parcelable;
                // the caller reads it back under "listBean" from the returned intent.
                intent.putExtra("listBean", bean);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    public void setFriendsList(FriendsBean list) {
        // A null or empty list shows the empty-state text; any rows hide it.
        if (list.getList() == null || list.getList().size() == 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText("没有好友数据...");
        } else {
            tvData.setVisibility(View.GONE);
        }
        // The result replaces the current rows rather than appending to them.
        mDataList.clear();
        if (list.getList() != null) {
            mDataList.addAll(list.getList());
        }
        mPullRecyclerView.stopRefresh();
        pageSize = 1;
        mAdapter.notifyDataSetChanged();
    }

}
