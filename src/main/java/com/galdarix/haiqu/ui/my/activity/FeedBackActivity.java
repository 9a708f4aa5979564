/*
 * Hosts a web page through the ExternalActivity base class and keeps the base class's default web
 * handling. onCreate registers a listener for the HTML5 event named "test", whose onReceive
 * ignores the view and payload it is given. The page-start, page-finish and URL-override callbacks
 * each pass their arguments straight to the superclass and return its result.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;

public class FeedBackActivity extends ExternalActivity  {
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
