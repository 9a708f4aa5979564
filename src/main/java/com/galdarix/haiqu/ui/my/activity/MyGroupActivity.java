/*
 * Shows the user's groups in a list whose last row is a local blacklist entry with a member count.
 * That entry is added in initInjector before any request; the group request inserts server groups
 * at index 0, so the blacklist row stays last whichever of the two requests returns first. The
 * blacklist request sets that last row's count from its page info's total row number and keeps the
 * whole response. Tapping a row opens the blacklist screen with that response, or the follow
 * screen with the chosen group.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.acticity.BlackListActivity;
import com.galdarix.haiqu.ui.my.bean.BlacklistResp;
import com.galdarix.haiqu.ui.my.bean.MyGroupBean;
import com.galdarix.haiqu.ui.my.bean.MyGroupResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_ad)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Backing list for GroupAdapter; its last element is the blacklist entry from
     * ceateBlacklistGroup, which the blacklist count update relies on.
     */
    private List<MyGroupBean> mDataList;
    private GroupAdapter mAdapter;
    private String openId;
    /**
     * Null until getBlacklist succeeds, so a blacklist tap before then, or after a failed request,
     * passes null as the extra.
     */
    private BlacklistResp blackList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void initInjector() {
        // Read once here and shared by both requests.
        openId = CommonUtils.getOpenId();
        mDataList = new ArrayList<>();
        mDataList.add(ceateBlacklistGroup());
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的分组");
        initRecyclerView();
        queryGroupList();
        getBlacklist();
    }

    /**
     * Starts at count 0, which the row shows until the blacklist request succeeds, or for good if
     * it fails.
     */
    private MyGroupBean ceateBlacklistGroup() {
        MyGroupBean bean = new MyGroupBean();
        bean.setGroupName("黑名单");
        bean.setGroupNumber(0);
        return bean;
    }

    @OnClick({R.id.iv_back, R.id.tv_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ad:
                // Opens a fresh instance of this same screen on top of the current one.
                startActivity(new Intent(MyGroupActivity.this, MyGroupActivity.class));
                break;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new GroupAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 分组列表
     */
    private void queryGroupList() {
        showLoading();
        RetrofitManager.getMsgApiService()
                .queryGroupList(openId)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<MyGroupResp>() {
                    @Override
                    public void onSuccess(MyGroupResp myGroupResp) {
                        hideLoading();
                        List<MyGroupBean> list = myGroupResp.getList();
                        // Inserting at the front rather than appending keeps the blacklist row at
                        // the end; e.g. [blacklist] with server groups A and B becomes [A, B,
                        // blacklist].
                        mDataList.addAll(0, list);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideLoading();
                        showFaild(msg);
                    }
                });
    }

    /**
     * 黑名单列表
     */
    private void getBlacklist() {
        // Only the page info's total row count goes into the row; the full response is kept in
        // blackList for the blacklist screen.
        RetrofitManager.getMsgApiService()
                .getBlacklist(openId, 1, 1)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<BlacklistResp>() {
                    @Override
                    public void onSuccess(BlacklistResp resp) {
                        blackList = resp;
                        PageInfo pageInfo = resp.getPageInfo();
                        // Relies on the blacklist entry being last; e.g. a total of 12 rows makes
                        // that row show "（12）", and only that item is redrawn.
                        mDataList.get(mDataList.size() - 1).setGroupNumber(pageInfo.getAllRowNum());
                        mAdapter.notifyItemChanged(mDataList.size() - 1);
                    }

                    // Failure is silent: the count stays 0 and blackList stays null.
                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
        @Override
        public GroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_group_list, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The bean is captured as final so the click listener acts on the item bound to this
            // row.
            final MyGroupBean myGroupBean = mDataList.get(position);
            holder.tvGroupName.setText(myGroupBean.getGroupName());
            // Wraps the count in full-width parentheses, e.g. 3 becomes "（3）".
            holder.tvCount.setText("（" + myGroupBean.getGroupNumber() + "）");
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                Intent intent;

                @Override
                public void onClick(View view) {
                    // The check is whether the group name equals the fixed word exactly.
                    if ("黑名单".equals(myGroupBean.getGroupName())) {
                        intent = new Intent(MyGroupActivity.this, BlackListActivity.class);
                        intent.putExtra("blankList", blackList);
                    } else {
                        // Other rows pass the group name as the title and the group bean itself as
                        // extras.
                        intent = new Intent(MyGroupActivity.this, FollowActivity.class);
                        intent.putExtra("titleName", myGroupBean.getGroupName());
                        intent.putExtra("myGroupBean", myGroupBean);
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Finds the three row views once per holder, so binding only sets text and the listener.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvGroupName;
            TextView tvCount;
            RelativeLayout rlItem;

            public ViewHolder(View item) {
                super(item);
                tvGroupName = (TextView) item.findViewById(R.id.tv_group_name);
                tvCount = (TextView) item.findViewById(R.id.tv_count);
                rlItem = (RelativeLayout) item.findViewById(R.id.rl_item);
            }
        }
    }
}
