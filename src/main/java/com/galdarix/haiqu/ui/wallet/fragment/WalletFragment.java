/*
 * Runs the wallet top-up screen: it shows the balances, offers preset recharge amounts as radio
 * buttons plus a custom amount, lists activities, and starts a payment. When the screen is visible
 * and the saved login flag is set, onResume and onHiddenChanged ask the presenter for user info,
 * activities and preset amounts, which come back through setUserInfo, setHD and setJine. Tapping
 * top-up checks the chosen amount held in sxje, then shows a channel sheet. The sheet stores the
 * channel code in zfqd and requests an order number. setDdbh keeps that number in outTradeNo and
 * sends it, by channel, to quick pay or to PaytopUp, whose reply setPay passes to the Alipay or
 * WeChat helper.
 */
package com.galdarix.haiqu.ui.wallet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.alipayutils.MyALipayUtils;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.wallet.WalletContrat;
import com.galdarix.haiqu.ui.wallet.WalletPresenter;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.ui.wallet.adapter.ListHDAdapter;
import com.galdarix.haiqu.ui.wallet.bean.Ddbhbean;
import com.galdarix.haiqu.ui.wallet.bean.HDbean;
import com.galdarix.haiqu.ui.wallet.bean.Jinebean;
import com.galdarix.haiqu.ui.wallet.bean.Topup;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The presenter calls back into the WalletContrat.View methods; the only click this listener
 * handles is bt_topup.
 */
public class WalletFragment extends BaseFragment<WalletPresenter> implements WalletContrat.View, View.OnClickListener {

    @BindView(R.id.bt_topup)
    Button bt_topup;
    @BindView(R.id.et_jine)
    EditText jine;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    @BindView(R.id.tv_money)
    TextView money;
    @BindView(R.id.tv_rechangeMoney)
    TextView rechangeMoney;
    @BindView(R.id.tv_receiveMoney)
    TextView receiveMoney;

    @BindView(R.id.radiogroup)
    XRadioGroup radiogroup;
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

    private RadioButton radioButton;
    /**
     * Amount string sent with the order request; it starts at "0.01" and is replaced by a radio
     * selection, by dialog input, or by setJine with the first preset amount.
     */
    private String sxje = "0.01";

    private BaseRecyclerAdapter<HDbean.ObjBean> mAdapter;
    private List<HDbean.ObjBean> mDataList;
    /**
     * Order number set in setDdbh and reused in setPay, so a payment reply must follow its own
     * order request.
     */
    String outTradeNo;
    private RxPermissions rxPermissions; //权限

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Formats balances with at least one integer digit and exactly two decimals, e.g. 12.5 gives
     * "12.50" and 0 gives "0.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Waiting dialog; onResume and the quick-pay choice show it, while setJine and a failed order
     * request dismiss it.
     */
    private SpotsDialog spotsDialog;
    /**
     * Channel code chosen in the payment sheet: "1" for WeChat, "0" for Alipay, "2" for quick pay;
     * setDdbh branches on it.
     */
    private String zfqd;

