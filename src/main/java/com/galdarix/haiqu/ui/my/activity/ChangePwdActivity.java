/*
 * Checks three password fields locally and sends the change only when every check passes. The
 * loading indicator stays up until setData or showFaild hides it. The request carries the phone
 * number stored under "msisdn", with both passwords passed through base64Pwd.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;
import com.galdarix.haiqu.ui.my.Presenter.ChangePwdContract;
import com.galdarix.haiqu.ui.my.Presenter.ChangePwdPresenter;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;

/**
 * Change password (from settings): old and new password of the stored phone number, both sent
 * in the base64Pwd form the login uses.
 */
public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initInjector() {
        mPresenter = new ChangePwdPresenter();
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改密码");
    }

    @OnClick({R.id.iv_back, R.id.btn_change_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_change_pwd:
                // Not trimmed, so spaces count as part of the password.
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showShort("请输入原密码");
                    return;
                }
                // Length is the only rule: "abc12" (5 chars) is rejected and "abc123" (6) passes.
                if (newPwd.length() < 6) {
                    ToastUtils.showShort("新密码至少6位");
                    return;
                }
                // Compared exactly with the repeat field; the checks run in order, so only the
                // first failure is shown.
                if (!newPwd.equals(etNewPwdAgain.getText().toString())) {
                    ToastUtils.showShort("两次输入的新密码不一致");
                    return;
                }
                showLoading();
                // The account comes from the stored number, not from any field on this screen.
                mPresenter.getChangePwd(SPUtils.getInstance().getString("msisdn"), base64Pwd(oldPwd), base64Pwd(newPwd));
                break;
        }
    }

    @Override
    public void setData(ExchangeSignbean bean) {
        hideLoading();
        // Status 0 closes the screen; otherwise the response message is shown and the fields keep
        // their input.
        if (bean.getStatus() == 0) {
            ToastUtils.showShort("密码修改成功");
            finish();
        } else {
            ToastUtils.showShort(bean.getMsg());
        }
    }

    @Override
    public void showFaild(String msg) {
        // Hides the loading indicator that was shown before the request, then reports the failure
        // the way the base class does.
        hideLoading();
        super.showFaild(msg);
    }
}
