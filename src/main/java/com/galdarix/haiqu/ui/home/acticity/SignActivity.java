/*
 * Drives a check-in screen. On open it sets up the pull-to-refresh ticket list and asks the
 * presenter for the user's current check-in state. Tapping iv_sign shows a waiting dialog and
 * calls getSignaInfo. The presenter answers through the SignContract.View callbacks, which update
 * the counters, sign icon, label and list. The callbacks change mDataList in place and then notify
 * the adapter, and setSignaData closes the dialog that the tap opened.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.home.Presenter.SignContract;
import com.galdarix.haiqu.ui.home.Presenter.SignaPresenter;
import com.galdarix.haiqu.ui.home.adapter.ShowerTivketAdapter;
import com.galdarix.haiqu.ui.home.bean.CheckSignaInfobean;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;
import com.galdarix.haiqu.ui.home.bean.ShowerTicketbean;
import com.galdarix.haiqu.ui.home.bean.SignaInfobean;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class SignActivity extends BaseActivity<SignaPresenter> implements SignContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_jfzh)
    TextView tvJfzh;
    @BindView(R.id.tv_lxqd)
    TextView tvLxqd;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    private SpotsDialog waitting;
    private BaseRecyclerAdapter<ShowerTicketbean.ObjBean> mAdapter;
    private List<ShowerTicketbean.ObjBean> mDataList = new ArrayList<>();
    /**
     * Counts the load-more passes left: each load-more decrements it, and loading turns off once
     * it reaches 0; setShowerTicket resets it to 1.
     */
    private int pageSize = 2;

    @Override
    protected void initInjector() {
        mPresenter = new SignaPresenter();
        waitting = new SpotsDialog(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("签到");
        setCoupons();
        mPresenter.checkSignaInfo(SPUtils.getInstance().getString("openId"), imei);
    }

    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ShowerTivketAdapter(SignActivity.this, R.layout.item_coupons1, mDataList, SPUtils.getInstance().getString("openId"), mPresenter);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // The refresh request waits one second and is skipped if the activity is finishing
                // by then, so a closing screen makes no presenter call.
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mPresenter.getShowerTicket();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Example: after a successful refresh pageSize is 1; one load-more makes it 0, so
                // enableLoadMore(false) below turns further loading off. Nothing is fetched here;
                // the list is only redrawn.
                pageSize--;
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mAdapter.notifyDataSetChanged();
                            mPullRecyclerView.stopLoadMore();
                            mPullRecyclerView.enableLoadMore(pageSize > 0);
                        }
                    }
                }, 1000);
            }
        });
        // Called after the refresh listener is attached, so a refresh started here reaches
        // onPullRefresh.
        mPullRecyclerView.postRefreshing();
    }


    @OnClick({R.id.iv_back, R.id.iv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_sign:
                // The dialog stays up until setSignaData dismisses it when the response arrives.
                waitting.show();
                // GrowingIO tracking of the shown dialog
                boolean tracked = false;
                // The checks run in order, and the tracked flag skips the later ones after the
                // first match, so the shown dialog is reported at most once.
                if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) waitting);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) waitting);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) waitting);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) waitting);
                }
                // The stored openId and the dialog itself are both handed to the presenter.
                mPresenter.getSignaInfo(SPUtils.getInstance().getString("openId"),waitting);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void setSignaData(SignaInfobean infobean) {
        // Status 1 and any status other than 0 only toast the message; only status 0 updates the
        // points, streak count, icon and label.
        if (infobean.getStatus() == 1) {
            ToastUtils.showShort(infobean.getMsg());
        } else if (infobean.getStatus() == 0) {
            // Appending an empty string makes these values text before they reach setText.
            tvJfzh.setText(infobean.getObj().getJfzh() + "");
            tvLxqd.setText(infobean.getObj().getLxqdts() + "");
            ivSign.setBackground(getResources().getDrawable(R.drawable.icon_qiandao));
            tvQiandao.setText("签到成功");
        } else {
            ToastUtils.showShort(infobean.getMsg());
        }
        // Dismissed whatever the status, closing the dialog shown in onViewClicked.
        waitting.dismiss();
    }

    //查询用户签到信息
    @Override
    public void checkSignaData(CheckSignaInfobean infobean) {
        if (infobean.getStatus() == 0) {
            // Both branches show the same count and points; only the icon and label depend on
            // whether the user has already signed.
            if (infobean.getObj().isIsSign()) {
                ivSign.setBackgroundResource(R.drawable.icon_qiandao);
                tvQiandao.setText("已签到");
                tvLxqd.setText(infobean.getObj().getNum() + "");
                tvJfzh.setText(infobean.getObj().getPoints() + "");
            } else {
                ivSign.setBackgroundResource(R.drawable.icon_zhiwen);
                tvQiandao.setText("点击签到");
                tvLxqd.setText(infobean.getObj().getNum() + "");
                tvJfzh.setText(infobean.getObj().getPoints() + "");
            }
        } else {
            // Any nonzero status shows the message with a retry hint and leaves the counters as
            // they were.
            ToastUtils.showShort(infobean.getMsg()+"，稍后请重试");
        }
    }

    //显示洗澡券列表
    @Override
    public void setShowerTicket(ShowerTicketbean ticketbean) {
        // An empty result stops the spinner, empties the list and shows tvData.
        if (ticketbean.getObj().size() == 0) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            mPullRecyclerView.stopRefresh();
            tvData.setVisibility(View.VISIBLE);
        } else {
            tvData.setVisibility(View.GONE);
            mDataList.clear();
            mDataList.addAll(ticketbean.getObj());
            mPullRecyclerView.stopRefresh();
            // Enabling load-more and setting pageSize to 1 allow exactly one load-more pass before
            // onLoadMore turns loading off.
            mPullRecyclerView.enableLoadMore(true);
            pageSize = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    //处理兑换结果
    @Override
    public void refreshEquipment(ExchangeSignbean signbean, int position) {
        // Only status 0 with a true obj counts as success, and it then re-runs checkSignaInfo so
        // the points and streak refresh. Every other case shows the message as an error bubble for
        // 2000 ms.
        if (signbean.getStatus() == 0) {
            if (signbean.isObj()) {
                LemonBubble.showRight(this, signbean.getMsg(), 2000);
                mPresenter.checkSignaInfo(SPUtils.getInstance().getString("openId"), imei);
            } else LemonBubble.showError(this, signbean.getMsg(), 2000);
        } else LemonBubble.showError(this, signbean.getMsg(), 2000);
    }
}
