package com.galdarix.haiqu.ui.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.InvitationContract;
import com.galdarix.haiqu.ui.my.Presenter.InvitationPresenter;
import com.galdarix.haiqu.utils.ToastUtils;

/**
 * Invitation code after registering (extras "hdId" = the school's running activity, "openId").
 * Skipping or back just closes it; a code accepted by the server closes it too.
 */
public class InvitationActivity extends BaseActivity<InvitationPresenter> implements InvitationContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_invite_code)
    EditText etCode;

    private String hdId;
    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initInjector() {
        mPresenter = new InvitationPresenter();
        hdId = getIntent().getStringExtra("hdId");
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    protected void initView() {
        tvTitle.setText("邀请码");
    }

    @OnClick({R.id.iv_back, R.id.btn_invite_ok, R.id.tv_invite_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_invite_skip:
                finish();
                break;
            case R.id.btn_invite_ok:
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入邀请码");
                    return;
                }
                // invitationCode(activity, openId, roomId, code, token) is sent as
                // invitation(openId, imei, hdId, inviteCode), in this order.
                mPresenter.invitationCode(this, openId, imei, hdId, code);
                break;
        }
    }
}
