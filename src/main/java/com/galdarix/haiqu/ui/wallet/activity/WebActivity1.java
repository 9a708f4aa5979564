/*
 * Shows one web page inside the app, taking its URL and title from the Intent extras that loadUrl
 * writes and initInjector reads. initView uses those values, so it needs initInjector to come
 * first. A WebViewClient decides where each navigation goes, and a WebChromeClient feeds progress,
 * the page title and full-screen video into the IWebPageView methods. The customView and
 * customViewCallback pair records whether a full-screen view is showing. goBack, used by both the
 * toolbar button and the back key, first closes that view, then steps back in history, and
 * finishes only last.
 */
package com.galdarix.haiqu.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.net.JsHelper;
import com.galdarix.haiqu.view.config.IWebPageView;

/**
 * In-app browser: promotions, banners, agreements and the quick-pay cashier. The page may call
 * haiyiJSCallNativeHandler.haiyiJSCallNativeHandler() (JsHelper) to return to the wallet.
 */
public class WebActivity1 extends BaseActivity implements IWebPageView {

    /**
     * Written by loadUrl and read by initInjector, so both ends must use the same keys.
     */
    private static final String EXTRA_URL = "mUrl";
    private static final String EXTRA_TITLE = "mTitle";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.webview_detail)
    WebView webView;
    @BindView(R.id.video_fullView)
    FrameLayout videoFullView;

    private String mUrl;
    private String mTitle;
    /**
     * Non-null exactly while a full-screen view from the page is shown. onShowCustomView,
     * onHideCustomView and goBack all use it as the flag.
     */
    private View customView;
    /**
     * Must get onCustomViewHidden once when the full-screen view closes, and is nulled after that
     * so it is not called twice.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity1.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A non-Activity context has no task to start in, so NEW_TASK is added. An Activity caller
        // keeps the browser in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web1;
    }

    @Override
    protected void initInjector() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        // A null title shows blank, and onReceivedTitle may fill it later.
        tvTitle.setText(mTitle == null ? "" : mTitle);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The page calls this name as a global object, and onDestroy removes the same name.
        webView.addJavascriptInterface(new JsHelper(this), "haiyiJSCallNativeHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String current = view.getUrl();
                if (url.startsWith("http://") || url.startsWith("https://")
                        || (url.startsWith("file://") && current != null && current.startsWith("file://"))) {
                    view.loadUrl(url);
                } else if (url.startsWith("file://")) {
                    // Local files open only from a page that is itself local.
                    return true;
                } else {
                    // Other schemes (tel:, mailto:, app links) go to whatever handles them.
                    try {
                        // When no app takes the scheme, startActivity throws, and the catch shows
                        // a message instead of crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        showFaild("无法打开此链接");
                    }
                }
                // Every branch reports the URL as handled, so the WebView never loads it on its
                // own.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hindProgressBar();
                showWebView();
                addImageClickListener();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                startProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed by the caller wins. The page's title is used only when none was
                // given or it was empty.
                if (TextUtils.isEmpty(mTitle) && title != null) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second full-screen request while one is showing is refused at once by telling
                // its callback it is hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                // The view goes into the full-size frame before the frame is shown and the page
                // hidden.
                fullViewAddView(view);
                showVideoFullView();
                hindWebView();
            }

            @Override
            public void onHideCustomView() {
                // With nothing recorded this returns at once, so a repeated call does nothing.
                if (customView == null) {
                    return;
                }
                hindVideoFullView();
                showWebView();
                customView = null;
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    /**
     * One back press leaves the video, the next ones step back through history, and the activity
     * finishes only when no history is left.
     */
    private void goBack() {
        if (customView != null) {
            hindVideoFullView();
            showWebView();
            customView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Consumed, so the default back handling never finishes the activity while history
            // remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JsHelper has no image bridge, so taps on page pictures stay with the page.
     */
    @Override
    public void addImageClickListener() {
    }

    @Override
    public void hindProgressBar() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the page through JsHelper on the JavaBridge thread: leaves the browser and returns
     * to the wallet it was opened from.
     */
    @Override
    public void backWallet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void hindWebView() {
        // INVISIBLE rather than GONE keeps the page's place in the layout while the video is on
        // top.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startProgress(int newProgress) {
        // Shown on every update, so the bar reappears when a new load starts. For example, 40
        // shows 40 percent, while 100 or more hides it.
        pbProgress.setVisibility(View.VISIBLE);
        pbProgress.setProgress(newProgress);
        if (newProgress >= 100) {
            hindProgressBar();
        }
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        // The children are removed first, so the frame is empty for the next full-screen request.
        videoFullView.removeAllViews();
        videoFullView.setVisibility(View.GONE);
    }

    @Override
    public void fullViewAddView(View view) {
        videoFullView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses what the WebView can pause while the activity is not in front.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The bridge is removed and loading stopped before destroy, so the page can no longer
            // reach JsHelper.
            webView.removeJavascriptInterface("haiyiJSCallNativeHandler");
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
