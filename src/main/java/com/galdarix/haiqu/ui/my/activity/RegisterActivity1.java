/*
 * Drives the registration screen. The user picks a school in SchoolActivity, then enters a student
 * number, phone, SMS code and password, and submits them through RegisterPresenter, which answers
 * through HDinvitation and invitation. When the screen opens, an agreement dialog appears, and a
 * second refusal closes the screen. A successful registration stores openId and sends a follow-up
 * presenter request with the returned id. invitation then either opens InvitationActivity with the
 * first result's id and that openId, or just finishes.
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
import com.galdarix.haiqu.ui.my.Presenter.RegisterContract;
import com.galdarix.haiqu.ui.my.Presenter.RegisterPresenter;
import com.galdarix.haiqu.ui.my.bean.InvitationBean;
import com.galdarix.haiqu.ui.my.bean.RegisterBean1;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.utils.CountDownTimerUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity1 extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.et_stu_num)
    EditText etStuNum;
    @BindView(R.id.et_cell_num)
    EditText etCellNum;
    @BindView(R.id.et_mess_code)
    EditText etMessCode;
    @BindView(R.id.tv_get_mess_code)
    TextView tvMessCode;
    @BindView(R.id.et_input_pass)
    EditText etInputPass;
    /**
     * One progress dialog shared across submits: it is shown just before register and dismissed in
     * both branches of HDinvitation.
     */
    private SpotsDialog waitting;
    /**
     * Set from the registration result in HDinvitation and read later by invitation, which
     * forwards it to InvitationActivity.
     */
    private String openId;
    /**
     * Written only by onActivityResult after a pick in SchoolActivity, then passed to register as
     * it stands.
     */
    private String schoolId;

    @Override
    protected void initInjector() {
        mPresenter = new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register1;
    }

    @Override
    protected void initView() {
        // Built once here and reused for every submit.
        waitting = new SpotsDialog(this);
        // The agreement dialog opens as soon as the view is set up, before the user can type
        // anything.
        jumpAgreement();
    }


    @OnClick({R.id.tv_school, R.id.tv_get_mess_code, R.id.btn_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school:
                // Request code 1 is matched in onActivityResult together with
                // SchoolActivity.SCHOOL_SUCCESS, which is also 1.
                startActivityForResult(new Intent(this, SchoolActivity.class), 1);
                break;

            case R.id.tv_get_mess_code:
                // Only emptiness is checked here; the format check in isPhoneNumber runs only on
                // submit.
                if (TextUtils.isEmpty(etCellNum.getText())) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    // The countdown on the code button starts first, then the code request goes
                    // out for the typed number.
                    sendRegisCode();
                    mPresenter.sendMessCode(etCellNum.getText().toString());
                }
                break;
            case R.id.btn_login:
                // checkEmpty has already shown a toast for the first field that failed.
                if (!checkEmpty()) {
                    return;
                } else {
                    String stuNum = etStuNum.getText().toString();
                    String cellNum = etCellNum.getText().toString();
                    String messCode = etMessCode.getText().toString();
                    String pwd = etInputPass.getText().toString();
                    //加密
                    String pass = base64Pwd(pwd);
                    // The dialog is shown before the request so that HDinvitation can dismiss it
                    // whatever the outcome.
                    waitting.show();
                    // The activity and dialog are handed over along with the school id from
                    // SchoolActivity and the value returned by base64Pwd, not the raw password.
                    mPresenter.register(this, waitting, schoolId, stuNum, cellNum, messCode, pass);
                }
                break;
            case R.id.tv_agreement:
                WebActivity1.loadUrl(this, "http://api.campus-app.example:443/rules/userrules.html", "用户服务协议");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1: the request code from the tv_school click and
        // SchoolActivity.SCHOOL_SUCCESS. A back press returns a different result code and leaves
        // the earlier choice untouched.
        if (requestCode == 1 && resultCode == 1) {
            schoolId = data.getStringExtra("schoolId");
            String school = data.getStringExtra("school");
            // checkEmpty later tests this label's text to decide whether a school was chosen.
            tvSchool.setText(school);
        }
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, so only one toast
     * appears. For example, a filled school and student number with a 10-digit phone gives only
     * the format message.
     */
    public boolean checkEmpty() {
        if (TextUtils.isEmpty(tvSchool.getText())) {
            ToastUtils.showShort("请选择学校");
            return false;
        } else if (TextUtils.isEmpty(etStuNum.getText())) {
            ToastUtils.showShort("请输入学号");
            return false;
        } else if (TextUtils.isEmpty(etCellNum.getText())) {
            ToastUtils.showShort("请输入手机号");
            return false;
        } else if (!isPhoneNumber(etCellNum.getText().toString())) {
            ToastUtils.showShort("手机号格式不正确");
            return false;
        } else if (TextUtils.isEmpty(etMessCode.getText())) {
            ToastUtils.showShort("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(etInputPass.getText())) {
            ToastUtils.showShort("请输入密码");
            return false;
        }

        return true;
    }

    public void sendRegisCode() {
        // A fresh timer tied to the code button is built on every tap, with 60000 and 1000 as its
        // total and tick arguments.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this, tvMessCode, 60000, 1000);
        mCountDownTimerUtils.start();

    }

    //校验手机号的有效性
    private boolean isPhoneNumber(String content) {

        // Accepts 11 digits: one of the listed three-digit prefixes followed by exactly eight
        // digits. "13800000000" matches through 13[0-9], while "15400000000" fails because
        // 15[0-35-9] leaves out 4.
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$");

        Matcher m = p.matcher(content);

        // matches() requires the whole string to fit, so spaces or a leading country code make it
        // fail.
        return m.matches();

    }

    /**
     * Registration callback. Status 0 means success; any other status shows the returned message.
     * The waiting dialog is dismissed on both paths.
     */
    @Override
    public void HDinvitation(RegisterBean1 bean) {
        if (bean.getStatus() == 0) {
            ToastUtils.showShort("注册成功");
            waitting.dismiss();
            // Stored so that invitation can forward it to InvitationActivity.
            openId = bean.getObj().getOpenId();
                // The follow-up request uses the returned UnvObjid. The screen stays open until
                // invitation decides where to go.
                mPresenter.HDinvitation(bean.getObj().getUnvObjid());
        } else {
            ToastUtils.showShort(bean.getMsg());
            waitting.dismiss();
        }
    }

    /**
     * With status 0 the activity finishes, either after opening InvitationActivity or at once when
     * the list is empty. With any other status it stays open and only shows the message.
     */
    @Override
    public void invitation(InvitationBean bean) {
        if (bean.getStatus() == 0) {
            if (bean.getObj().size() != 0) {
                // Only the first entry is used, and concatenating with "" turns its id into a
                // String whatever its type.
                String hdId = "" + bean.getObj().get(0).getObjId();
                Intent intent = new Intent(this, InvitationActivity.class);
                intent.putExtra("hdId", hdId);
                intent.putExtra("openId", openId);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            ToastUtils.showShort(bean.getMsg());
        }
    }

    /**
     * 用户协议弹窗
     */
    public void jumpAgreement() {
        // The two links open the policy pages in WebActivity1. Refusing leads to jumpAgreement2;
        // accepting only closes the dialog and leaves the form usable.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_agreement)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.getView(R.id.tv_agreement1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看家电隐私权政策
                                WebActivity1.loadUrl(RegisterActivity1.this, "http://account.appliance-vendor.example/html/privacypolicy.html", "家电隐私权政策");
                            }
                        });
                        holder.getView(R.id.tv_agreement2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看用户服务协议
                                WebActivity1.loadUrl(RegisterActivity1.this, "http://api.campus-app.example:443/rules/userrules.html", "用户服务协议");
                            }
                        });
                        // A first refusal is not final: it dismisses this dialog and shows the
                        // second one.
                        holder.getView(R.id.bt_no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                jumpAgreement2();
                            }
                        });
                        holder.getView(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setWidth(300)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * A second dialog with its own layout but the same two links. Refusing here finishes the
     * registration screen, and accepting returns to the form.
     */
    public void jumpAgreement2() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_agreement2)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.getView(R.id.tv_agreement1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看家电隐私权政策
                                WebActivity1.loadUrl(RegisterActivity1.this, "http://account.appliance-vendor.example/html/privacypolicy.html", "家电隐私权政策");
                            }
                        });
                        holder.getView(R.id.tv_agreement2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看用户服务协议
                                WebActivity1.loadUrl(RegisterActivity1.this, "http://api.campus-app.example:443/rules/userrules.html", "用户服务协议");
                            }
                        });
                        holder.getView(R.id.bt_no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                              // A second refusal closes RegisterActivity1 itself, not only the
                              // dialog.
                              finish();
                            }
                        });
                        holder.getView(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setWidth(300)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

}
