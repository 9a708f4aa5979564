/*
 * Runs a phone-number login screen. On open it requests the phone-state permission and prefills
 * the last saved phone number. The login button validates the fields, shows the waiting dialog and
 * asks the presenter to check the account. The presenter answers through LoginCheckType, which
 * picks a password login or a two-step SMS-code login, and then through LoginSuccessful, which
 * saves the profile to shared preferences, registers push alias and tags, and hands the user back
 * to the caller. The one waitingDialog is either passed to the presenter with each request or
 * dismissed in the callback branch that stops the flow.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.LoginContract;
import com.galdarix.haiqu.ui.my.Presenter.LoginPresenter;
import com.galdarix.haiqu.ui.my.bean.LoginCheckBean;
import com.galdarix.haiqu.ui.my.bean.UserBean1;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.CountDownTimerUtils;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the LoginContract view, so the presenter created in initInjector reports back through
 * LoginCheckType and LoginSuccessful.
 */
public class LoginActivity1 extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.et_login_mess_code)
    EditText etLoginMessCode;
    @BindView(R.id.layout_login_code)
    LinearLayout llLoginMessCode;
    @BindView(R.id.tv_login_mess_code)
    TextView messCode;
    /**
     * Reused for both the register and forget-password navigations.
     */
    private Intent intent;
    /**
     * strUserName is read at click time for the requests, while phone is read in LoginCheckType
     * and is the value saveData stores as loginPhone.
     */
    private String strUserName;//用户手机号
    private String phone;//用户手机号
    private SpotsDialog watitingDialog;
    /**
     * Sent as the result code through setResult in LoginSuccessful, so the starting screen can
     * tell a completed login apart from a back press.
     */
    public static final int LOGIN_SUCCESS = 1;//登录成功

    @Override
    protected void initInjector() {
        mPresenter = new LoginPresenter();
        // Created once per activity and reused for every login attempt.
        watitingDialog = new SpotsDialog(this);
    }

    @Override
    protected void initView() {
        checkPermissions();
        // loginPhone is written by saveData after a successful login, so the next visit starts
        // with that number filled in.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("loginPhone"))) {
            editUsername.setText(SPUtils.getInstance().getString("loginPhone"));
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login1;
    }

    @OnClick({R.id.tv_login_mess_code, R.id.btn_login, R.id.tv_register, R.id.tv_forget_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_mess_code://获取短信
                strUserName = editUsername.getText().toString();//当前手机号
                // 60000 ms in total with a 1000 ms tick gives sixty one-second steps on the
                // messCode text view, started before the code request goes out.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(this, messCode, 60000, 1000);
                countDownTimerUtils.start();
                mPresenter.sendMessCode(strUserName);
                break;
            case R.id.btn_login:
                // The check request sends only the number and imei; the password and any SMS code
                // are sent later from LoginCheckType.
                if (checkEmpty()) {
                    strUserName = editUsername.getText().toString();//当前手机号
                    watitingDialog.show();
                    mPresenter.LoginCheck(watitingDialog, strUserName, imei);
                }
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity1.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pass:
                // An empty field and a malformed number each get their own toast; only a number
                // accepted by isPhoneNumber is passed to ForgetPassActivity as the "phone" extra.
                if (TextUtils.isEmpty(editUsername.getText())) {
                    ToastUtils.showShort("请输入手机号");
                } else if (isPhoneNumber(editUsername.getText().toString())) {
                    intent = new Intent();//跳转到找回密码界面,将手机号传入
                    intent.putExtra("phone", editUsername.getText().toString());
                    intent.setClass(this, ForgetPassActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * 检查动态获取的权限
     */
    private void checkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Denial shows a toast and closes the screen, so login cannot proceed
                        // without READ_PHONE_STATE.
                        if (!granted) {
                            ToastUtils.showShort("用户开启权限后才能使用");
                            finish();
                        }
                    }
                });
    }

    /**
     * 测试登录判断非空
     *
     * @return
     */
    private boolean checkEmpty() {
        // Checks run in this order and only the first failure is shown; for example, an empty
        // password plus a malformed number shows only "请输入密码". The code field counts only while
        // its layout is visible.
        if (TextUtils.isEmpty(editUsername.getText())) {
            ToastUtils.showShort("请输入账号");
            return false;
        } else if (llLoginMessCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etLoginMessCode.getText())) {
            ToastUtils.showShort("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(editPassword.getText())) {
            ToastUtils.showShort("请输入密码");
            return false;
        } else if (!isPhoneNumber(editUsername.getText().toString())) {
            ToastUtils.showShort("手机号码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 登录之前的检查
     *
     * @param bean
     */
    @Override
    public void LoginCheckType(LoginCheckBean bean) {
        phone = editUsername.getText().toString();
        // The password goes through base64Pwd before any request, and Build.MODEL is sent as the
        // version argument.
        String passWord = base64Pwd(editPassword.getText().toString());
        String version = Build.MODEL;//手机型号
        String loginType;
        // A missing obj or a nonzero status both end the attempt with the server message and a
        // dismissed dialog.
        if (bean.getObj() != null) {
            loginType = bean.getObj().getLoginType(); //登录状态
            if (bean.getStatus() == 0) {
                // "password" logs in at once. "passwordYzm" or "yzm" takes two presses: the first
                // reply only reveals the code layout, the second, with the layout visible, sends
                // code and password. Any other type is reported as unregistered.
                if (loginType.equals("password")) {
                    //密码登录
                    mPresenter.LoginPwd(watitingDialog, phone, passWord, imei, version);
                } else if (loginType.equals("passwordYzm") || "yzm".equals(loginType)) {
                    //验证码登录
                    if (llLoginMessCode.getVisibility() == View.GONE) {
                        // The dialog is dismissed so the user can type the code and press login
                        // again, which re-runs the check.
                        llLoginMessCode.setVisibility(View.VISIBLE);
                        watitingDialog.dismiss();
                    } else if (llLoginMessCode.getVisibility() == View.VISIBLE) {
                        String messCode = etLoginMessCode.getText().toString();
                        // checkEmpty already refuses an empty code while the layout is visible, so
                        // this branch is normally reached with a code.
                        if (!TextUtils.isEmpty(messCode)) {
                            mPresenter.LoginMessCode(watitingDialog, phone, messCode, passWord, imei, version);
                        }
                    }
                } else {
                    ToastUtils.showShort("账号未注册");
                    watitingDialog.dismiss();
                }
            } else {
                ToastUtils.showShort(bean.getMsg());
                watitingDialog.dismiss();
            }
        } else {
            ToastUtils.showShort(bean.getMsg());
            watitingDialog.dismiss();
        }
    }

    /**
     * 验证码登录或密码登录成功后
     *
     * @param bean
     */
    @Override
    public void LoginSuccessful(UserBean1 bean) {
        // Status 0 stores the profile, attaches it as "userInfo" to the activity's own launch
        // intent, returns it with LOGIN_SUCCESS and closes; any other status only shows the
        // message.
        if (bean.getStatus() == 0) {
            saveData(bean);
            Intent intent = getIntent();
            // putExtra with a bean requires UserBean1 to be Serializable or Parcelable.
            intent.putExtra("userInfo", bean);
            setResult(LOGIN_SUCCESS, intent);
            watitingDialog.dismiss();
            finish();
        } else {
            ToastUtils.showShort(bean.getMsg());
            watitingDialog.dismiss();
        }
    }

    /**
     * 存储用户信息
     *
     * @param bean
     */
    private void saveData(UserBean1 bean) {
        SPUtils.getInstance().put("loginPhone", phone);//保存当前用户名
        // Numeric fields are joined with "" so they are stored as strings.
        SPUtils.getInstance().put("userAgreement", bean.getObj().getUserAgreement() + "");
        // headPic is stored after CommonUtils.fullPicUrl is applied to it.
        String headPic = CommonUtils.fullPicUrl(bean.getObj().getHeadPic());  //全部的头像地址
        SPUtils.getInstance().put("isLogin", true);//登入状态
        SPUtils.getInstance().put("openId", bean.getObj().getOpenId());
        SPUtils.getInstance().put("points", bean.getObj().getPoints() + "");//用户积分
        SPUtils.getInstance().put("Sex", bean.getObj().getUSex());//性别
        SPUtils.getInstance().put("money", bean.getObj().getMoney() + "");//用户余额
        SPUtils.getInstance().put("nickName", bean.getObj().getNickName());
        SPUtils.getInstance().put("unvObjid", bean.getObj().getUnvObjid()); //标签
        SPUtils.getInstance().put("headPic", headPic);   //头像地址
        SPUtils.getInstance().put("email", bean.getObj().getEmail());   //用户邮箱
        SPUtils.getInstance().put("lcmc", bean.getObj().getLcmc());
        SPUtils.getInstance().put("feelling", bean.getObj().getFeelling());//个性签名
        SPUtils.getInstance().put("userRank", bean.getObj().getUserRank());
        SPUtils.getInstance().put("school", bean.getObj().getUniv());//用户学校
        SPUtils.getInstance().put("idcardNo", bean.getObj().getIdCardNo());//身份证
        SPUtils.getInstance().put("sslmc", bean.getObj().getSslmc());
        SPUtils.getInstance().put("roomNo", bean.getObj().getFjh());//房间号
        SPUtils.getInstance().put("msisdn", bean.getObj().getMsisdn() + "");//电话
        SPUtils.getInstance().put("stuNo", bean.getObj().getSNo());//学号
        SPUtils.getInstance().put("stuName", bean.getObj().getuName());//真实姓名
        SPUtils.getInstance().put("userId", bean.getObj().getUserId());
        SPUtils.getInstance().put("userNumber", bean.getObj().getUserNumber());
        SPUtils.getInstance().put("sbType", bean.getObj().getSbType());
        SPUtils.getInstance().put("minMoney", bean.getObj().getMinMoney() + "");
        SPUtils.getInstance().put("isAdmin", bean.getObj().getIsAdmin());
        //推送设置
        //sequence作为参数的唯一表示，若再次调用 setAlias 传入相同的 alias，则覆盖上次操作
        int sequence = 0;
        // Both the alias and the tags use sequence 0; the alias is the userId.
        JPushInterface.setAlias(mContext, sequence, bean.getObj().getUserId());
        // A HashSet drops duplicates, so if building equals unvObjid only two tags are sent.
        Set<String> tags = new HashSet<String>();
        tags.add(bean.getObj().getJxsObjid());
        tags.add(bean.getObj().getBuilding());
        tags.add(bean.getObj().getUnvObjid());
        JPushInterface.setTags(mContext, sequence, tags);
    }

    /**
     * 判断是否为手机号码
     *
     * @param phoneNumber
     * @return
     */
    private boolean isPhoneNumber(String phoneNumber) { // 正则表达式
        // A listed three-digit prefix followed by exactly eight digits, so valid input is 11
        // characters. A 154 prefix is rejected by 15[0-35-9].
        String pattern = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(pattern); // 正则表达式
        Matcher m = p.matcher(phoneNumber);// 操作的字符串
        // For example "13800138000" matches, while "14612345678" fails because 146 is not in the
        // listed prefixes.
        return m.matches();
    }
}
