/*
 * Routes each settings row to its screen and runs logout through the presenter. Logout is guarded
 * by a network check and shows a loading indicator. The reply arrives either in setExitLogin or in
 * showFaild, and both of them hide the indicator again.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.Presenter.SetupContract;
import com.galdarix.haiqu.ui.my.Presenter.SetupPresenter;
import com.galdarix.haiqu.utils.CheckNetwork;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;

/**
 * Settings (from the My tab, for result): account rows and logout. A logout finishes with result
 * 2 (MyFragment.JUMP_SUTUP), which resets the My header.
 */
public class SetUpActivity extends BaseActivity<SetupPresenter> implements SetupContract.View {

    /**
     * Set only after logout; leaving by back gives the caller the default canceled result.
     */
    public static final int RESULT_LOGOUT = 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initInjector() {
        mPresenter = new SetupPresenter();
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
    }

    @OnClick({R.id.iv_back, R.id.tv_setup_email, R.id.tv_setup_phone, R.id.tv_setup_pwd, R.id.tv_setup_equipment,
            R.id.tv_setup_message, R.id.tv_setup_about, R.id.tv_setup_feedback, R.id.btn_logout})
    public void onViewClicked(View view) {
        // All nine ids land here; the switch has no default, so an id outside the list is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setup_email:
                JumpActivity(ChangeEmailActivity.class);
                break;
            case R.id.tv_setup_phone:
                JumpActivity(ChangePhoneActivity.class);
                break;
            case R.id.tv_setup_pwd:
                JumpActivity(ChangePwdActivity.class);
                break;
            case R.id.tv_setup_equipment:
                JumpActivity(LoginEquipmentActivity.class);
                break;
            case R.id.tv_setup_message:
                JumpActivity(MessageActivity.class);
                break;
            case R.id.tv_setup_about:
                startActivity(new Intent(this, AboutUsActivity.class)
                        .putExtra("startUrl", "file:///android_asset/widget/html/about.html"));
                break;
            case R.id.tv_setup_feedback:
                startActivity(new Intent(this, FeedBackActivity.class)
                        .putExtra("startUrl", "file:///android_asset/widget/html/feedback.html")
                        .putExtra("appParam", SPUtils.getInstance().getString("openId") + "-" + imei));
                break;
            case R.id.btn_logout:
                // An offline tap stops here, before any loading indicator is shown.
                if (!CheckNetwork.isNetworkConnected(this)) {
                    ToastUtils.showShort("请连接网络后再试");
                    return;
                }
                showLoading();
                // Sends openId, msisdn and imei in that order; the answer comes back through
                // setExitLogin or showFaild.
                mPresenter.ExitLogin(SPUtils.getInstance().getString("openId"),
                        SPUtils.getInstance().getString("msisdn"), imei);
                break;
        }
    }

    /**
     * Status 0 logs out; 9001 means the server no longer knows the session, so the local login
     * is dropped too.
     */
    @Override
    public void setExitLogin(BaseResponse baseResponse) {
        hideLoading();
        if (baseResponse.getStatus() == 0 || baseResponse.getStatus() == 9001) {
            // The stored login is cleared before the result is set and the screen closes.
            delData();
            ToastUtils.showShort("已退出登录");
            setResult(RESULT_LOGOUT);
            finish();
        } else {
            // Any other status keeps the user logged in and on this screen.
            ToastUtils.showShort(baseResponse.getMsg());
        }
    }

    @Override
    public void showFaild(String msg) {
        // Hiding first matters because a failed call never reaches setExitLogin, so the indicator
        // would otherwise stay up.
        hideLoading();
        super.showFaild(msg);
    }
}
