/*
 * Runs a two-step phone change on one screen, and the binding flag chooses the step. initView
 * picks the first step from the stored number. Each click on the code link or on the button checks
 * the typed number and hands it to the presenter together with that flag. unbindingPhoneOk moves
 * the same views to the second step when the response status is 0. The spinner is shown only for
 * the bind request, which receives both the spinner and this activity.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.Presenter.ChangePhoneContract;
import com.galdarix.haiqu.ui.my.Presenter.ChangePhonePresenter;
import com.galdarix.haiqu.ui.my.bean.AnswerBean;
import com.galdarix.haiqu.ui.my.view.CountDownUtil;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.util.regex.Pattern;

/**
 * Change phone (settings, and after binding an email): first the stored number is unbound with
 * an SMS code sent to it, then the new number is bound with a code sent to that one. A bound
 * number sends the user to login (ChangePhonePresenter.bindingPhone).
 */
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements ChangePhoneContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone_step)
    TextView tvStep;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_mess_code)
    EditText etMessCode;
    @BindView(R.id.tv_get_mess_code)
    TextView tvMessCode;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Created in initInjector and passed to the presenter with each bind request; the unbind
     * request runs without it.
     */
    private SpotsDialog waiting;
    /**
     * False while unbinding the stored number, true once it is unbound and the new number is bound.
     */
    private boolean binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initInjector() {
        mPresenter = new ChangePhonePresenter();
        waiting = new SpotsDialog(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("更换手机号");
        String msisdn = SPUtils.getInstance().getString("msisdn");
        // With no stored number there is nothing to unbind, so the screen opens directly at the
        // bind step.
        if (TextUtils.isEmpty(msisdn)) {
            showBindStep();
        } else {
            binding = false;
            tvStep.setText("第一步：验证当前手机号");
            etPhone.setText(msisdn);
            // The stored number is locked into the field, so the unbind code can only be requested
            // for that number.
            etPhone.setEnabled(false);
            btnOk.setText("解除绑定");
        }
    }

    /**
     * Also reached from unbindingPhoneOk; clearing both fields keeps the old number and its code
     * out of the bind request.
     */
    private void showBindStep() {
        binding = true;
        tvStep.setText("第二步：绑定新手机号");
        etPhone.setEnabled(true);
        etPhone.setText("");
        etMessCode.setText("");
        btnOk.setText("绑定");
    }

    @OnClick({R.id.iv_back, R.id.tv_get_mess_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_mess_code:
                if (!isPhone(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The countdown on the link (60000 ms, that is 60 s) starts before the request is
                // made and regardless of how the request turns out.
                new CountDownUtil(tvMessCode)
                        .setCountDownMillis(60000)
                        .setCountDownColor(R.color.colorPrimary, android.R.color.darker_gray)
                        .start();
                // The current step travels with the number: false while unbinding the stored
                // number, true while binding the new one.
                mPresenter.sendMessCode(phone, binding);
                break;
            case R.id.btn_ok:
                if (!isPhone(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                String code = etMessCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // Both the bind and the unbind requests use the openId saved in preferences.
                String openId = SPUtils.getInstance().getString("openId");
                if (binding) {
                    waiting.show();
                    mPresenter.bindingPhone(this, waiting, openId, phone, code);
                } else {
                    mPresenter.unbindingPhone(openId, phone, code);
                }
                break;
        }
    }

    /**
     * ChangePhonePresenter.getToken never calls back, and this screen sends no captcha.
     */
    @Override
    public void setToken(AnswerBean bean) {
    }

    @Override
    public void unbindingPhoneOk(BaseResponse response) {
        // Status 0 means success; any other status leaves the screen on the unbind step and shows
        // the response message.
        if (response.getStatus() == 0) {
            ToastUtils.showShort("解绑成功");
            showBindStep();
        } else {
            ToastUtils.showShort(response.getMsg());
        }
    }

    private static boolean isPhone(String phone) {
        // Eleven digits starting with 1: "12345678901" matches, while "1234567890" (ten digits)
        // and "22345678901" fail.
        return Pattern.matches("^1\\d{10}$", phone);
    }
}
