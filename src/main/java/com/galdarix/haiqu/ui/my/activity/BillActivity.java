/*
 * Shows an expandable list of bill entries grouped by month, built from hard-coded BillBean data,
 * and lets the user delete a whole month group. initView creates mDatas, fills it with four groups
 * and then builds BillAdapter over it on the RecyclerView. Clicks and long clicks arrive through
 * the adapter's listener interfaces and look up groups by position in mDatas. A long press on a
 * group opens a confirmation dialog, and its positive button removes the group from mDatas and
 * asks the adapter to refresh.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.adapter.BillAdapter;
import com.galdarix.haiqu.ui.my.bean.BillBean;
import com.galdarix.haiqu.ui.my.itemdecoration.SimplePaddingDecoration;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分组
 */

public class BillActivity extends BaseActivity implements OnRecyclerViewListener.OnItemClickListener, OnRecyclerViewListener.OnItemLongClickListener {

    /**
     * These three views are bound by ButterKnife from activity_my_group, so that layout must
     * define iv_back, tv_title and recycler_view.
     */
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;

    /**
     * Holds one RecyclerViewData per month, each with that month's BillBean children. The
     * groupPosition in every callback indexes this list, so removing a group shifts the positions
     * of the groups after it.
     */
    private List<RecyclerViewData> mDatas;
    private BillAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("我的分组");
        // mDatas must exist before initBillBeans adds to it, and both must run before gtiView so
        // the adapter is built over the filled list.
        mDatas = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        initBillBeans();
        gtiView();
    }

    /**
     * Sets the layout manager, padding decoration and adapter, and registers this activity for
     * both click and long-click callbacks before the adapter is attached.
     */
    private void gtiView() {
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(this));
        adapter = new BillAdapter(this, mDatas);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        mRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initBillBeans() {
        //实例化一些列数据
        List<BillBean> billBeans1 = new ArrayList<>();
        List<BillBean> billBeans2 = new ArrayList<>();
        List<BillBean> billBeans3 = new ArrayList<>();
        List<BillBean> billBeans4 = new ArrayList<>();
        // The four groups end up with 5, 7, 6 and 8 entries. One add after the second group starts
        // still targets billBeans1, and the third and fourth lists are filled in interleaved
        // order.
        billBeans1.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans1.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans1.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans1.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));

        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans1.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans2.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));

        billBeans3.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans3.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans3.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans3.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans3.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans3.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        billBeans4.add(new BillBean("积分兑换", "2018-02-03 10:30", "+5.00"));
        //这里将这四组数据添加到要展示的数据列表中
        mDatas.add(new RecyclerViewData("1月", billBeans1, true));
        mDatas.add(new RecyclerViewData("2月", billBeans2, true));
        mDatas.add(new RecyclerViewData("3月", billBeans3, true));
        mDatas.add(new RecyclerViewData("4月", billBeans4, true));
    }

    @Override
    public void onGroupItemClick(int index, int groupPosition, View v) {
        Toast toast = Toast.makeText(BillActivity.this, "groupPos:" + groupPosition + " group:" + mDatas.get(groupPosition).getGroupData(), Toast.LENGTH_SHORT);
        toast.show();
        // After the toast is shown it is also passed to VdsAgent.showToast when isRightClass
        // matches Toast.show's signature; every toast in this class follows the same pattern.
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast"))
            VdsAgent.showToast(toast);
    }

    @Override
    public void onChildItemClick(int index, int groupPosition, int childPosition, View v) {
        // The cast to BillBean holds because initBillBeans puts only BillBean objects into each
        // group.
        Toast toast = Toast.makeText(BillActivity.this, "groupPos:" + groupPosition + "  childPos:" + childPosition + " child:" + ((BillBean) mDatas.get(groupPosition).getChild(childPosition)).getName(), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast"))
            VdsAgent.showToast(toast);
    }

    @Override
    public void onGroupItemLongClick(int index, int groupPosition, View v) {
        Toast toast = Toast.makeText(BillActivity.this, "groupPos:" + groupPosition + " group:" + mDatas.get(groupPosition).getGroupData(), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast"))
            VdsAgent.showToast(toast);
        // Only group long presses lead to deletion. The childPosition of 0 is not read, because
        // isGroup is true.
        showDeleteDialog(index, groupPosition, 0, true);
    }

    @Override
    public void onChildItemLongClick(int index, int groupPosition, int childPosition, View v) {
        // A long press on a child only shows a toast; no delete dialog opens for it.
        Toast toast = Toast.makeText(BillActivity.this, "groupPos:" + groupPosition + "  childPos:" + childPosition + " child:" + ((BillBean) mDatas.get(groupPosition).getChild(childPosition)).getName(), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast"))
            VdsAgent.showToast(toast);
    }

    /**
     * The positions are captured when the dialog opens and used when the user confirms. For
     * example, long-pressing group 1 and confirming removes the second month from mDatas. isGroup
     * also chooses the dialog message.
     */
    private void showDeleteDialog(final int index, final int groupPosition, final int childPosition, final boolean isGroup) {
        new AlertDialog.Builder(this).setTitle("提示!").setMessage(isGroup ? "您确定要删除此组数据" : "您确定要删除此条数据").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (isGroup) {
                    mDatas.remove(groupPosition);
                } else {
                    // Removes one entry from the chosen group. The adapter refresh after either
                    // branch is what makes the list show the removal.
                    mDatas.get(groupPosition).removeChild(childPosition);
                }
                //更新列表数据
                adapter.notifyRecyclerViewData();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Cancelling only closes the dialog and leaves mDatas unchanged.
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back arrow is handled, and it closes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
