/*
 * Base for the app's screens: sets up a title-less window with transparent system bars, inflates
 * the subclass layout, binds its views with ButterKnife and attaches the injected presenter with
 * this activity as its view. onCreate runs the subclass hooks in a fixed order: getLayoutId, then
 * initInjector, then view binding, presenter attachment and finally initView. onDestroy closes the
 * loading dialog, unbinds the views and detaches the presenter. The class also implements the
 * shared view callbacks (loading dialog, toasts, RxLifecycle binding) and carries static helpers
 * for the saved login profile, a password prefixing scheme and the media pickers.
 */
package com.galdarix.haiqu.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdarix.haiqu.alipayutils.Base64;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.VirtualKeyboard1;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Random;

public abstract class BaseActivity<T extends BaseContract.BaseContractPresenter> extends RxAppCompatActivity implements BaseContract.BaseContractView {

    private Unbinder unbinder;
    /**
     * Context
     */
    protected Context mContext;

    /**
     * Read once, when the class is first initialised, and shared by every subclass; nothing in
     * this class refreshes it afterwards.
     */
    public static String imei = PhoneUtils.getIMEI();

    /**
     * Media type handed to all four picker methods, so changing it changes what both the gallery
     * and the camera pickers open.
     */
    private int chooseMode = PictureMimeType.ofAll();// 全部

    /**
     * Read only by the two camera pickers; the gallery pickers pass the literal 9, so editing this
     * field leaves them unchanged.
     */
    private int maxSelectNum = 9; //最大图片选择数

    /**
     * 注入presenter
     */
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView runs below, or the platform
        // throws; setNoStatusBar requests the same feature for the same reason.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pan mode shifts the window so the focused field stays visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setNoStatusBar();
        // Stored before any subclass hook runs, so initInjector and initView can already use
        // mContext.
        mContext = this;

        setContentView(getLayoutId());
        // Checked after setContentView because the helper is handed the content view, which holds
        // the layout only once it has been set.
        boolean hasNavigationBar = VirtualKeyboard1.checkDeviceHasNavigationBar(this);
        if (hasNavigationBar) {
            //解决view被底部遮挡虚拟导航栏
            VirtualKeyboard1.assistActivity(findViewById(android.R.id.content));
        }
        // initInjector is expected to assign mPresenter; attachView below skips a null presenter
        // without any error, so a subclass that never assigns it simply gets no attached
        // presenter.
        initInjector();
        // Bound after the layout is set, so every annotated view field is resolved before the
        // presenter is attached and initView runs.
        unbinder = ButterKnife.bind(this);

