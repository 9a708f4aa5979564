/*
 * Serves as a shared base for IM screens that are driven by a presenter. onCreate applies the IM
 * theme and a translucent, tinted status bar, hides the support action bar, then obtains a
 * presenter from the subclass's createPresenter and attaches this view to it. onDestroy detaches
 * it. Subclasses also get toast helpers, a RxLifecycle transformer, a shared thread pool for
 * background work, and a preset gallery picker.
 */
package com.galdarix.haiqu.im.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.im.manager.SystemBarTintManager;
import com.galdarix.haiqu.im.manager.ThreadPoolManager;
import com.galdarix.haiqu.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * Type parameter T fixes the presenter type, so subclasses use mPresenter without casting.
 */
public abstract class IMBaseActivity<T extends BaseContract.BaseContractPresenter> extends RxAppCompatActivity implements BaseContract.BaseContractView {
    protected Context mContext;
    private int chooseMode = PictureMimeType.ofAll();
    private int maxSelectNum = 9;
    protected T mPresenter;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The theme is set here, after super.onCreate. Subclasses call setContentView only after
        // this method returns.
        setTheme(R.style.ImMainTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.actionBarDark);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The presenter exists and is attached before control returns to the subclass's onCreate,
        // so subclass setup code can issue presenter calls straight away.
        mPresenter = createPresenter();
        attachView();
    }

    /**
     * Can return null: attachView and detachView both skip a null presenter.
     */
    protected abstract T createPresenter();

    protected void onDestroy() {
        super.onDestroy();
        detachView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void reTry() {

    }

    @Override
    public void showSuccess(String msg) {

    }

    /**
     * Of the BaseContractView callbacks, only the failure callback shows anything to the user. The
     * loading, retry and success hooks do nothing unless a subclass overrides them.
     */
    @Override
    public void showFaild(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Gives presenters a transformer that ends their Rx streams at the matching lifecycle event of
     * this activity.
     */
    public <P> LifecycleTransformer<P> bindToLife() {
        return this.bindToLifecycle();
    }

    private void attachView() {
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
    }

    private void detachView() {
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
        }
    }

    /**
     * Work is handed to the executor of the ThreadPoolManager singleton, so every screen using
     * this shares one pool.
     */
    public void submitTask(Runnable task) {
        ThreadPoolManager.getInstance().getExecutorService().execute(task);
    }

    public void showToast(String toast) {
        ToastUtils.showShort(toast);
    }

    /**
     * 打开相册
     */
    public void openGallery(Activity mContext, List<LocalMedia> selectList) {
        PictureSelector.create(mContext)
                .openGallery(chooseMode)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(188);
    }


}
