/*
 * Shows a user's profile page: a collapsing header with background, avatar, name, signature,
 * counts and a follow/blacklist button, above two tabs holding a user-info fragment and a
 * blog-list fragment. The profile is looked up by the "userId" intent extra or, when that is
 * empty, by the "nickName" extra. Both initView and the UpdateUserInfoEvent subscription ask the
 * presenter for it, and onUserInfoResp stores the bean, replaces userId with the server's id, and
 * pushes the data into the header and both fragments. Taps go through onViewClicked or
 * bottom-sheet dialogs to presenter calls whose results return through the View callbacks; those
 * callbacks edit mUserInfoBean's flag strings so the follow button stays in sync without a
 * refetch. Whether the viewer owns the profile (isMySelf) decides which controls are shown.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.event.UpdateUserInfoEvent;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.Presenter.PersonalInfoMainPresenter;
import com.galdarix.haiqu.ui.my.bean.UserInfoBean;
import com.galdarix.haiqu.ui.my.constract.PersonalInfoMainConstract;
import com.galdarix.haiqu.ui.my.fragment.BlogListFragment;
import com.galdarix.haiqu.ui.my.fragment.UserInfoFragement;
import com.galdarix.haiqu.ui.my.view.EditGroupDialog;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.SelectControl;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalHomeActivity extends BaseActivity<PersonalInfoMainPresenter> implements PersonalInfoMainConstract.View, EditGroupDialog.OnDialogInteractionListener {

    private ImmersionBar mImmersionBar;
    /**
     * userId starts as the intent extra and may be null when only a nickname was passed;
     * onUserInfoResp overwrites it with the server's id. headUrl is cached by updateUserInfo so
     * the chat action can pass the avatar along.
     */
    private String userId, headUrl, nickName;
    /**
     * Null until the first usable profile response, so several click handlers return early while
     * it is null. The follow and blacklist callbacks change its isFollow/isBlank strings ("0" or
     * "1") in place.
     */
    private UserInfoBean mUserInfoBean;
    private PagerAdapter pagerAdapter;
    private SelectControl selectControl;

    /**
     * Loading dialog created in initInjector and handed to the presenter together with the
     * background upload file.
     */
    private SpotsDialog watting;
    /**
     * Subscription to UpdateUserInfoEvent, kept so onDestroy can unregister it.
     */
    private Disposable register;

    /**
     * Report parameters: report() fixes busiType and opType, and each reason button sets reportId
     * before calling the presenter.
     */
    private String busiType, opType, reportId;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_parallax)
    ImageView ivParallax;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_edit_feeling)
    ImageView ivEditFeeling;
    @BindView(R.id.iv_follow_icon)
    ImageView ivFollowIcon;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_feelling)
    TextView tvFeelling;
    @BindView(R.id.tv_follow_cnt)
    TextView tvFollowCnt;
    @BindView(R.id.tv_fans_cnt)
    TextView tvFansCnt;
    @BindView(R.id.tv_blog_cnt)
    TextView tvBlogCnt;
    @BindView(R.id.tv_time_axis)
    TextView tvTimeAxis;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;//折叠标题栏
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.linear_bottom)
    LinearLayout llBottom;

    @BindView(R.id.button_bar_layout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.view_line)
    View viewLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_home_new;
    }

    @Override
    protected void initInjector() {

        selectControl = new SelectControl();
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        mPresenter = new PersonalInfoMainPresenter();
        watting = new SpotsDialog(this);
    }

    @Override
    protected void initView() {
        initImmersionBar();
        // titleBar(mToolbar) makes the toolbar sit below the transparent status bar instead of
        // under it.
        mImmersionBar.titleBar(mToolbar).init();

        tvTimeAxis.setVisibility(View.GONE);

        initViewPager();

        // verticalOffset runs from 0 (expanded) down to minus the scroll range. The parallax image
        // is shifted by the same amount. The bar and blue scrim appear only when the offset
        // exactly equals 200dp minus the toolbar height. For example, at density 3 with a 168px
        // toolbar, that is |offset| == 600 - 168 = 432; every other offset hides the bar and
        // clears the scrim.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            ivParallax.setTranslationY(verticalOffset);
            if (Math.abs(verticalOffset) == SizeUtils.dp2px(200) - mToolbar.getHeight()) {

                buttonBarLayout.setVisibility(View.VISIBLE);
                collapsingToolbarLayout.setContentScrimResource(R.color.theme_blue);
            } else {
                buttonBarLayout.setVisibility(View.INVISIBLE);
                collapsingToolbarLayout.setContentScrimResource(R.color.transparent);
            }
        });

        // First pass at owner-only versus visitor controls, using the intent userId. When the page
        // was opened by nickname only, isMySelf is false here, and onUserInfoResp recomputes it
        // once the real id is known.
        if (isMySelf()) {
            ivEditFeeling.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        } else {
            ivEditFeeling.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        }
        // An id lookup is preferred; the nickname lookup is used only when no id was passed.
        if (!TextUtils.isEmpty(userId)) {
            mPresenter.getUserInfoByUid(userId);
        } else {
            mPresenter.getUserNickNameInfoByUid(nickName);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Refetches the profile whenever any UpdateUserInfoEvent is posted, using the same
        // id-or-nickname rule as initView. By then userId may already hold the id returned by the
        // server.
        register = RxEventBus.getInstance().register(UpdateUserInfoEvent.class, updateUserInfoEvent -> {
            if (!TextUtils.isEmpty(userId)) {
                mPresenter.getUserInfoByUid(userId);
            } else {
                mPresenter.getUserNickNameInfoByUid(nickName);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxEventBus.getInstance().unRegister(register);
    }

    /**
     * Builds the ImmersionBar configuration in one chain and applies it with init(). initView then
     * adds the toolbar as title bar and calls init() again.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()  //透明状态栏，不写默认透明色
                .transparentNavigationBar()  //透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                .transparentBar()             //透明状态栏和导航栏，不写默认状态栏为透明色，导航栏为黑色（设置此方法，fullScreen()方法自动为true）
                .statusBarAlpha(0.3f)  //状态栏透明度，不写默认0.0f
                .navigationBarAlpha(0.4f)  //导航栏透明度，不写默认0.0F
                .barAlpha(0.3f)  //状态栏和导航栏透明度，不写默认0.0f
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor(R.color.black)  //修改flyme OS状态栏字体颜色
                .fullScreen(true)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(true)
                .supportActionBar(true)
                .removeSupportAllView()
                .addTag("tag")  //给以上设置的参数打标记
                .getTag("tag")  //根据tag获得沉浸式参数
                .reset()    //重置所以沉浸式参数
                .keyboardEnable(false)  //解决软键盘与底部输入框冲突问题，默认为false
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                    }
                })
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mImmersionBar.init();
    }

    /**
     * Links the tabs to the pager so tab titles come from PagerAdapter.getPageTitle.
     * selectControl.setIndicator receives the tab layout with 50 and 50. The page-change listener
     * has empty bodies, so nothing reacts to page switches.
     */
    private void initViewPager() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        selectControl.setIndicator(tabLayout, 50, 50);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used. Its compressed path is preferred when
                    // isCompressed() is true, and otherwise the original path is used. The file
                    // goes to uploadBackground along with the loading dialog.
                    File file;
                    if (selectList.get(0).isCompressed()) {
                        file = new File(selectList.get(0).getCompressPath());
                    } else {
                        file = new File(selectList.get(0).getPath());
                    }
                    mPresenter.uploadBackground(file, watting);

                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_follow, R.id.ll_edit_group, R.id.ll_chat, R.id.collapsing_toolbar, R.id.iv_edit_feeling, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_follow:
                if (CommonUtils.needLogin(mContext)) return;
                if (mUserInfoBean == null) return;
                // The follow button doubles as "remove from blacklist" while isBlank is "1".
                // Otherwise it toggles the follow state, passing the current isFollowed() to the
                // presenter.
                if (mUserInfoBean.getIsBlank().equals("1")) { //移除黑名单
                    mPresenter.delBlacklist(userId);
                } else {
                    mPresenter.addOrCancleFollow(isFollowed(), userId);
                }
                break;
            case R.id.ll_edit_group:
                if (CommonUtils.needLogin(mContext)) return;
                // Group editing is offered only for users already followed.
                if (!isFollowed()) return;//未关注
                editGroup();
                break;
            case R.id.ll_chat://跳转聊天页面
                if (CommonUtils.needLogin(mContext)) return;
                if (isMySelf()) {//是自己
                    showFaild("不能和自己聊天哦");
                    return;
                }
                // This local nickName shadows the field and falls back to "" before any profile
                // has loaded.
                String nickName = mUserInfoBean != null ? mUserInfoBean.getNickName() : "";
                CommonUtils.goChatActivity(this, userId, headUrl, nickName);
                break;
            // Tapping the collapsing header opens the background picker, but only on the viewer's
            // own page.
            case R.id.collapsing_toolbar:
                if (isMySelf()) {
                    setBackground();
                }
                break;
            case R.id.iv_edit_feeling:
                if (CommonUtils.needLogin(mContext)) return;
                editFeeling();
                break;
            // The share icon opens the blacklist/report sheet rather than any sharing flow, and
            // only once a profile is loaded.
            case R.id.iv_share:
                if (CommonUtils.needLogin(mContext)) return;
                if (mUserInfoBean == null) return;
                blacklist();
                break;
        }
    }

    /**
     * Bottom sheet with gallery, camera and cancel entries. Each picker entry dismisses the sheet
     * before opening its picker; onActivityResult only acts on a CHOOSE_REQUEST result.
     */
    private void setBackground() {
        NiceDialog.init().setLayoutId(R.layout.report_background_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                openRadioGallery(PersonalHomeActivity.this);
                            }
                        });
                        holder.getView(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                openRadioCamera(PersonalHomeActivity.this);
                            }
                        });

                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Bottom sheet for a visited profile. The first button adds to or removes from the blacklist
     * depending on isBlank, and the second button opens the report reasons.
     */
    private void blacklist() {
        NiceDialog.init().setLayoutId(R.layout.report_draft_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvYes = holder.getView(R.id.tv_yes);
                        TextView tvNo = holder.getView(R.id.tv_no);

                        if (mUserInfoBean.getIsBlank().equals("0")) {//不在黑名单
                            tvYes.setText("加入黑名单");
                        } else {
                            tvYes.setText("移出黑名单");
                        }
                        tvNo.setText("举报");
                        tvYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // isBlank is read again at tap time rather than taken from when
                                // the labels were set, so the action matches the bean's current
                                // state.
                                if (mUserInfoBean.getIsBlank().equals("0")) {
                                    mPresenter.addBlacklist(userId);
                                } else {
                                    mPresenter.delBlacklist(userId);
                                }
                            }
                        });

                        tvNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                report();
                            }
                        });

                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onUserInfoResp(UserInfoBean infoBean) {
        if (infoBean == null) return;

        mUserInfoBean = infoBean;
        if (TextUtils.isEmpty(infoBean.getUserId())) {
            ToastUtils.showShort("无此用户");
            return;
        }
        // userId is replaced before isMySelf and setUserId run, so a page opened by nickname
        // switches to the real id for the ownership check, later refetches, chat, follow and
        // report calls.
        userId = infoBean.getUserId();
        if (isMySelf()) {
            ivEditFeeling.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        } else {
            ivEditFeeling.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        }

        updateUserInfo(infoBean);
        // The adapter's fragment references are refreshed in instantiateItem, so the update
        // reaches the fragment instances the pager actually shows.
        pagerAdapter.getUserInfoFragment().updateUserInfo(infoBean);
        pagerAdapter.blogListFragment.setUserId(userId);
    }

    @Override
    public void onFollowResp(boolean isCancle) {
        showSuccess("操作成功");
        if (isCancle) {//取消关注
            tvFollow.setText("取消关注");
            tvFollow.setTextColor(getResources().getColor(R.color.font_color_gray));
            ivFollowIcon.setImageResource(R.drawable.icon_cancle_follow_personal);
            mUserInfoBean.setIsFollow("1");
        } else {//关注
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.font_color_blue));
            ivFollowIcon.setImageResource(R.drawable.icon_add_follow_personal);
            mUserInfoBean.setIsFollow("0");
        }
    }

    @Override
    public void onFeelingSuccess(String feeling) {
        this.tvFeelling.setText(feeling);
    }

    @Override
    public void addBlacklist(BaseResponse response) {
        if (response.getStatus() == 0) {
            tvFollow.setText("移出黑名单");
            tvFollow.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivFollowIcon.setImageResource(R.drawable.icon_cancle_follow_personal);
            mUserInfoBean.setIsBlank("1");
        } else {
            ToastUtils.showShort("加入黑名单失败");
        }
    }

    @Override
    public void delBlacklist(BaseResponse response) {
        if (response.getStatus() == 0) {
            showSuccess("操作成功");
            mUserInfoBean.setIsBlank("0");//移除黑名单
            if (mUserInfoBean.getIsFollow().equals("1")) {//取消关注
                tvFollow.setText("取消关注");
                tvFollow.setTextColor(getResources().getColor(R.color.font_color_gray));
                ivFollowIcon.setImageResource(R.drawable.icon_cancle_follow_personal);
            } else {//关注
                tvFollow.setText("关注");
                tvFollow.setTextColor(getResources().getColor(R.color.font_color_blue));
                ivFollowIcon.setImageResource(R.drawable.icon_add_follow_personal);
            }
        } else {
            ToastUtils.showShort("移除黑名单失败");
        }
    }

    @Override
    public void setBackground(String background) {
        GlideApp.with(this)
                .load(CommonUtils.fullPicUrl(background))
                .placeholder(R.drawable.icon_personal_main)
                .into(ivParallax);
    }

    @SuppressLint("SetTextI18n")
    private void updateUserInfo(@NonNull UserInfoBean infoBean) {
        if (!TextUtils.isEmpty(infoBean.getBackgroundPic())) {
            GlideApp.with(this)
                    .load(CommonUtils.fullPicUrl(infoBean.getBackgroundPic()))
                    .placeholder(R.drawable.icon_personal_main)
                    .into(ivParallax);
        }

        headUrl = infoBean.getHeadPic();
        Glide.with(this).load(CommonUtils.fullPicUrl(infoBean.getHeadPic())).into(ivHead);

        // A userRank of 0 hides the VIP badge; any other rank shows it.
        if (infoBean.getUserRank() == 0) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }

        tvName.setText(infoBean.getNickName());
        String feeling = infoBean.getFeelling();
        // An empty signature is replaced by the "个性签名" prompt only on the viewer's own page;
        // visitors see an empty line.
        if (TextUtils.isEmpty(feeling) && isMySelf()) {
            feeling = "个性签名";
        }
        tvFeelling.setText(feeling);
        // Each count is concatenated with "" to pass a string. setText(int) would treat the number
        // as a string resource id.
        tvFollowCnt.setText(infoBean.getFollowCnt() + "");
        tvFansCnt.setText(infoBean.getFansCnt() + "");
        tvBlogCnt.setText(infoBean.getBlogCnt() + "");

        // Blacklist state takes priority over follow state. For example, isBlank "1" with isFollow
        // "1" still shows "移出黑名单".
        if (infoBean.getIsBlank().equals("1")) {//是黑名单
            tvFollow.setText("移出黑名单");
            tvFollow.setTextColor(getResources().getColor(R.color.font_color_blue));
            ivFollowIcon.setImageResource(R.drawable.icon_cancle_follow_personal);
        } else if (isFollowed()) {//取消关注
            tvFollow.setText("取消关注");
            tvFollow.setTextColor(getResources().getColor(R.color.font_color_gray));
            ivFollowIcon.setImageResource(R.drawable.icon_cancle_follow_personal);
        } else {//关注
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.font_color_blue));
            ivFollowIcon.setImageResource(R.drawable.icon_add_follow_personal);
        }
    }

    private void editFeeling() {
        // Bottom sheet with a text box for the signature. Publishing sends the text and the dialog
        // to the presenter only when the text is non-empty; an empty text does nothing and leaves
        // the sheet open.
        NiceDialog.init().setLayoutId(R.layout.dialog_publish_content)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.edit_input);
                        TextView tvPublish = holder.getView(R.id.tv_pinglun);
                        tvPublish.setText("发表签名");
                        tvPublish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(editText.getText().toString())) {
                                    mPresenter.updateFeeling(editText.getText().toString(), dialog);
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void editGroup() {
        // Shows the group dialog centred (not as a bottom sheet) and not cancelable by touching
        // outside it.
        EditGroupDialog.init()
                .setShowBottom(false)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Holds the two tab fragments in fixed order: index 0 is user info and index 1 is the blog
     * list. The two lists stay the same length because addFragment appends to both together.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private final List<android.support.v4.app.Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();
        private UserInfoFragement userInfoFragement;
        private BlogListFragment blogListFragment;

        PagerAdapter(FragmentManager fm) {
            super(fm);
            // Both fragments are created with the userId known at construction time, which can be
            // null for a nickname-only page. onUserInfoResp later calls setUserId on the blog list
            // fragment.
            userInfoFragement = UserInfoFragement.newInstance(userId);
            blogListFragment = BlogListFragment.newInstance(userId, true);

            addFragment(userInfoFragement, "用户信息");
            addFragment(blogListFragment, "状态列表");
        }

        private void addFragment(android.support.v4.app.Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof UserInfoFragement) {
                userInfoFragement = (UserInfoFragement) item;
            } else if (item instanceof BlogListFragment) {
                blogListFragment = (BlogListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        UserInfoFragement getUserInfoFragment() {
            return userInfoFragement;
        }

        BlogListFragment getBlogListFragment() {
            return blogListFragment;
        }
    }

    //是否关注
    private boolean isFollowed() {
        return mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.getIsFollow()) && !"0".equals(mUserInfoBean.getIsFollow());
    }

    //是否我自己
    private boolean isMySelf() {
        return !TextUtils.isEmpty(userId) && userId.equals(CommonUtils.getUserId());
    }

    @Override
    public String getUserId_2() {
        return userId;
    }


    private void report() {
        // busiType and opType are fixed to "3" before the sheet opens. Each reason entry dismisses
        // the sheet, sets reportId to "1" through "4", and sends all three together with userId to
        // the presenter.
        busiType = "3";
        opType = "3";
        NiceDialog.init().setLayoutId(R.layout.report_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_guanggao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                reportId = "1";
                                mPresenter.function(userId, busiType, opType, reportId);
                            }
                        });
                        holder.getView(R.id.tv_weifa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                reportId = "2";
                                mPresenter.function(userId, busiType, opType, reportId);
                            }
                        });
                        holder.getView(R.id.tv_seqing).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                reportId = "3";
                                mPresenter.function(userId, busiType, opType, reportId);
                            }
                        });
                        holder.getView(R.id.tv_gongji).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                reportId = "4";
                                mPresenter.function(userId, busiType, opType, reportId);
                            }
                        });
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

}
