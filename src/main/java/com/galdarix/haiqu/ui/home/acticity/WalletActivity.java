/*
 * Runs the wallet screen: it shows the balance figures, the preset top-up amounts and a list of
 * activities, and it starts a top-up payment. When the user is logged in and online, onResume
 * shows a wait dialog, builds the list, and asks the presenter for user info, activities and
 * preset amounts; the presenter answers through setUserInfo, setHD and setJine. Picking a radio
 * button stores the amount in sxje. The top-up button checks that amount and opens a channel
 * sheet, which stores zfqd and requests an order number. setDdbh reads zfqd to choose fast pay or
 * PaytopUp, and setPay then hands outTradeNo to the Alipay or WeChat helper, so these async
 * callbacks depend on fields set by the earlier steps.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.alipayutils.MyALipayUtils;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.RefundActivity;
import com.galdarix.haiqu.ui.wallet.WalletContrat;
import com.galdarix.haiqu.ui.wallet.WalletPresenter;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.ui.wallet.adapter.ListHDAdapter;
import com.galdarix.haiqu.ui.wallet.bean.Ddbhbean;
import com.galdarix.haiqu.ui.wallet.bean.HDbean;
import com.galdarix.haiqu.ui.wallet.bean.Jinebean;
import com.galdarix.haiqu.ui.wallet.bean.Topup;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.ui.wallet.fragment.WalletFragment;
import com.galdarix.haiqu.utils.CheckNetwork;
import com.galdarix.haiqu.utils.NumberUtils;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.XRadioGroup;
import com.galdarix.haiqu.widget.editdialog.RxDialogEditSureCancel;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.galdarix.haiqu.wxapi.MyWXPayUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContrat.View, View.OnClickListener {
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.tv_money)
    TextView money;
    /**
     * Order number saved by setDdbh and read later by setPay, which passes it to Alipay or stores
     * it under "ddbh" for WeChat.
     */
    String outTradeNo;
    @BindView(R.id.et_jine)
    EditText jine;
    @BindView(R.id.bt_topup)//充值
            Button bt_topup;
    @BindView(R.id.r1)
    RadioButton r1;
    @BindView(R.id.r2)
    RadioButton r2;
    @BindView(R.id.r3)
    RadioButton r3;
    @BindView(R.id.r4)
    RadioButton r4;
    @BindView(R.id.r5)
    RadioButton r5;
    @BindView(R.id.r6)
    RadioButton r6;
    @BindView(R.id.tv_receiveMoney)
    TextView receiveMoney;
    @BindView(R.id.tv_rechangeMoney)
    TextView rechangeMoney;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    /**
     * The adapter built in setCoupons holds this same list, so setHD clears and refills it in
     * place instead of replacing it.
     */
    private List<HDbean.ObjBean> mDataList;
    private BaseRecyclerAdapter<HDbean.ObjBean> mAdapter;
    private SpotsDialog spotsDialog;
    private RxPermissions rxPermissions;
    @BindView(R.id.radiogroup)
    XRadioGroup radiogroup;
    private RadioButton rb;
    private RadioButton radioButton;
    private static final int SDK_PAY_FLAG = 1;
    private String hdType = "";
    /**
     * Payment channel code: "0" is Alipay, "1" is WeChat and "2" is fast pay. A channel button
     * sets it before the order request, and setDdbh branches on it.
     */
    private String zfqd;
    private String subject = "";
    /**
     * Selected amount as a bare number string, for example "20" split from "20元". It starts at
     * "0.01" until setJine or a radio choice replaces it, and onClick checks it before any payment
     * starts.
     */
    private String sxje = "0.01";
    /**
     * The "0" before the point forces a leading digit, so 0 formats as "0.00" and 3.5 as "3.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");  //保留两位小数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waller;
    }

    @Override
    protected void initInjector() {
        mPresenter = new WalletPresenter();
        // The wait dialog and the list must exist before onResume shows the dialog and setCoupons
        // hands mDataList to the adapter.
        spotsDialog = new SpotsDialog(this);
        rxPermissions = new RxPermissions(this);
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        tvTitle.setText("钱包");
        tvAd.setVisibility(View.VISIBLE);
        tvAd.setText("退款");
        tvAd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        bt_topup.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                rb = (RadioButton) findViewById(checkedId);//这个可以根据id找到我们所选择的RadioButton
                // For "other amount", sxje first takes r6's current label. Only a confirmed dialog
                // entry replaces it with a bare number; a label left in place fails the isNumeric
                // check at top-up.
                if (r6.getId() == checkedId) {
                    sxje = r6.getText().toString();
                    DialogEdit(r6);
                } else {
                    // Preset labels end in "元", which is stripped here, so "30元" becomes "30". r6
                    // goes back to its default label so an earlier custom amount no longer shows.
                    sxje = rb.getText().toString();
                    sxje = JineSplit(sxje);//把金额分开来
                    r6.setText("其他金额");
                }
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged out: the labels go back to defaults, the balances to zero and the list is hidden,
        // and no request is made.
        if (!isLogin()) {
            r1.setText("20元");
            r2.setText("30元");
            r3.setText("50元");
            r4.setText("100元");
            r5.setText("200元");
            r6.setText("其他金额");
            rechangeMoney.setText("0.00");
            receiveMoney.setText("0.00");
            money.setText("0.00");
            mPullRecyclerView.setVisibility(View.GONE);
        } else {
            if (CheckNetwork.isNetworkConnected(this)) {
                // setJine dismisses this dialog. setCoupons runs on each resume, so the adapter
                // and refresh listener are rebuilt every time.
                spotsDialog.show();
                setCoupons();
                mPresenter.getUserInfo(SPUtils.getInstance().getString("openId"));
                mPresenter.getHD(SPUtils.getInstance().getString("openId"));
                mPresenter.getJine();
                // Checking r1 matches setJine, which sets sxje to the first preset amount.
                r1.setChecked(true);
                r6.setText("其他金额");
            } else {
                ToastUtils.showShort("网络不可用，请检查网络");
            }

        }
    }

    /**
     * A confirm with non-empty text writes the text plus "元" to the button and the raw text to
     * sxje, then closes. Empty text shows a toast and keeps the dialog open, and cancel leaves
     * sxje unchanged. The parameter rb hides the field of the same name.
     */
    private void DialogEdit(RadioButton rb) {
        final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
        rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(rxDialogEditSureCancel.getEditText().getText().toString())) {
                    rb.setText(rxDialogEditSureCancel.getEditText().getText().toString() + "元");
                    sxje = rxDialogEditSureCancel.getEditText().getText().toString();
                    rxDialogEditSureCancel.cancel();
                } else {
                    ToastUtils.showShort("请输入金额");
                }
            }
        });
        rxDialogEditSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogEditSureCancel.cancel();
            }
        });
        rxDialogEditSureCancel.show();
    }
   /**
    * Returns the text before the first "元", so "100元" gives "100". Text without "元" comes back
    * whole.
    */
   private String JineSplit(String s) {
        String jine = "";
        String parts[] = s.split("元");
        jine = parts[0];
        return jine;
    }
    /**
     * 强制显示
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setVisibility(View.VISIBLE);
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static WalletFragment newInstance() {

        // Returns a new WalletFragment, not this activity.
        return new WalletFragment();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_topup://充值
                // Top-up needs a login and a network connection. The amount must parse and be
                // strictly positive, so "0" and "-5" get the error toast.
                if (!isLogin()) {
                    startActivity(new Intent(this, LoginActivity1.class));
                } else {
                    if (CheckNetwork.isNetworkConnected(this)) {

                        // isNumeric is checked first, so new BigDecimal only sees strings it can
                        // parse.
                        if (isNumeric(sxje) && new BigDecimal(sxje).signum() > 0) {
                            showDialog0(v, sxje);
                        } else {
                            ToastUtils.showShort("请输入正确金额");

                        }

                    } else {
                        ToastUtils.showShort("请连接网络后再试");
                    }

                }

                break;

            case R.id.tv_ad:
                Intent i;
                // Refund passes the shown balance text, for example "12.50", as the "jine" extra.
                if (!SPUtils.getInstance().getBoolean("isLogin")) {
                    i = new Intent(this, LoginActivity1.class);
                } else {
                    i = new Intent(this, RefundActivity.class);
                    i.putExtra("jine", money.getText().toString());
                }
                startActivity(i);
                break;
        }
    }

    /**
     * Each channel button sets zfqd before getddbh so setDdbh knows which path to take. Only fast
     * pay shows the wait dialog here, and setDdbh dismisses it when the order request fails.
     */
    public void showDialog0(View v, final String sxje) {
        NiceDialog.init()
                .setLayoutId(R.layout.share_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zfqd = "1";
                                mPresenter.getddbh(SPUtils.getInstance().getString("openId"), zfqd, sxje);
                                dialog.dismiss();
                                ToastUtils.showShort("微信支付");
                            }
                        });
                        holder.setOnClickListener(R.id.alipay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zfqd = "0";
                                mPresenter.getddbh(SPUtils.getInstance().getString("openId"), zfqd, sxje);
                                dialog.dismiss();
                                ToastUtils.showShort("支付宝支付");
                            }
                        });
                        holder.setOnClickListener(R.id.kuaijie, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zfqd = "2";
                                spotsDialog.show();
                                mPresenter.getddbh(SPUtils.getInstance().getString("openId"), zfqd, sxje);
                                dialog.dismiss();
                                ToastUtils.showShort("快捷支付支付");
                            }
                        });
                    }

                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public void setUserInfo(UserInfobean userInfo) {
        // Status 0 means success. The three amounts are then shown with two decimals through df.
        if (userInfo.getStatus() == 0) {
            rechangeMoney.setText(df.format(userInfo.getObj().getCzje()) + "");
            receiveMoney.setText(df.format(userInfo.getObj().getHzje()) + "");
            money.setText(df.format(userInfo.getObj().getMoney()) + "");
        } else {
            ToastUtils.showShort(userInfo.getMsg());
        }
    }

    @Override
    public void setDdbh(Ddbhbean orderBean) {
        // The device IP is sent only on the PaytopUp path, for WeChat and Alipay.
        String ip = NumberUtils.getIPAddress(this);//获取IP地址
        if (orderBean.getStatus() == 0) {
            // Kept in a field because setPay arrives later and needs the same order number.
            outTradeNo = orderBean.getObj().getDdbh().toString();
            String jine = orderBean.getObj().getSjjf() + "";
            // Fast pay URL-encodes the subject in UTF-8 and sends outTradeNo in two argument
            // slots. sxje here is the field, the latest selection, not the parameter of
            // showDialog0.
            if (zfqd.equals("2")) {
                try {
                    subject = URLEncoder.encode("快捷通支付" + sxje + "元", "utf-8");
                    mPresenter.getfastpay(this, spotsDialog, subject, sxje, outTradeNo, jine, outTradeNo);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (zfqd.equals("1")) {
                // WeChat and Alipay both go through PaytopUp with zfqd, and the presenter passes
                // it back to setPay as zf.
                mPresenter.PaytopUp(SPUtils.getInstance().getString("openId"), ip, outTradeNo, zfqd);
            } else if (zfqd.equals("0")) {
                mPresenter.PaytopUp(SPUtils.getInstance().getString("openId"), ip, outTradeNo, zfqd);
            }
        } else {
            spotsDialog.dismiss();
            ToastUtils.showShort(orderBean.getMsg());
        }
    }

    @Override
    public void setPay(Topup topup, String zf) {
        if (topup.getStatus() == 0) {
            // zf "0" opens Alipay with the order string body. Any other value uses the WeChat
            // fields, with the fixed package value "Sign=WXPay" that the WeChat SDK expects.
            if (zf.equals("0")) {//支付宝支付
                String orderContent = topup.getObj().getBody();
                new MyALipayUtils.ALiPayBuilder()
                        .build().toALiPay(this, orderContent, outTradeNo);
            } else {//微信支付
                // The order number is kept in SPUtils under "ddbh" as well as in the field.
                SPUtils.getInstance().put("ddbh", outTradeNo);

                new MyWXPayUtils.WXPayBuilder()
                        .setAppId(topup.getObj().getAppId())
                        .setPartnerId(topup.getObj().getPartner())
                        .setPrepayId(topup.getObj().getPrepayId())
                        .setPackageValue("Sign=WXPay")
                        .setNonceStr(topup.getObj().getNonceStr())
                        .setTimeStamp(topup.getObj().getTimestamp())
                        .setSign(topup.getObj().getSign())
                        .build()
                        .toWXPayNotSign(this);
            }
        } else {
            ToastUtils.showShort(topup.getMsg());
        }
    }

    @Override
    public void setJine(Jinebean jinebean) {
        // Assumes the list holds at least five entries, one per preset button r1 to r5.
        if (jinebean.getStatus() == 0) {
            r1.setText(jinebean.getObj().get(0).getPzJe() + "元");
            r2.setText(jinebean.getObj().get(1).getPzJe() + "元");
            r3.setText(jinebean.getObj().get(2).getPzJe() + "元");
            r4.setText(jinebean.getObj().get(3).getPzJe() + "元");
            r5.setText(jinebean.getObj().get(4).getPzJe() + "元");
            // Matches r1, which onResume checks, so the default amount equals the first preset.
            sxje=""+jinebean.getObj().get(0).getPzJe();
        } else if(jinebean.getStatus() ==9001){
            ToastUtils.showShort(jinebean.getMsg());
            delData();
            startActivity(new Intent(this,LoginActivity1.class));
        }else {
            ToastUtils.showShort(jinebean.getMsg());
        }
        // Runs on every branch, closing the dialog shown by onResume.
        spotsDialog.dismiss();
    }

    @Override
    public void setHD(HDbean bean) {
        if (bean.getStatus() == 0) {
            // A null or empty list hides the view. The refresh indicator is stopped in every
            // branch.
            if (bean.getObj() != null && bean.getObj().size() != 0) {
                mPullRecyclerView.setVisibility(View.VISIBLE);
                mDataList.clear();
                mDataList.addAll(bean.getObj());
                mPullRecyclerView.stopRefresh();
                mAdapter.notifyDataSetChanged();
            } else {
                mPullRecyclerView.stopRefresh();
                mPullRecyclerView.setVisibility(View.GONE);
            }


        } else {
            ToastUtils.showShort(bean.getMsg());
            mPullRecyclerView.setVisibility(View.GONE);
            mPullRecyclerView.stopRefresh();
        }
    }
    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean("isLogin");
    }

    /**
     * Parsing with BigDecimal first rejects text that is not a number, and null as well, since the
     * exception is caught. Its toString must then match an optional minus, digits and an optional
     * fraction. "20" passes, but "1e3" becomes "1E+3", which fails the pattern.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        String bigStr;
        try {
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;
        }
        if (!pattern.matcher(bigStr).matches()) {
            return false;
        }
        return true;
    }

    private void setCoupons() {
        // Pull-to-refresh reloads activities after a one-second delay. Load-more does nothing, and
        // postRefreshing starts the indicator that setHD later stops.
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ListHDAdapter(this, R.layout.item_huodong, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                mPullRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getHD(SPUtils.getInstance().getString("openId"));
                    }
                }, 1000L);//刷新延时
            }

            @Override
            public void onLoadMore() {

            }
        });
        mPullRecyclerView.postRefreshing();
        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail URL is the R.string.image prefix plus "api/hdxq.do?hdid=" and the
                // tapped item's objId, opened in WebActivity1.
                String s = getString(R.string.image) + "api/hdxq.do?hdid=" + mDataList.get(position).getObjId();
                WebActivity1.loadUrl(WalletActivity.this, s, "活动详情");
            }
        });
    }
}
