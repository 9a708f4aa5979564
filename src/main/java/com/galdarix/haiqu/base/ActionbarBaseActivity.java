/*
 * Serves as the base for screens driven by a presenter. onCreate sets the theme and a tinted
 * translucent status bar, inflates the subclass layout, lets the subclass inject its presenter,
 * binds views, attaches the presenter, then calls initView, and onDestroy undoes this. It meets
 * the view contract with a lazily created loading dialog, which is also reported to an analytics
 * agent, and with toast messages. Static helpers reset saved user fields and build a prefixed
 * Base64 password string. Instance helpers open the picture selector for the gallery or the
 * camera.
 */
package com.galdarix.haiqu.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.alipayutils.Base64;
import com.galdarix.haiqu.im.manager.SystemBarTintManager;
import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Random;

/**
 * T is the presenter type; mPresenter has to be assigned during initInjector, otherwise attachView
 * and detachView skip it silently.
 */
public abstract class ActionbarBaseActivity<T extends BaseContract.BaseContractPresenter> extends RxAppCompatActivity implements BaseContract.BaseContractView {
    protected Context mContext;
    protected T mPresenter;

    /**
     * Created on the first showLoading and set back to null by hideLoading, so each hide-then-show
     * cycle builds a new dialog instance.
     */
    private SpotsDialog loadingDialog;
    private Unbinder unbinder;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        this.setTheme(R.style.ImMainTheme);
        Window win = getWindow();
        // Making the status bar translucent lets content draw under it, and the tint manager below
        // then paints that area with actionBarDark so it keeps a solid colour.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setFlags(bits, bits);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.actionBarDark);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The layout must be inflated before ButterKnife.bind, because binding looks up views in
        // the current content view.
        setContentView(getLayoutId());
        // Runs before attachView so that a presenter created here is the one attached to this
        // view.
        initInjector();
        unbinder = ButterKnife.bind(this);
        attachView();
        initView();
    }
    protected abstract void initView();

    protected abstract int getLayoutId();
    protected abstract void initInjector();
    @Override
    protected void onDestroy() {
        // Dismisses any visible loading dialog before the window goes away; detachView then runs
        // after views are unbound, so the presenter can no longer reach this screen.
        hideLoading();
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
        detachView();
    }
    @Override
    public void showLoading() {
        // Reuses the current dialog and calls show only when it is not already visible, so
        // repeated calls do not stack dialogs.
        if(loadingDialog==null){
            loadingDialog = new SpotsDialog(this);
        }
        if(!loadingDialog.isShowing()){
            SpotsDialog dialog = loadingDialog;
            dialog.show();
            // GrowingIO 统计：按实际类型上报弹窗显示
            boolean tracked = false;
            // The agent checks are tried in order and the tracked flag stops later checks once one
            // has reported, so a single show is reported at most once.
            if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/waitingdialog/SpotsDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog!=null&&loadingDialog.isShowing()) {
            // Cancels only a dialog that is showing; if it was created but never shown, the
            // reference is kept.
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
    public void reTry() {

    }


    @Override
    public <P> LifecycleTransformer<P> bindToLife() {
        // Exposes the RxLifecycle transformer so presenters can tie their streams to this
        // activity's lifecycle.
        return bindToLifecycle();
    }
    private void attachView(){
        if(mPresenter!=null){
            mPresenter.attachView(this);
        }
    }
    private void detachView(){
        if(mPresenter!=null){
            mPresenter.detachView();
        }
    }

    /**
     * Evaluated once when the class loads and shared by every subclass, so later changes are not
     * picked up.
     */
    public static String imei = PhoneUtils.getIMEI();



    /**
     * 清空本地保存的用户信息，并标记为未登录
     */
    public static void delData() {
        // Each key is overwritten with an empty string rather than removed, so readers see ""
        // instead of a missing value; only isLogin is stored as a boolean.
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
        SPUtils.getInstance().put("isLogin", false);
    }

    // 随机位数 + 随机数字前缀 + Base64 编码的密码
    public static String base64Pwd(String pwd) {
        String newStr = "";
        String arrStr = Base64.encode(pwd.getBytes());
        Random random = new Random();
        // firstNum is between 1 and 9, and the loop appends that many digits, each between 1 and
        // firstNum. For example, with firstNum 3 and digits 2, 1, 3, the prefix becomes "3213".
        int firstNum = random.nextInt(9) + 1;
        for (int i = 0; i < firstNum; i++) {
            newStr += (random.nextInt(firstNum) + 1);
        }
        // Putting the count first means a reader can take the first character, n, skip the n
        // digits after it, and read the remaining text as the encoded password.
        newStr = firstNum + newStr;
        newStr += arrStr;
        return newStr;
    }
    public void JumpActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * Used only by openCamera; both gallery methods pass ofImage directly.
     */
    private int chooseMode = PictureMimeType.ofAll();//图片选择模式
    private int maxSelectNum = 9;//图片可选张数

    /**
     * The same settings as the other overload, except that the caller's max replaces the default
     * limit of 9.
     */
    public void openGallery(Activity activity, List<LocalMedia> selectionData, int max) {//相册选择
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(max)// 最大图片选数
                .minSelectNum(1)// 最小选择数
                .imageSpanCount(4)// 每行显示列数
                .selectionMode(PictureConfig.MULTIPLE)//单选：PictureConfig.SINGLE    多选：PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否开启相机
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)  //图片加载宽高
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 1:1 可自定义
                .selectionMedia(selectionData)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调方法onActivityResult code
    }
    /**
     * Uses maxSelectNum, so at most 9 items can be selected; the result comes back to
     * onActivityResult with request code 188.
     */
    public void openGallery(Activity activity, List<LocalMedia> selectionData) {//相册选择
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选数
                .minSelectNum(1)// 最小选择数
                .imageSpanCount(4)// 每行显示列数
                .selectionMode(PictureConfig.MULTIPLE)//单选：PictureConfig.SINGLE    多选：PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否开启相机
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)  //图片加载宽高
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 1:1 可自定义
                .selectionMedia(selectionData)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调方法onActivityResult code
    }

    /**
     * Unlike the gallery methods, this one passes chooseMode and uses previewEggs, but it returns
     * results with the same request code 188, so onActivityResult cannot tell which picker
     * produced them.
     */
    public void openCamera(Activity activity, List<LocalMedia> selectionData) {//拍照
        PictureSelector.create(activity)
                .openCamera(chooseMode)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .maxSelectNum(maxSelectNum)// 最大图片选数
                .minSelectNum(1)// 最小选择数
                .selectionMode(PictureConfig.MULTIPLE)//单选：PictureConfig.SINGLE    多选：PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否开启相机
                .compress(true)// 是否压缩
                .glideOverride(160, 160)  //图片加载宽高
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 1:1 可自定义
                .selectionMedia(selectionData)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调方法onActivityResult code
    }
}
