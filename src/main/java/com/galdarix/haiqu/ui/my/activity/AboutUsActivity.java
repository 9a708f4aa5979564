/*
 * Shows an HTML5 page inside an ExternalActivity for the about-us screen. It registers a listener
 * for the "test" event whose onReceive does nothing. The page-start, page-finish and URL-loading
 * hooks only delegate to the superclass, so all page behaviour comes from the base class.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;

/**
 * 关于我们
 */
public class AboutUsActivity extends ExternalActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events named "test" are received, but their payload is ignored.
        Html5EventListener listener = new Html5EventListener("test") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {

            }
        };
        addHtml5EventListener(listener);
    }

    @Override
    protected void onPageStarted(WebViewProvider webViewProvider, String s, Bitmap bitmap) {
        super.onPageStarted(webViewProvider, s, bitmap);
    }

    @Override
    protected void onPageFinished(WebViewProvider webViewProvider, String s) {
        super.onPageFinished(webViewProvider, s);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider webViewProvider, String s) {
        return super.shouldOverrideUrlLoading(webViewProvider, s);
    }
}