        attachView();
        // Runs last: views are bound and the presenter already holds this activity, so initView
        // may start presenter requests.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Closes a visible loading dialog while the activity window is still alive.
        hideLoading();
        super.onDestroy();
        // Null when onCreate did not reach ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Detached after the views are unbound; the presenter must not call back into this view
        // after this point.
        detachView();
    }

    protected abstract void initInjector();

    /**
     * Empty by default; screens that offer a retry action override it.
     */
    @Override
    public void reTry() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Created lazily by showLoading and released by hideLoading, so at most one dialog is held per
     * activity.
     */
    private SpotsDialog loadingDialog;

    @Override
    public void showLoading() {
        // A dialog that was closed some other way stays referenced and is shown again here rather
        // than recreated.
        if (loadingDialog == null) {
            loadingDialog = new SpotsDialog(this);
        }
        // Repeated calls while it is visible do nothing, so overlapping requests never stack
        // dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Only a visible dialog is cancelled and released; a hidden one is kept for reuse by
        // showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void showSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showFaild(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <P> LifecycleTransformer<P> bindToLife() {
        // The RxLifecycle transformer ends the stream at the event opposite the one in which it
        // was subscribed, e.g. subscribed during onCreate means disposed at onDestroy.
        return bindToLifecycle();
    }

    /**
     * 添加View
     */
    private void attachView() {
        // Skipped when initInjector left mPresenter null, so screens without a presenter still
        // work.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * 移除View
     */
    private void detachView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 设置状态栏透明
     */
    @SuppressLint("ObsoleteSdkInt")
    public void setNoStatusBar() {
        // Must run before any content is set, since requestFeature throws afterwards; onCreate
        // therefore calls this ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up the layout flags let content draw under both bars, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the transparent colours set below take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flags are cleared because they would take precedence over the
            // explicit bar colours.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            // API 19 and 20 have no bar colour calls, so the translucent flags give the nearest
            // effect; below 19 only the title bar is removed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Clears the stored profile by writing empty strings to 22 keys rather than removing them,
     * then sets isLogin to false. The key list covers every key addData writes.
     */
    public static void delData() {
        SPUtils.getInstance().put("openId", "");
        SPUtils.getInstance().put("background", "");

        SPUtils.getInstance().put("masterSecret", "");
        SPUtils.getInstance().put("points", "");
        SPUtils.getInstance().put("Sex", "");
        SPUtils.getInstance().put("money", "");
        SPUtils.getInstance().put("nickName", "");

        SPUtils.getInstance().put("unvObjid", "");
        SPUtils.getInstance().put("headPic", "");
        SPUtils.getInstance().put("email", "");
        SPUtils.getInstance().put("lcmc", "");
        SPUtils.getInstance().put("feelling", "");

        SPUtils.getInstance().put("school", "");
        SPUtils.getInstance().put("idcardNo", "");
        SPUtils.getInstance().put("sslmc", "");
        SPUtils.getInstance().put("roomNo", "");
        SPUtils.getInstance().put("roomName", "");
        SPUtils.getInstance().put("myAddress", "");
        SPUtils.getInstance().put("msisdn", "");


        SPUtils.getInstance().put("stuNo", "");
        SPUtils.getInstance().put("stuName", "");
        SPUtils.getInstance().put("sbType", "");
        // isLogin is the only boolean reset here and is written after all profile strings are
        // blank.
        SPUtils.getInstance().put("isLogin", false);
    }

    // 登录成功之后保存数据
    public static void addData(UserInfobean userInfoBean) {
        // Copies ten fields from the login response into preferences under keys that delData also
        // clears; isLogin and the other cleared keys are not written here. getObj() is called for
        // every field, so if it returns null the first line throws before anything is saved.
        SPUtils.getInstance().put("openId", userInfoBean.getObj().getOpenId());
        // The key keeps its capital S, the same spelling delData uses.
        SPUtils.getInstance().put("Sex", userInfoBean.getObj().getuSex());
        SPUtils.getInstance().put("nickName", userInfoBean.getObj().getNickName());
        SPUtils.getInstance().put("headPic", userInfoBean.getObj().getHeadPic());
        SPUtils.getInstance().put("idcardNo", userInfoBean.getObj().getIdCardNo());
        SPUtils.getInstance().put("roomName", userInfoBean.getObj().getRoomName());
        SPUtils.getInstance().put("msisdn", userInfoBean.getObj().getMsisdn());

        // The student number and name come from getsNo and getuName but are stored as stuNo and
        // stuName.
        SPUtils.getInstance().put("stuNo", userInfoBean.getObj().getsNo());
        SPUtils.getInstance().put("stuName", userInfoBean.getObj().getuName());
        SPUtils.getInstance().put("myAddress", userInfoBean.getObj().getMyAddress());
    }

    // Base64 编码后, 前面加上随机长度及随机数字前缀
    public static String base64Pwd(String paw) {
        // getBytes uses the platform default charset, and a null password throws here.
        byte[] bytes = paw.getBytes();
        String aaaa = Base64.encode(bytes);
        Random random = new Random();
        // The prefix length le runs from 1 to 9, so it always fits in one leading digit.
        int le = random.nextInt(9) + 1;
        String chang = "";
        for (int i = 0; i < le; i++) {
            // Each filler digit is drawn from 1 to le, so it is also a single digit and the whole
            // prefix is exactly le + 1 characters long.
            int l = random.nextInt(le) + 1;
            chang = chang + l;
        }
        // Example: le = 3 with filler digits 2, 1, 3 returns "3213" followed by the Base64 text;
        // dropping 1 + 3 = 4 leading characters recovers it. A fresh Random per call means the
        // same password gives a different string each time.
        return le + chang + aaaa;
    }

    /**
     * Starts cls on top of this activity with a plain Intent and no extras or flags.
     */
    public void JumpActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    //*******************************************弹窗 start*****************************************************************

    //多图选择
    public void openGallery(Activity context, List<LocalMedia> selectList) {
        // Opens the multi-select gallery on the given activity with selectList preselected. The
        // picked media return to that activity's onActivityResult under
        // PictureConfig.CHOOSE_REQUEST, the code every picker here uses, so the caller cannot tell
        // the pickers apart by request code alone.
        PictureSelector.create(context)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //单图选择
    public void openRadioGallery(Activity context) {
        // Single-select gallery with cropping enabled at 16:9; nothing is preselected, and the
        // result comes back under the same CHOOSE_REQUEST code.
        PictureSelector.create(context)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机拍照
     */
    public void openCamera(Activity context, List<LocalMedia> selectList) {
        // Opens the camera instead of the gallery, using maxSelectNum as the limit and passing
        // selectList so the new shot joins the earlier picks, as the isCamera note describes for
        // multi-select.
        PictureSelector.create(context)
                .openCamera(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false 单选拍照另起activity， 多选照相，照完重新上一次结果加上照的一张
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机拍照 单选并裁剪
     */
    public void openRadioCamera(Activity context) {
        // Single-select camera capture with cropping at 1:1; unlike openCamera it passes no
        // earlier selection.
        PictureSelector.create(context)
                .openCamera(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false 单选拍照另起activity， 多选照相，照完重新上一次结果加上照的一张
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
//*******************************************弹窗 end*****************************************************************
}
