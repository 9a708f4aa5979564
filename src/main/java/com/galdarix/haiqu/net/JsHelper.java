/*
 * Exposes one method to WebView JavaScript; calling haiyiJSCallNativeHandler from the page
 * forwards to the wrapped IWebPageView's backWallet.
 */
package com.galdarix.haiqu.net;

import android.webkit.JavascriptInterface;

import com.galdarix.haiqu.view.config.IWebPageView;

/**
 * 提供JS调用方法，供JS使用
 */
public class JsHelper {
    private IWebPageView iWebPageView;

    public JsHelper(IWebPageView iWebPageView) {
        this.iWebPageView = iWebPageView;
    }

    /**
     * 让JS回调该方法
     */
    @JavascriptInterface
    public void haiyiJSCallNativeHandler(){
        // JavaScript-invoked methods run on a WebView background thread, not the main thread.
        iWebPageView.backWallet();
    }
}
