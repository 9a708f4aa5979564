/*
 * Shows the signed-in user's profile tab: avatar, name, number, points, follow, fan and note
 * counts, and a VIP crown, plus rows that open other screens. Clicks on the bound rows all reach
 * onViewClicked, which checks the network and the stored login flag before starting a screen, and
 * sends logged-out users to the login screen with request code JUMP_LOGIN. On resume, and when the
 * tab is shown again, it asks the presenter for fresh user info. The presenter answers through
 * setUserInfor, which fills the views and dismisses the shared waiting dialog. onActivityResult
 * handles returns from the login and settings screens, and the perfectPrompted flag links it to
 * the next onResume so the profile-completion screen opens only once.
 */
package com.galdarix.haiqu.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.ui.home.acticity.ShowerTicketActivity;
import com.galdarix.haiqu.ui.my.Presenter.MyContract;
import com.galdarix.haiqu.ui.my.Presenter.MyPresenter;
import com.galdarix.haiqu.ui.my.activity.BillActivity1;
import com.galdarix.haiqu.ui.my.activity.BlogListActivity;
import com.galdarix.haiqu.ui.my.activity.DraftBoxActivity;
import com.galdarix.haiqu.ui.my.activity.FaultActivity;
import com.galdarix.haiqu.ui.my.activity.FollowActivity;
import com.galdarix.haiqu.ui.my.activity.HelpActivity;
import com.galdarix.haiqu.ui.my.activity.JiFenActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.PerfectActivity;
import com.galdarix.haiqu.ui.my.activity.SetUpActivity;
import com.galdarix.haiqu.ui.my.bean.UserBean1;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.CheckNetwork;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.text.DecimalFormat;

