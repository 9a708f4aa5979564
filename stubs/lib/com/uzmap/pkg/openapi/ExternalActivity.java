/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): a plain Activity holding a WebView that
 * loads the "startUrl" extra (with the "appParam" extra as its query) and passes the page's start, finish and link loading to the hooks below;
 * the page sends named events through "api.sendEvent(name, extra)" to the listeners added. */
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class ExternalActivity extends Activity {

    private PageView webView;

    private final List<Html5EventListener> html5EventListeners = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new PageView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ExternalActivity.this.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ExternalActivity.this.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ExternalActivity.this.shouldOverrideUrlLoading(webView, url);
            }
        });
        webView.addJavascriptInterface(new EventBridge(), "api");
        setContentView(webView);
        String startUrl = getIntent().getStringExtra("startUrl");
        String appParam = getIntent().getStringExtra("appParam");
        if (startUrl != null) {
            // The page reads its appParam (the engine's api.appParam) from the query string here.
            webView.loadUrl(appParam == null ? startUrl : startUrl + "?" + android.net.Uri.encode(appParam));
        }
    }

    public void addHtml5EventListener(Html5EventListener listener) {
        html5EventListeners.add(listener);
    }

    protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebViewProvider provider, String url) {
    }

    /**
     * @return true when the activity handles the link itself; false lets the page load it
     */
    protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private static class PageView extends WebView implements WebViewProvider {

        PageView(Context context) {
            super(context);
        }
    }

    private class EventBridge {

        @JavascriptInterface
        public void sendEvent(final String name, final String extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Html5EventListener listener : new ArrayList<>(html5EventListeners)) {
                        if (listener.getName().equals(name)) {
                            listener.onReceive(webView, extra);
                        }
                    }
                }
            });
        }
    }
}
