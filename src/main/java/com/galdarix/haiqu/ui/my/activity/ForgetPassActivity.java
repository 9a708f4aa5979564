/*
 * Resets the password for the phone number passed in the "phone" extra. Tapping the code button
 * starts a 60-second countdown on that button and asks the presenter to send a verification code
 * to the displayed number. Tapping confirm runs checkEmpty; only when it passes does it show the
 * waiting dialog and hand the code, the encoded new password, the device IP and the phone to the
 * presenter, together with this activity and the dialog.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.ForgetPassContract;
import com.galdarix.haiqu.ui.my.Presenter.ForgetPassPresenter;
import com.galdarix.haiqu.ui.my.view.CountDownUtil;
import com.galdarix.haiqu.utils.NumberUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public class ForgetPassActivity extends BaseActivity<ForgetPassPresenter> implements ForgetPassContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Intent intent;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_get_mess_code)
    TextView tvMessCode;
    @BindView(R.id.et_mess_code)
    EditText etMessCode;
    @BindView(R.id.et_cell_num)
    EditText etCellNum;
    @BindView(R.id.et_input_pass)
    EditText etInputPass;
    /**
     * Created in initInjector and passed to the presenter with each reset request.
     */
    private SpotsDialog watitingDialog;

    @Override
    protected void initInjector() {
        mPresenter = new ForgetPassPresenter();
        watitingDialog = new SpotsDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    @Override
    protected void initView() {
        tvTitle.setText("找回密码");
        intent = getIntent();
        // The phone is displayed here and read back from tvPhone for both the code request and the
        // reset.
        tvPhone.setText(intent.getStringExtra("phone"));
    }

    @OnClick({R.id.iv_back, R.id.tv_get_mess_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_mess_code:
                CountDownUtil countDownUtil = new CountDownUtil(tvMessCode);
                // 60000 ms gives a 60-second countdown, with the button text switching between the
                // two color resources.
                countDownUtil.setCountDownMillis(60000)
                        .setCountDownColor(R.color.colorPrimary, android.R.color.darker_gray)
                        .start();
                // The displayed phone text is parsed to a Long, the type the presenter's getYZM
                // takes.
                Long phoneNumber = Long.valueOf(tvPhone.getText().toString());
                mPresenter.getYZM(phoneNumber);
                break;
            case R.id.btn_ok:
                if (checkEmpty()) {
                    String code = etMessCode.getText().toString();
                    // The new password comes from etCellNum; checkEmpty has already confirmed it
                    // matches etInputPass.
                    String password = base64Pwd(etCellNum.getText().toString());
                    String ipAddress = NumberUtils.getIPAddress(this);
                    String phone = tvPhone.getText().toString();
                    // The dialog is shown before the request starts and is also passed to the
                    // presenter.
                    watitingDialog.show();
                    mPresenter.ForgetPass(this,watitingDialog,code,password,ipAddress,phone);
                }
                break;
        }
    }



    /**
     * Checks the fields in order and stops at the first failure with a toast. For example, a
     * filled code with new password "abc1" and confirmation "abc2" passes the three emptiness
     * checks and returns false at the match check.
     */
    public boolean checkEmpty() {
        if (TextUtils.isEmpty(etMessCode.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(etCellNum.getText().toString())) {
            ToastUtils.showShort("请输入新密码");
            return false;
        } else if (TextUtils.isEmpty(etInputPass.getText().toString())) {
            ToastUtils.showShort("请再次确认密码");
            return false;
        } else if (!etCellNum.getText().toString().equals(etInputPass.getText().toString())) {
            ToastUtils.showShort("两次密码不一致");
            return false;
        }
        return true;
    }

}