public class MyFragment extends BaseFragment<MyPresenter> implements MyContract.View {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_Num)
    TextView tvUserNum;
    @BindView(R.id.iv_crown)
    ImageView ivCrownVip;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.headportrait)
    CircleImageView ivHead;
    /**
     * Serves both as the request code for the login screen and as the result code that
     * onActivityResult expects back from it.
     */
    public static final int JUMP_LOGIN = 1;
    /**
     * Request code for the settings screen, and also the result code that makes onActivityResult
     * reset the header to the logged-out state.
     */
    public static final int JUMP_SUTUP = 2;
    @BindView(R.id.tv_follow_cnt)
    TextView tvFollowCnt;
    @BindView(R.id.tv_fans_cnt)
    TextView tvFansCnt;
    @BindView(R.id.tv_blog_cnt)
    TextView tvBlogCnt;
    @Override

    protected int getLayoutId() {
        return R.layout.fragment_my1;
    }
    /**
     * Shared waiting dialog: created in initInjector, shown in onResume, handed to the presenter
     * with each request and dismissed at the end of setUserInfor.
     */
    private SpotsDialog waitting;
    /**
     * Set by onActivityResult when it has just opened PerfectActivity, then read and cleared by
     * the onResume that follows.
     */
    private boolean perfectPrompted;
    private DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void initInjector() {
        // Presenter and dialog are created here because onResume and onHiddenChanged use both
        // without a null check.
        mPresenter = new MyPresenter();
        waitting = new SpotsDialog(getActivity());
    }

    @Override
    protected void initView(View view) {
        onViewClicked(view);
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @OnClick({R.id.rl_jifen, R.id.rl_zhangdan, R.id.rl_xizaoquan, R.id.rl_bangzhu, R.id.rl_guzhang, R.id.rl_shezhi, R.id.linearLayout, R.id.rl_draft_box,R.id.rl_active, R.id.ll_follow_count, R.id.ll_fans_count, R.id.ll_feeling_count})
    public void onViewClicked(View view) {
        // Dispatch by view id. Four rows go through JumpActivity, while help checks the network
        // and login itself. Drafts, activity, follow, fans and notes return early when
        // CommonUtils.needLogin reports true, passing JUMP_LOGIN as the request code.
        switch (view.getId()) {
            case R.id.rl_jifen:
                //测评积分
                JumpActivity(JiFenActivity.class, view);
                break;
            case R.id.rl_zhangdan:
                //我的账单
                JumpActivity(BillActivity1.class, view);
                break;
            case R.id.rl_xizaoquan:
                //洗澡券
                JumpActivity(ShowerTicketActivity.class, view);
                break;
            case R.id.rl_bangzhu:
                //帮助
                if (CheckNetwork.isNetworkConnected(getActivity())) {
                    if (!SPUtils.getInstance().getBoolean("isLogin")) {
                        startActivityForResult(new Intent(getActivity(), LoginActivity1.class), JUMP_LOGIN);
                    } else {
                        // The help page is a bundled asset. appParam joins the stored openId and
                        // the inherited imei with a dash, so openId "abc" and imei "123" give
                        // "abc-123".
                        String startUrl = "file:///android_asset/widget/html/help.html";
                        startActivity(new Intent(getActivity(), HelpActivity.class).putExtra("startUrl", startUrl).putExtra("appParam", SPUtils.getInstance().getString("openId") + "-" + imei));
                    }
                } else {
                    ToastUtils.showShort("请连接网络后再试");
                }
                break;
            case R.id.rl_guzhang:
                //故障报修
                JumpActivity(FaultActivity.class, view);
                break;
            case R.id.rl_shezhi:
                //设置
                JumpActivity(SetUpActivity.class, view);
                break;
            case R.id.rl_draft_box:
                //草稿
                if (CommonUtils.needLogin(getActivity(), JUMP_LOGIN)) {
                    return;
                }
                startActivity(new Intent(getActivity(), DraftBoxActivity.class));
                break;
            case R.id.rl_active:
                //活动
                if (CommonUtils.needLogin(getActivity(), JUMP_LOGIN)) {
                    return;
                }
                showFaild("活动");
                break;
            case R.id.linearLayout:
                goUserInfoActivity();
                break;
            case R.id.ll_follow_count://关注
                if (CommonUtils.needLogin(getActivity(), JUMP_LOGIN)) {
                    return;
                }
                startActivity(new Intent(getActivity(), FollowActivity.class));
                break;
            case R.id.ll_fans_count://粉丝
                if (CommonUtils.needLogin(getActivity(), JUMP_LOGIN)) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), FollowActivity.class);
                // type 1 selects the fans list; the follow row starts the same activity without
                // this extra.
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.ll_feeling_count://笔记
                if (CommonUtils.needLogin(getActivity(), JUMP_LOGIN)) {
                    return;
                }
                Intent intent2 = new Intent(getActivity(), BlogListActivity.class);
                // Passes the stored userId so the note list shows the current user's own notes.
                intent2.putExtra("userId", SPUtils.getInstance().getString("userId"));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the current user's profile page only when logged in; otherwise needLogin handles it
     * and the method returns.
     */
    private void goUserInfoActivity() {
        if (CommonUtils.needLogin(getActivity(), JUMP_LOGIN)) {
            return;
        }
        CommonUtils.goUserInfoActivity(getActivity(), CommonUtils.getUserId());
    }

    //从个人主页跳转至我的账单和测评积分等页面
    private void JumpActivity(Class<? extends Activity> targetActivity, View view) {
        if (CheckNetwork.isNetworkConnected(getActivity())) {
            if (!SPUtils.getInstance().getBoolean("isLogin")) {
                startActivityForResult(new Intent(getActivity(), LoginActivity1.class), JUMP_LOGIN);
            } else {
                if (view.getId() == R.id.rl_shezhi) {
                    startActivityForResult(new Intent(getActivity(), targetActivity), JUMP_SUTUP);
                } else {
                    startActivity(new Intent(getActivity(), targetActivity));
                }
            }
        } else {
            ToastUtils.showShort("请连接网络后再试");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case requires the result code to equal its request constant, so any other result,
        // such as a cancelled login, leaves the views untouched.
        switch (requestCode) {
            case JUMP_LOGIN:
                if (resultCode == JUMP_LOGIN) {
                    // The login screen returns a serialized UserBean1 under "userInfo", and the
                    // header is filled from it at once without a network call.
                    UserBean1 userInfo = (UserBean1) data.getSerializableExtra("userInfo");
                    UserBean1.ObjBean obj = userInfo.getObj();
                    updateUi(obj);
                    // An empty stored stuNo means the profile is incomplete. The flag stops the
                    // onResume that follows this result from opening PerfectActivity a second
                    // time.
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("stuNo"))) {
                        perfectPrompted = true;
                        startActivity(new Intent(getActivity(), PerfectActivity.class));
                    }
                }
                break;
            case JUMP_SUTUP:
                if (resultCode == JUMP_SUTUP) {
                    // Resets only the avatar, name, number and points; the follow, fan and note
                    // counts keep their old values.
                    ivHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_head));
                    tvUserName.setText("未登录");
                    tvUserNum.setText("--");
                    tvPoints.setText("0");
                }
                break;
        }
    }

    /**
     * Fills the header from a login result. The name falls back from nickname to uName to msisdn,
     * so an empty nickname with uName "amy" shows "amy", and both empty show the msisdn.
     */
    private void updateUi(UserBean1.ObjBean obj) {
        String url = CommonUtils.fullPicUrl(obj.getHeadPic());
        Glide.with(this).load(url).into(ivHead);
        if (!TextUtils.isEmpty(obj.getNickName())) {
            tvUserName.setText(obj.getNickName());
        } else if (TextUtils.isEmpty(obj.getNickName()) && !TextUtils.isEmpty(obj.getuName())) {
            tvUserName.setText(obj.getuName());
        } else if (TextUtils.isEmpty(obj.getNickName()) && TextUtils.isEmpty(obj.getuName())) {
            // The msisdn is shown with a leading space here, while setUserInfor shows it without
            // one.
            tvUserName.setText(" " + obj.getMsisdn());
        }
        tvUserNum.setText(String.valueOf(obj.getSNo()));
        tvPoints.setText("" + obj.getPoints());
    }

    /**
     * Fills the header from values stored in SPUtils rather than from a network reply.
     */
    private void initData() {
        String url =  "http://api.campus-service.example:443" +SPUtils.getInstance().getString("headPic");
        Glide.with(this).load(url).into(ivHead);
        tvUserName.setText(SPUtils.getInstance().getString("nickName"));
        tvUserNum.setText(SPUtils.getInstance().getString("msisdn"));
        tvPoints.setText(SPUtils.getInstance().getString("points"));
    }

    /**
     * Runs when the fragment is hidden or shown by a tab switch. When it is shown while logged
     * out, the header gets placeholders; when logged in and online, the info is refreshed; when
     * logged in and offline, the views keep their old values.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!isLogin()) {
                ivHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_head));
                tvUserName.setText("未登录");
                tvUserNum.setText("--");
                tvPoints.setText("0");
            } else if (CheckNetwork.isNetworkConnected(getActivity())) {
                // The dialog is passed but not shown here, so this refresh happens without a
                // visible spinner.
                mPresenter.getUserInfor(SPUtils.getInstance().getString("openId"), waitting);

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            if (CheckNetwork.isNetworkConnected(getActivity())) {
                // The waiting dialog stays up until setUserInfor dismisses it.
                waitting.show();
                // report the shown dialog to the GrowingIO agent
                boolean reported = false;
                // Each check asks VdsAgent whether the shown dialog matches a given class. The
                // reported flag lets only the first match be reported, so at most one report call
                // runs per resume.
                if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) waitting);
                    reported = true;
                }
                if (!reported && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) waitting);
                    reported = true;
                }
                if (!reported && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) waitting);
                    reported = true;
                }
                if (!reported && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) waitting);
                }
                mPresenter.getUserInfor(SPUtils.getInstance().getString("openId"), waitting);
                // This check runs on every resume while logged in. Right after a login result has
                // opened the profile screen (onActivityResult), this resume does not open it again.
                if (!perfectPrompted && TextUtils.isEmpty(SPUtils.getInstance().getString("stuNo"))) {
                    startActivity(new Intent(getActivity(), PerfectActivity.class));
                }
                // Cleared here so every later resume checks stuNo again.
                perfectPrompted = false;
            } else {
                ToastUtils.showShort("网络不可用，请检查网络");
            }
        } else {
            // Logged out: unlike onHiddenChanged and the settings result, this path also zeroes
            // the follow, fan and note counts.
            ToastUtils.showShort("未登录，请先登录");
            ivHead.setImageDrawable(getResources().getDrawable(R.drawable.icon_head));
            tvUserName.setText("未登录");
            tvUserNum.setText("--");
            tvPoints.setText("0");
            tvFollowCnt.setText("0");
            tvFansCnt.setText("0");
            tvBlogCnt.setText("0");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setUserInfor(UserInfobean infobean) {
        // Status 0 fills every view. Status 9001 clears the stored data and opens login. Any other
        // status only shows the server message.
        if (infobean.getStatus() == 0) {
            String url = CommonUtils.fullPicUrl(infobean.getObj().getHeadPic());
            Glide.with(this).load(url).into(ivHead);
            if (!TextUtils.isEmpty(infobean.getObj().getNickName())) {
                tvUserName.setText(infobean.getObj().getNickName());
            } else if (TextUtils.isEmpty(infobean.getObj().getNickName()) && !TextUtils.isEmpty(infobean.getObj().getuName())) {
                tvUserName.setText(infobean.getObj().getuName());
            } else if (TextUtils.isEmpty(infobean.getObj().getNickName()) && TextUtils.isEmpty(infobean.getObj().getuName())) {
                tvUserName.setText(infobean.getObj().getMsisdn());
            }
            tvUserNum.setText(infobean.getObj().getsNo());
            tvPoints.setText("" + infobean.getObj().getPoints());
            tvFollowCnt.setText("" + infobean.getObj().getFollowCnt());
            tvFansCnt.setText("" + infobean.getObj().getFansCnt());
            tvBlogCnt.setText("" + infobean.getObj().getBlogCnt());
            // The crown is hidden only when userRank is 0; a rank of 1 or more shows it.
            if (infobean.getObj().getUserRank() == 0) {
                ivCrownVip.setVisibility(View.GONE);
            } else {
                ivCrownVip.setVisibility(View.VISIBLE);
            }
        } else if (infobean.getStatus() == 9001) {
            ToastUtils.showShort(infobean.getMsg());
            delData();
            // Checks the top activity first so a second login screen is not stacked on one that is
            // already open.
            if (!isTopActivity("LoginActivity1")) {
                startActivity(new Intent(getActivity(), LoginActivity1.class));
            }
        } else {
            ToastUtils.showShort(infobean.getMsg());
        }
        // Dismissed after every status branch so the dialog shown in onResume never stays up.
        waitting.dismiss();
    }

    /**
     * Reads only the stored flag; it makes no server check.
     */
    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean("isLogin");
    }

}