    private String hdType = "";
    private String subject = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waller1;
    }

    @Override
    protected void initInjector() {
        mPresenter = new WalletPresenter();

        spotsDialog = new SpotsDialog(getActivity());
        rxPermissions = new RxPermissions(getActivity());

        // The list must exist before setCoupons hands it to the adapter, which then shares it with
        // setHD.
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {

        bt_topup.setOnClickListener(this);

        radiogroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                // Looks up the checked button under the fragment's root view and keeps it in the
                // rb field.
                rb = view.findViewById(checkedId);
                // Picking the custom button first sets sxje to its current label; if the dialog is
                // cancelled that text, e.g. "其他金额", fails isNumeric and the top-up click is
                // rejected.
                if (r6.getId() == checkedId) {
                    sxje = r6.getText().toString();
                    DialogEdit(r6);
                } else {
                    // Preset labels end in 元, so "50元" becomes "50".
                    sxje = JineSplit(rb.getText().toString());

                    // Resets the custom button label, so an earlier custom amount no longer shows
                    // once a preset is chosen.
                    r6.setText("其他金额");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, restores default labels and zero balances and hides the activity list
        // without any network call.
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
            if (CheckNetwork.isNetworkConnected(getActivity())) {
                // Dismissed again in setJine, which runs in each branch of that callback.
                spotsDialog.show();
                // Rebuilds the list adapter on each resume and starts a pull refresh, so setHD has
                // an adapter to notify.
                setCoupons();
                mPresenter.getUserInfo(SPUtils.getInstance().getString("openId"));
                mPresenter.getHD(SPUtils.getInstance().getString("openId"));
                mPresenter.getJine();

                // Checking r1 sets sxje from r1's label through the listener; setJine later
                // overwrites it with the first server amount.
                r1.setChecked(true);
                r6.setText("其他金额");
            } else {
                ToastUtils.showShort("网络不可用，请检查网络");
            }
        }
    }

    /**
     * Written by the check listener; DialogEdit's parameter of the same name shadows it.
     */
    private RadioButton rb;

    /**
     * Empty input keeps the dialog open with a toast; otherwise the button shows the text plus 元
     * and sxje takes the raw text, with numeric checks left to onClick.
     */
    private void DialogEdit(RadioButton rb) {
        final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(getActivity());

        rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(rxDialogEditSureCancel.getEditText().getText().toString())) {
                    ToastUtils.showShort("请输入金额");
                } else {
                    rb.setText(rxDialogEditSureCancel.getEditText().getText().toString() + "元");
                    sxje = rxDialogEditSureCancel.getEditText().getText().toString();
                    rxDialogEditSureCancel.cancel();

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
     * Keeps the text before the first 元; text without 元 comes back whole, e.g. "其他金额".
     */
    private String JineSplit(String jine) {
        String s = jine.split("元")[0];
        return s;
    }

    /**
     * 输入框自动弹出键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The view is made visible, enabled and focused first, because the keyboard request is
        // tied to a focused view.
        editText.setVisibility(View.VISIBLE);
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_topup:
                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity1.class));
                } else {
                    if (CheckNetwork.isNetworkConnected(getActivity())) {
                        if (isNumeric(sxje) && new BigDecimal(sxje).signum() > 0) {
                             showDialog0(v, sxje);
                        } else
                            ToastUtils.showShort("请输入正确金额");

                    } else
                        ToastUtils.showShort("请连接网络后再试");
                }
                break;
        }
    }

    /**
     * 显示支付列表
     */
    public void showDialog0(View v, String sxje) {
        // Bottom sheet with three channel buttons; each stores zfqd, requests an order number for
        // the given amount and closes the sheet. Only quick pay shows the waiting dialog here,
        // because the presenter receives that dialog in setDdbh.
        NiceDialog.init()
                .setLayoutId(R.layout.share_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zfqd = "1";
                                mPresenter.getddbh(SPUtils.getInstance().getString("openId"), zfqd, sxje);
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "微信支付", Toast.LENGTH_SHORT).show();
                            }
                        });

                        holder.setOnClickListener(R.id.alipay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zfqd = "0";
                                mPresenter.getddbh(SPUtils.getInstance().getString("openId"), zfqd, sxje);
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "支付宝支付", Toast.LENGTH_SHORT).show();
                            }
                        });

                        holder.setOnClickListener(R.id.kuaijie, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zfqd = "2";
                                spotsDialog.show();
                                mPresenter.getddbh(SPUtils.getInstance().getString("openId"), zfqd, sxje);
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "快捷支付支付", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .show(getFragmentManager());
    }


    /**
     * Status 0 is success; the recharge, received and current balances are shown with two
     * decimals.
     */
    @Override
    public void setUserInfo(UserInfobean bean) {
        if (bean.getStatus() == 0) {
            rechangeMoney.setText(df.format(bean.getObj().getCzje()) + "");//充值金额
            receiveMoney.setText(df.format(bean.getObj().getHzje()) + "");
            money.setText(df.format(bean.getObj().getMoney()) + "");
        } else {
            ToastUtils.showShort(bean.getMsg());
        }

    }

    @Override
    public void setDdbh(Ddbhbean bean) {
        // The device IP address is sent with the WeChat and Alipay top-up requests.
        String ipAddress = NumberUtils.getIPAddress(getActivity());

        if (bean.getStatus() == 0) {
            // Kept for setPay, which runs after the PaytopUp reply.
            outTradeNo = bean.getObj().getDdbh().toString();
            String sjjf = "" + bean.getObj().getSjjf();
            if (zfqd.equals("2")) {//快捷支付
                try {
                    // The subject is URL-encoded as UTF-8 text carrying the amount, e.g. sxje "50"
                    // gives the encoded form of "快捷通支付50元".
                    subject = URLEncoder.encode("快捷通支付" + sxje + "元", "utf-8");
                    mPresenter.getfastpay(getActivity(), spotsDialog, subject, sxje, outTradeNo, sjjf, outTradeNo);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (zfqd.equals("1")) {
                // zfqd is passed along and comes back as the type argument of setPay, which picks
                // Alipay for "0" and WeChat otherwise.
                mPresenter.PaytopUp(SPUtils.getInstance().getString("openId"), ipAddress, outTradeNo, zfqd);
            } else if (zfqd.equals("0")) {
                mPresenter.PaytopUp(SPUtils.getInstance().getString("openId"), ipAddress, outTradeNo, zfqd);
            }

        } else {
            // On failure the waiting dialog is dismissed here, since quick pay showed it before
            // the request.
            ToastUtils.showShort(bean.getMsg());
            spotsDialog.dismiss();
        }
    }

    @Override
    public void setPay(Topup dbean, String type) {
        // Status 0 is success; otherwise only the server message is shown.
        if (dbean.getStatus() == 0) {
            if (type.equals("0")) {//支付宝
                String body = dbean.getObj().getBody();
                MyALipayUtils.ALiPayBuilder vALiPayBuilder = new MyALipayUtils.ALiPayBuilder();
                // Alipay gets the server-built body and the stored order number.
                vALiPayBuilder.build().toALiPay(getActivity(), body, outTradeNo);

            } else {//微信

                // The order number is saved under "ddbh" in SPUtils before the WeChat call, so it
                // can be read back later without this fragment.
                SPUtils.getInstance().put("ddbh", outTradeNo);
                MyWXPayUtils.WXPayBuilder wxPayBuilder = new MyWXPayUtils.WXPayBuilder();
                // All fields come from the server reply, including the signature, except the fixed
                // package value "Sign=WXPay"; the helper is called on its no-sign path.
                wxPayBuilder.setAppId(dbean.getObj().getAppId())
                        .setPartnerId(dbean.getObj().getPartner())
                        .setPrepayId(dbean.getObj().getPrepayId())
                        .setPackageValue("Sign=WXPay")
                        .setNonceStr(dbean.getObj().getNonceStr())
                        .setTimeStamp(dbean.getObj().getTimestamp())
                        .setSign(dbean.getObj().getSign())
                        .build().toWXPayNotSign(getActivity());
            }

        } else {
            ToastUtils.showShort(dbean.getMsg());
        }
    }

    @Override
    public void setJine(Jinebean dbean) {
        if (dbean.getStatus() == 0) {
            r1.setText(dbean.getObj().get(0).getPzJe() + "元");
            r2.setText(dbean.getObj().get(1).getPzJe() + "元");
            r3.setText(dbean.getObj().get(2).getPzJe() + "元");
            r4.setText(dbean.getObj().get(3).getPzJe() + "元");
            r5.setText(dbean.getObj().get(4).getPzJe() + "元");
            sxje = dbean.getObj().get(0).getPzJe() + "";
        } else if (dbean.getStatus() == 9001) {
            ToastUtils.showShort(dbean.getMsg());
            delData();
            if (!isTopActivity("LoginActivity1")) {
                startActivity(new Intent(getActivity(), LoginActivity1.class));
            }
        } else {
            ToastUtils.showShort(dbean.getMsg());
        }
        spotsDialog.dismiss();

    }

    @Override
    public void setHD(HDbean dbean) {
        if (dbean.getStatus() == 0) {
            if (dbean.getObj() != null && dbean.getObj().size() != 0) {
                mPullRecyclerView.setVisibility(View.VISIBLE);

                mDataList.clear();
                mDataList.addAll(dbean.getObj());

                mPullRecyclerView.stopRefresh();
                mAdapter.notifyDataSetChanged();
            } else {
                mPullRecyclerView.stopRefresh();
                mPullRecyclerView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showShort(dbean.getMsg());
            mPullRecyclerView.setVisibility(View.GONE);
            mPullRecyclerView.stopRefresh();
        }
    }


    /**
     * Reads the login flag kept in SPUtils; every network-bound path checks it first.
     */
    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean("isLogin");// 是否登录
    }

    /**
     * 利用正则表达式判断字符串是否是数字
     *
     * @param str 输入的字符串
     * @return 如果是数字返回true, 否则返回false
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        String bigStr;
        try {
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            //异常 说明包含非数字。
            return false;
        }

        Matcher isNum = pattern.matcher(bigStr);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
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
                if (CheckNetwork.isNetworkConnected(getActivity())) {
                    mPresenter.getUserInfo(SPUtils.getInstance().getString("openId"));
                    mPresenter.getHD(SPUtils.getInstance().getString("openId"));
                    mPresenter.getJine();

                    r1.setChecked(true);
                    r6.setText("其他金额");
                }
            }
        }
    }

    /**
     * Wires the activity list: a pull refresh reloads activities, load-more does nothing,
     * postRefreshing starts the first refresh, and tapping an item opens a web page.
     */
    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter = new ListHDAdapter(getActivity(), R.layout.item_huodong, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);

        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);

        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                mPresenter.getHD(SPUtils.getInstance().getString("openId"));

            }

            @Override
            public void onLoadMore() {
            }
        });
        mPullRecyclerView.postRefreshing();

        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail address is the R.string.image base followed by api/hdxq.do with the
                // item's object id as hdid.
                String url = getActivity().getString(R.string.image) + "api/hdxq.do?hdid=" + mDataList.get(position).getObjId();
                WebActivity1.loadUrl(getActivity(), url, "活动详情");

            }
        });
    }

}
