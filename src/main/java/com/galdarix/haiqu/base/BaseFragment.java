/*
 * Fragment counterpart of BaseActivity: inflates the subclass layout once, binds its views with
 * ButterKnife and attaches the injected presenter with this fragment as its view. The presenter is
 * attached in onCreate, before any view exists, while views are bound in onCreateView. onDestroy
 * closes the loading dialog, unbinds and detaches, in that order. The class also carries the same
 * profile-clearing helper as BaseActivity and a check on the current task's top activity.
 */
package com.galdarix.haiqu.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

public abstract class BaseFragment<T extends BaseContract.BaseContractPresenter> extends RxFragment implements BaseContract.BaseContractView {

    private Unbinder unbinder;

    /**
     * 注入presenter
     */
    protected T mPresenter;
    private View mRootView;
    private View mEmptyView;
    private View mErrorView;
    public static String imei = readImei();

    /**
     * Unlike BaseActivity, a RuntimeException from the lookup is caught and imei becomes null, so
     * class initialisation cannot fail on it; readers must allow a null value.
     */
    private static String readImei() {
        try {
            return PhoneUtils.getIMEI();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInjector runs first so the presenter exists when attachView runs. Attachment happens
        // before onCreateView, so the presenter must not touch bound views until initView has been
        // called.
        initInjector();

        attachView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only once. When the fragment's view is recreated, the same root is
        // returned, ButterKnife binds it again (replacing the previous unbinder) and initView runs
        // again.
        inflaterView(inflater, container);
        unbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();

        unbinder.unbind();

        detachView();
    }

    protected abstract void initView(View rootView);

    protected abstract void initInjector();

    @Override
    public void reTry() {

    }

    private SpotsDialog loadingDialog;


    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // Requires the fragment to be attached, because the dialog is built on the host
            // activity.
            loadingDialog = new SpotsDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Only a visible dialog is cancelled and released; a hidden one is kept for reuse.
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
    public <T> LifecycleTransformer<T> bindToLife() {
        // Ends the stream at the fragment lifecycle event opposite the one in which it was
        // subscribed.
        return bindToLifecycle();
    }

    /**
     * 添加View
     */
    private void attachView() {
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

    private void inflaterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        if (mRootView == null) {
            // attachToRoot is false so the container supplies layout params while the fragment
            // manager adds the view itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
    }

    protected abstract int getLayoutId();

    /**
     * Writes the same keys and values as BaseActivity.delData: 22 empty strings followed by
     * isLogin set to false.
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
        SPUtils.getInstance().put("isLogin", false);
    }

    // 栈顶 Activity 的类名是否包含给定字符串
    public boolean isTopActivity(String cmdName) {
        // Requires an attached fragment. getRunningTasks(1) returns at most the front task, and
        // get(0) below assumes it is present.
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = (runningTaskInfos.get(0).topActivity).getClassName();
        // Substring match, e.g. "Main" is true for a top activity class named MainActivity.
        return cmpNameTemp.contains(cmdName);
    }

    /**
     * Starts cls from the host activity through the fragment's own startActivity.
     */
    private void JumpActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }
}
