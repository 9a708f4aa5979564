/*
 * Validates a typed refund amount against the known balance before handing it to the presenter.
 * initInjector creates the presenter and dialog and takes the starting balance from the intent.
 * initView then asks for the account data, and setAddr, the presenter's callback, replaces that
 * balance and fills in address and phone. The refund click compares against whichever balance came
 * last.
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
import com.galdarix.haiqu.ui.home.acticity.WalletActivity;
import com.galdarix.haiqu.ui.my.Presenter.RefundContract;
import com.galdarix.haiqu.ui.my.Presenter.RefundPresenter;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.math.BigDecimal;

/**
 * Refund request (from the wallet, extra "jine" = the balance shown there). The balance and the
 * refund address come from getAddr; the amount typed here is sent as tkJe.
 */
public class RefundActivity extends BaseActivity<RefundPresenter> implements RefundContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_refund_balance)
    TextView tvBalance;
    @BindView(R.id.tv_refund_addr)
    TextView tvAddr;
    @BindView(R.id.tv_refund_phone)
    TextView tvPhone;
    @BindView(R.id.et_refund_money)
    EditText etMoney;

    private SpotsDialog waitingDialog;
    /**
     * May be null, empty or non-numeric; in that case the upper-limit check in onViewClicked is
     * skipped.
     */
    private String balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initInjector() {
        mPresenter = new RefundPresenter();
        waitingDialog = new SpotsDialog(this);
        balance = getIntent().getStringExtra("jine");
    }

    @Override
    protected void initView() {
        tvTitle.setText("退款");
        // Until setAddr succeeds, a missing or empty extra shows as 0.00.
        tvBalance.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
        // getAddr sends its argument as the openId of getEquipmentType.
        mPresenter.getAddr(SPUtils.getInstance().getString("openId"));
    }

    @Override
    public void setAddr(EquipmentTypeBean equipmentTypeBean) {
        // Status 0 without obj falls through to the last branch and only shows the message.
        if (equipmentTypeBean.getStatus() == 0 && equipmentTypeBean.getObj() != null) {
            EquipmentTypeBean.ObjBean obj = equipmentTypeBean.getObj();
            balance = String.valueOf(obj.getMoney());
            tvBalance.setText(balance);
            tvAddr.setText(obj.getTkAddr());
            // A phone of 0 counts as absent and leaves the field blank.
            tvPhone.setText(obj.getJxsPhone() == 0 ? "" : String.valueOf(obj.getJxsPhone()));
        } else if (equipmentTypeBean.getStatus() == 9001) {
            ToastUtils.showShort(equipmentTypeBean.getMsg());
            // Status 9001 clears the stored login, opens the login screen and closes this one.
            delData();
            JumpActivity(LoginActivity1.class);
            finish();
        } else {
            ToastUtils.showShort(equipmentTypeBean.getMsg());
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refund:
                String money = etMoney.getText().toString().trim();
                // Because || short-circuits, BigDecimal is built only when isNumeric returned
                // true; after that, 0 or -5 is refused and 12.50 passes.
                if (!WalletActivity.isNumeric(money) || new BigDecimal(money).signum() <= 0) {
                    ToastUtils.showShort("请输入正确金额");
                    return;
                }
                // With a balance of 100.00, an input of 100.01 is refused and 100 is allowed;
                // compareTo ignores scale, so 100 and 100.00 count as equal.
                if (WalletActivity.isNumeric(balance) && new BigDecimal(money).compareTo(new BigDecimal(balance)) > 0) {
                    ToastUtils.showShort("退款金额不能大于余额");
                    return;
                }
                // Shown before the call and passed along with it, so the presenter gets the same
                // dialog instance.
                waitingDialog.show();
                // refund(activity, dialog, openId, tkJe): the presenter sends them in this order.
                mPresenter.refund(this, waitingDialog, SPUtils.getInstance().getString("openId"), money);
                break;
        }
    }
}
