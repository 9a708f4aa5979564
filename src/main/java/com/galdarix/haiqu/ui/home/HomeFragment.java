/*
 * Home screen with an auto-scrolling ad banner, a card pager with shadow and scaling, and
 * shortcuts that open feature screens. When a network is available, initView asks HomePresenter
 * for ads and an update check. The presenter answers through setHomeAds and upDate. Ads are
 * fetched again each time the fragment is shown after being hidden. Shortcut clicks are routed by
 * view id in onViewClicked, and check-in needs a network plus a stored login flag.
 */
package com.galdarix.haiqu.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.adapter.CardFragmentPagerAdapter;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.bean.response.HotNews;
import com.galdarix.haiqu.ui.home.acticity.ClassTableActivity;
import com.galdarix.haiqu.ui.home.acticity.FoodsActivity;
import com.galdarix.haiqu.ui.home.acticity.FunsActivity;
import com.galdarix.haiqu.ui.home.acticity.MakeFriendsActivity;
import com.galdarix.haiqu.ui.home.acticity.ShoppingActivity;
import com.galdarix.haiqu.ui.home.acticity.ShowerActivity;
import com.galdarix.haiqu.ui.home.acticity.SignActivity;
import com.galdarix.haiqu.ui.home.acticity.WalletActivity;
import com.galdarix.haiqu.ui.home.bean.Bannerbean;
import com.galdarix.haiqu.ui.home.bean.UpDateApp;
import com.galdarix.haiqu.ui.home.view.ShadowTransformer;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.utils.APKVersionCodeUtils;
import com.galdarix.haiqu.utils.CheckNetwork;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideImageLoader;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import util.UpdateAppUtils;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    @BindView(R.id.bannerAds)
    Banner bannerAds;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private boolean isShowDownloadProgress;

    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mFragmentCardShadowTransformer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initInjector() {
        mPresenter = new HomePresenter();
    }

    @Override
    protected void initView(View view) {
        // Without a network, neither ads nor the update check is requested and only a toast is
        // shown; the pager below is still built.
        if (CheckNetwork.isNetworkConnected(getActivity())) {
            mPresenter.loadAds("0");
            mPresenter.upDateApp();
        } else {
            ToastUtils.showShort("网络不可用，请检查网络");
        }

        // 底部滚动
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                dpToPixels(2, getActivity()));
        // The transformer and the adapter work on the same pager, and scaling is turned on before
        // the transformer is installed.
        mFragmentCardShadowTransformer = new ShadowTransformer(viewPager, mFragmentCardAdapter);
        mFragmentCardShadowTransformer.enableScaling(true);
        // false keeps the normal child drawing order while pages are transformed.
        viewPager.setPageTransformer(false, mFragmentCardShadowTransformer);
        // 设置缓存的页面数量
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mFragmentCardAdapter);
        onViewClicked(view);
    }

    @Override
    public void setHomeAds(Bannerbean info) {
        // The three lists are filled in server order, so index i in the click handler picks the
        // image, title and link of the same ad.
        final List<String> imageUrls = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        final List<String> ggUrl = new ArrayList<>();
        List<Bannerbean.ObjBean> list = info.getObj();
        for (Bannerbean.ObjBean obj : list) {
            // Picture paths are expanded to full URLs with CommonUtils.fullPicUrl before the image
            // loader receives them.
            imageUrls.add(CommonUtils.fullPicUrl(obj.getPic()));
            titles.add(obj.getGgBt());
            ggUrl.add(obj.getGgUrl());
        }
        bannerAds.setDelayTime(4000).setImages(imageUrls)
                .setBannerTitles(titles)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new GlideImageLoader())
                .start();
        bannerAds.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // The link is a fixed base address followed by this ad's ggUrl, and the ad title
                // becomes the page title.
                String url = "http://api.campus-app.example:443/" + ggUrl.get(i).toString();
                String title = titles.get(i).toString();
                WebActivity1.loadUrl(getActivity(), url, title);
            }
        });
    }

    @Override
    public void upDate(final UpDateApp info) {
        String ver = APKVersionCodeUtils.getVerName(getActivity());
        // Only a status of 0 is acted on; any other status skips the version check.
        if (info.getStatus() == 0) {
            String apkUrl = CommonUtils.fullPicUrl(info.getObj().getUrl());
            // Versions are compared as strings, so any server version name that differs from the
            // installed one, older or newer, shows the prompt.
            if (!info.getObj().getVersion().equals(ver)) {
                // The prompt is not forced, so the user may decline it; the apk path and the
                // update notes come from the server object.
                UpdateAppUtils
                        .from(getActivity())
                        .checkBy(1001)//更新检测方式
                        .serverVersionName(info.getObj().getVersion())
                        .serverVersionCode(2)
                        .apkPath(apkUrl)
                        .updateInfo(info.getObj().getNr())
                        .isForce(false)
                        .update();
            }
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.layout_xizao, R.id.layout_zhiyinshui, R.id.layout_qiandao, R.id.layout_kebiao, R.id.layout_jiaoyou, R.id.layout_canyin, R.id.layout_yvle, R.id.layout_gouwu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_xizao:
                startActivity(new Intent(getContext(), ShowerActivity.class));
                break;
            case R.id.layout_zhiyinshui:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.layout_qiandao:
                if (CheckNetwork.isNetworkConnected(getActivity())) {
                    // Check-in opens SignActivity only when the stored login flag is true, and
                    // opens the login screen otherwise.
                    Intent intent = isLogin() ? new Intent(getContext(), SignActivity.class) : new Intent(getContext(), LoginActivity1.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请连接网络后再试");
                }
                break;
            case R.id.layout_kebiao:
                startActivity(new Intent(getContext(), ClassTableActivity.class));
                break;
            case R.id.layout_jiaoyou:
                startActivity(new Intent(getContext(), MakeFriendsActivity.class));
                break;
            case R.id.layout_canyin:
                startActivity(new Intent(getContext(), FoodsActivity.class));
                break;
            case R.id.layout_yvle:
                startActivity(new Intent(getContext(), FunsActivity.class));
                break;
            case R.id.layout_gouwu:
                startActivity(new Intent(getContext(), ShoppingActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Multiplies by the display density, so 2 dp gives 2.0 px at density 1.0 and 6.0 px at density
     * 3.0, the value passed to the card adapter above.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    public boolean isLogin() {
        // Reads the isLogin flag through SPUtils and falls back to false when it was never stored.
        return SPUtils.getInstance().getBoolean("isLogin", false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the banner ads each time the fragment becomes visible again after being
        // hidden.
        if (!hidden){
            mPresenter.loadAds("0");
        }

    }

    @Override
    public void reTry() {

    }

    @Override
    public void setHotNews(List<HotNews> newsList) {

    }
}
