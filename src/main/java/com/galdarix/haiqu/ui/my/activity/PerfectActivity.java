/*
 * Collects a school and a student number and submits them with the stored openId through
 * PerfectPresenter. The school comes from SchoolActivity through startActivityForResult with
 * request code 1; a result code of 1 supplies both the id kept for the request and the name shown
 * on screen. A submit goes ahead only after checkEmpty passes. Leaving, by the back arrow or
 * system back, needs two presses within two seconds; the second calls delData and returns to
 * LoginActivity1.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.PerfectContract;
import com.galdarix.haiqu.ui.my.Presenter.PerfectPresenter;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;

public class PerfectActivity extends BaseActivity<PerfectPresenter> implements PerfectContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.et_stu_num)
    TextView et_stuNum;
    private String schoolId;
    /**
     * Time of the last counted back press; starting at 0 makes the first press always just show
     * the toast.
     */
    private long firstTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect;
    }

    @Override
    protected void initInjector() {
        mPresenter = new PerfectPresenter();
    }

    @Override
    protected void initView() {
        tvTitle.setText("完善信息");

    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backLogin();
                break;
            case R.id.btn_login:
                if(checkEmpty()){
                    String schoolnumber = et_stuNum.getText().toString();
                    String openId = SPUtils.getInstance().getString("openId");
                    mPresenter.getPerfect(this,openId,schoolId,schoolnumber);
                }
                break;
            case R.id.tv_school:
                startActivityForResult(new Intent(this, SchoolActivity.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                // schoolId is set only here, so it stays null until a school has been picked.
                schoolId = data.getStringExtra("schoolId");
                String school= data.getStringExtra("school");
                tvSchool.setText(school);
            }
        }
    }

    /**
     * Checks the displayed school name rather than schoolId, then the student number; the first
     * empty one shows its toast and stops the submit.
     */
    public boolean checkEmpty() {
        if (TextUtils.isEmpty(tvSchool.getText())) {
            ToastUtils.showShort("请选择学校");
            return false;
        } else if (TextUtils.isEmpty(et_stuNum.getText())) {
            ToastUtils.showShort("请输入学号");
            return false;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        backLogin();
    }

    private void backLogin() {
        long secondTime = System.currentTimeMillis();
        // E.g. presses at 10000 ms and 11500 ms: the 1500 ms gap is not over 2000, so the second
        // press leaves; a second press at 12500 ms instead shows the toast again and restarts the
        // timer.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次返回登录页面", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            delData();
            startActivity(new Intent(this, LoginActivity1.class));
            finish();
        }
    }


}
