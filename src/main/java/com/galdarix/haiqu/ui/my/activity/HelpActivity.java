/*
 * Hosts the help-center web page through the ExternalActivity base class. onCreate registers a
 * listener for the HTML5 event named "test", whose handler ignores what it receives. The
 * page-start, page-finish and URL-override callbacks delegate directly to the superclass, so page
 * loading and link handling keep the base class's behaviour.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;

/**
 * 帮助中心
 */

public class HelpActivity extends ExternalActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addHtml5EventListener(new Html5EventListener("test") {

            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {

            }
        });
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
    protected boolean shouldOverrideUrlLoading(final WebViewProvider webViewProvider, final String url) {
        return super.shouldOverrideUrlLoading(webViewProvider, url);
    }
}
