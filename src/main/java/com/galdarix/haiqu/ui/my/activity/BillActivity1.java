/*
 * Shows the user's bills for a chosen month and entry type, and reloads them whenever either
 * filter changes or the list is pulled to refresh. initView builds the year-month picker and sets
 * up the pull-to-refresh list, whose refresh listener asks the presenter for data. The picker
 * callback and the type popup each update queryMonth or type and then call getBillData with the
 * stored openId, imei and both filters. The presenter answers through setBillData, which refills
 * mDataList in place so the adapter built over that same list shows the new rows.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.BillContract;
import com.galdarix.haiqu.ui.my.Presenter.BillPresenter;
import com.galdarix.haiqu.ui.my.adapter.ListBillAdapter;
import com.galdarix.haiqu.ui.my.bean.BillBean1;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.XRadioGroup;
import com.galdarix.haiqu.widget.timepicker.builder.TimePickerBuilder;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectChangeListener;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectListener;
import com.galdarix.haiqu.widget.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:我的账单
 */
public class BillActivity1 extends BaseActivity<BillPresenter> implements BillContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_timetitle)
    TextView tvTimeTitle;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
 
    /**
     * A new popup replaces this field each time the type menu opens; the menu's click listener
     * uses it to dismiss the popup currently on screen.
     */
    private PopupWindow mPopupWindow;
    private TimePickerView pvTime;
    private BaseRecyclerAdapter<BillBean1.ListBean> mAdapter;
    private RadioButton rb;
    /**
     * Counts the load-more pulls that are left. setBillData sets it to 1 and each onLoadMore takes
     * one off, so after a fresh load one pull-up is allowed before load-more is turned off (1 →
     * 0).
     */
    private int pageSize = 2;
    /**
     * Created in initInjector and given to the adapter in setCoupons; setBillData clears and
     * refills it in place, so the adapter keeps seeing the same list object.
     */
    private List<BillBean1.ListBean> mDataList;
    /**
     * Holds yyyy-MM text once a month is picked, is empty until then, and is sent as-is to
     * getBillData.
     */
    private String queryMonth="";
    private String type = ""; //查询账户类型，默认查询全部 0、积分兑换 1、充值 2、充值赠送 3、洗澡消费 4、退款
    @Override
    protected void initInjector() {
        mPresenter = new BillPresenter();
        mDataList= new ArrayList<BillBean1.ListBean>();
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的账单");
        // The picker must exist before a click reaches rl_time, because onViewClicked calls
        // pvTime.show on it directly.
        initTimePicker();
        setCoupons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill1;
    }


    /**
     * One handler serves all three bound views; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.ll_type, R.id.iv_back, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                PopupWindowType();
                break;
            case R.id.rl_time:
                pvTime.show(view);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Builds the picker once; its select callback turns the chosen date into a title and reloads
     * the bills for that month with the current type.
     */
    private void initTimePicker() {
        // 时间选择器
        pvTime = new TimePickerBuilder(BillActivity1.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Compares the picked month with today's month, both as yyyy-MM split on '-': the
                // same year and month gives 本月, the same year only gives the month part such as
                // 05月, and another year gives both parts, such as 2022年05月.
                String now = new SimpleDateFormat("yyyy-MM").format(new Date());
                String [] p1 = now.split("-");
                queryMonth = getTime(date);
                String [] p2 = queryMonth.split("-");
                if (p1[0].equals(p2[0])){
                    if (p1[1].equals(p2[1])){
                        tvTimeTitle.setText("本月");
                    }else{
                        tvTimeTitle.setText(p2[1]+"月");
                    }
                }else{
                    tvTimeTitle.setText(p2[0]+"年"+p2[1]+"月");
                }
                // Reloads with the new month while keeping the type already chosen.
                mPresenter.getBillData(SPUtils.getInstance().getString("openId"),imei,queryMonth,type);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .build();

    }
    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; the
     * picker callback relies on the result splitting on '-' into exactly a year and a month.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
    /**
     * 账单类型选择
     */
    private void PopupWindowType() {
        // 填充数据（PopupWindow的view）
        View contentView = getPopupWindowContentView();
        // 创建出来一个PopupWindow
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the focusable popup close when the user touches outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        contentView.measure(0, 0);
        mPopupWindow.showAsDropDown(rlBg);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V", "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown((PopupWindow) mPopupWindow, rlBg);
        }
    }


    /**
     * Inflates a fresh menu each time and checks the radio button whose label equals tvType's
     * text. A label not in the list leaves nothing checked. All six buttons share one listener.
     */
    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);
        if (tvType.getText().toString().equals("全部")){
            ((RadioButton)contentView.findViewById(R.id.r1)).setChecked(true);
        }else if (tvType.getText().toString().equals("充值")){
            ((RadioButton)contentView.findViewById(R.id.r3)).setChecked(true);
        }else if (tvType.getText().toString().equals("充值赠送")){
            ((RadioButton)contentView.findViewById(R.id.r4)).setChecked(true);
        }else if (tvType.getText().toString().equals("洗澡消费")){
            ((RadioButton)contentView.findViewById(R.id.r5)).setChecked(true);
        }else if (tvType.getText().toString().equals("积分兑换")){
            ((RadioButton)contentView.findViewById(R.id.r2)).setChecked(true);
        }else if (tvType.getText().toString().equals("退款")){
            ((RadioButton)contentView.findViewById(R.id.r6)).setChecked(true);
        }
        // Maps the clicked button's label to the type code sent to the server: 积分兑换 0, 充值 1, 充值赠送
        // 2, 洗澡消费 3, 退款 4, and 全部 empty. Any other label keeps the previous type.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String str = ((TextView) v).getText().toString();
                XRadioGroup rg = (XRadioGroup) contentView.findViewById(R.id.radiogroup);
                if (str.equals("积分兑换")){
                    type = "0";
                }else if (str.equals("充值")){
                    type = "1";
                }else if (str.equals("充值赠送")){
                    type = "2";
                }else if (str.equals("洗澡消费")){
                    type = "3";
                }else if (str.equals("全部")){
                    type = "";
                }else if (str.equals("退款")){
                    type = "4";
                }
                // tvType keeps the chosen label, and the next popup uses it to restore the checked
                // button.
                tvType.setText(str);
                mPresenter.getBillData(SPUtils.getInstance().getString("openId"),imei,queryMonth,type);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

            }
        };
        // 设置按钮的点击事件
        contentView.findViewById(R.id.r1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.r2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.r3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.r5).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.r4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.r6).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }
    /**
     * 初始化账单列表
     */
    private void setCoupons() {
        // Lays the list over mDataList with a divider, pull-to-refresh and a load-done tip, then
        // starts a refresh so the first page is requested.
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ListBillAdapter(this, R.layout.item_bill, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(divider);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);//加载完成提示
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // isFinishing stops a request from being sent once the activity has begun closing.
                if (!isFinishing()) {
                    mPresenter.getBillData(SPUtils.getInstance().getString("openId"),imei,queryMonth,type);
                }

            }

            @Override
            public void onLoadMore() {
                // No request is made here. After one second the adapter redraws the same data, and
                // load-more stays on only while pageSize is still above 0.
                pageSize--;
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mAdapter.notifyDataSetChanged();
                            mPullRecyclerView.stopLoadMore();//上拉没有记录恢复下一次上拉状态
                            mPullRecyclerView.enableLoadMore(pageSize > 0);//恢复真实状态
                        }

                    }
                }, 1000);

            }
        });
        mPullRecyclerView.postRefreshing();//加载首页数据
    }


    @Override
    public void setBillData(BillBean1 bean) {
        // A null or empty list shows the 您当前账单为空 text; any rows hide it.
        if( bean.getList() == null || bean.getList().size()==0){
            mPullRecyclerView.stopRefresh();
            tvData.setVisibility(View.VISIBLE);
            tvData.setText("您当前账单为空");
        }else{
            tvData.setVisibility(View.GONE);
        }
        // The list is cleared before adding, so a new month or type replaces the old rows instead
        // of appending to them; a null list leaves the view empty.
        mDataList.clear();
        if (bean.getList() != null) {
            mDataList.addAll(bean.getList());
        }
        mPullRecyclerView.stopRefresh();
        // Each response turns load-more back on with pageSize set to 1, so one pull-up is allowed
        // before onLoadMore turns it off.
        mPullRecyclerView.enableLoadMore(true);
        pageSize=1;
        mAdapter.notifyDataSetChanged();
    }
}
