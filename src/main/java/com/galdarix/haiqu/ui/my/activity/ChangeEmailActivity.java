/*
 * Lets the user verify an email address: one button asks for a code to be sent to the typed
 * address, and another submits the address with that code. Asking for a code starts a 60-second
 * countdown on the code button and calls the presenter's sendMessCode. Submitting checks both
 * fields and the address format, shows the waiting dialog and passes it to bindingEmail together
 * with the stored msisdn. Both paths check the address with isEmail before calling the presenter.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.ChangeEmailContract;
import com.galdarix.haiqu.ui.my.Presenter.ChangeEmailPresenter;
import com.galdarix.haiqu.ui.my.view.CountDownUtil;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.util.regex.Pattern;

public class ChangeEmailActivity extends BaseActivity<ChangeEmailPresenter> implements ChangeEmailContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_get_mess_code)
    TextView tvMessCode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_mess_code)
    EditText etMessCode;
    /**
     * Shown on submit and passed to bindingEmail; no line in this class dismisses it.
     */
    private SpotsDialog waiting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changeemail;
    }

    @Override
    protected void initInjector() {
        mPresenter = new ChangeEmailPresenter();
        waiting = new SpotsDialog(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("验证邮箱");
    }


    @OnClick({R.id.iv_back, R.id.btn_ok, R.id.tv_get_mess_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_mess_code:
                // The empty check and isEmail here use the untrimmed text, so leading or trailing
                // spaces make isEmail reject the address; the address actually sent is trimmed.
                if (!TextUtils.isEmpty(etEmail.getText().toString())) {
                    if (isEmail(etEmail.getText().toString())) {
                        // A new countdown is created and started on each valid click, before the
                        // request goes to the presenter.
                        CountDownUtil countDownUtil = new CountDownUtil(tvMessCode);
                        countDownUtil
                                .setCountDownMillis(60000)
                                .setCountDownColor(R.color.colorPrimary, android.R.color.darker_gray).start();
                        //获取验证码
                        String emailStr = etEmail.getText().toString().trim();
                        mPresenter.sendMessCode(emailStr);
                    } else {
                        ToastUtils.showShort("请输入正确的E-mail地址");
                    }
                } else{
                    ToastUtils.showShort("请输入E-mail地址");
                }
                break;
            case R.id.btn_ok:
                String msisdn = SPUtils.getInstance().getString("msisdn");
                // Emptiness is checked on submit, then the email format is checked on the trimmed text.
                if (checkEmpty()) {
                    String bindEmail = etEmail.getText().toString().trim();
                    if (!isEmail(bindEmail)) {
                        ToastUtils.showShort("请输入正确的E-mail地址");
                        break;
                    }
                    // After the dialog is shown, the VdsAgent checks run in order, and the shown
                    // flag stops them after the first one that matches.
                    waiting.show();
                    boolean shown = false;
                    if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) waiting);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) waiting);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) waiting);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) waiting);
                    }
                    // The address is sent trimmed, but the code text is sent as typed.
                    mPresenter.bindingEmail(this,waiting,msisdn, bindEmail, etMessCode.getText().toString());
                }
                break;
        }

    }

    /**
     * Shows a toast and returns false for the first empty field, checking email before code. Text
     * made only of spaces counts as filled, because TextUtils.isEmpty only checks the length.
     */
    public boolean checkEmpty() {
        if (TextUtils.isEmpty(etEmail.getText())) {
            ToastUtils.showShort("请输入邮箱地址");
            return false;
        }
        if (TextUtils.isEmpty(etMessCode.getText())) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 验证邮箱
     *
     * @param email
     * @return boolean true 表示email 符合规则，false 表示email 不符合规则
     */
    public static boolean isEmail(String email) {
        if (email == null) {
            return false;
        }
        String pattern = "^[a-z0-9A-Z_+]+([-.][a-z0-9A-Z_+]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)*\\.)+[a-zA-Z]{2,}$";
        // The pattern is compiled again on every call.
        Pattern pat = Pattern.compile(pattern);
        return pat.matcher(email).matches();
    }
}
