/*
 * Lists campuses for RegisterActivity1 to choose from. A pull-to-refresh list asks SchoolPresenter
 * for schools, and setSchool fills the shared mDataList that SchoolAdapter renders. Picking a row
 * writes the school id and name into the result intent, sets result code 1 and closes the screen.
 * Load-more fetches nothing; it only counts pageSize down and then turns itself off.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.SchoolContract;
import com.galdarix.haiqu.ui.my.Presenter.SchoolPresenter;
import com.galdarix.haiqu.ui.my.adapter.SchoolAdapter;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BaseActivity<SchoolPresenter> implements SchoolContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvdata;
    /**
     * Passed to getSchool on every refresh, together with an empty second argument.
     */
    private String type = "1";

    /**
     * Must equal the result code that RegisterActivity1 checks in onActivityResult.
     */
    public final static int SCHOOL_SUCCESS = 1;

    private Intent intent;
    /**
     * The adapter holds this same list, so setSchool changes it in place and then notifies the
     * adapter instead of replacing the list.
     */
    private List<Roompickerbean.ObjBean> mDataList = new ArrayList<>();
    /**
     * Counts the remaining load-more rounds. setSchool resets it to 1, so a single load-more
     * brings it to 0 and disables further ones.
     */
    private int pageSize = 2;
    private BaseRecyclerAdapter<Roompickerbean.ObjBean> mAdapter;

    @Override
    protected void initInjector() {
        mPresenter = new SchoolPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void initView() {

        tvTitle.setText("选择学校");

        setCoupons();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new SchoolAdapter(this, R.layout.item_school, mDataList);

        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(decoration);

        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The request is delayed by 1000 ms and skipped if the screen is finishing by
                // then, so no presenter call is made for a closing activity.
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SchoolActivity.this.isFinishing()) {
                            return;
                        }
                        mPresenter.getSchool(type,"");
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // No data is requested. After 1000 ms the list is redrawn as it is, the spinner
                // stops, and load-more stays enabled only while pageSize > 0; starting from 1,
                // this gives 0 and turns it off.
                pageSize--;
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();

                        mPullRecyclerView.stopLoadMore();
                        mPullRecyclerView.enableLoadMore(pageSize > 0);
                    }
                }, 1000);
            }
        });

        // Starts the list in its refreshing state on open; stopRefresh in setSchool ends that
        // state.
        mPullRecyclerView.postRefreshing();

        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String obj_id = mDataList.get(position).getObj_id();
                String campus = mDataList.get(position).getCampus();
                // The extras go onto the intent that started this activity, which is then returned
                // as the result.
                Intent intent = getIntent();
                intent.putExtra("schoolId", obj_id);
                intent.putExtra("school", campus);
                setResult(SCHOOL_SUCCESS, intent);
                finish();
            }
        });
    }

    @Override
    public void setSchool(Roompickerbean roompickerbean) {
        // An empty list clears the old rows, shows the tv_data placeholder and leaves load-more as
        // it was. A non-empty list hides the placeholder and enables one load-more round.
        if (roompickerbean.getObj().size() == 0) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mPullRecyclerView.stopRefresh();
            tvdata.setVisibility(View.VISIBLE);
        } else {
            tvdata.setVisibility(View.GONE);
            mDataList.clear();
            mDataList.addAll(roompickerbean.getObj());
            mPullRecyclerView.stopRefresh();
            mPullRecyclerView.enableLoadMore(true);
            pageSize = 1;
            mAdapter.notifyDataSetChanged();
        }
    }
}
