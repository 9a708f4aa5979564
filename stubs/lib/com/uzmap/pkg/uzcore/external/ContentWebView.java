/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the web view that shows a page in a
 * dialog; a plain WebView with JavaScript on. */
package com.uzmap.pkg.uzcore.external;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ContentWebView extends WebView {

    public ContentWebView(Activity activity, Dialog dialog) {
        super(activity);
    }

    /**
     * The view fills its dialog, whose window sets the full-screen flags.
     */
    public void setFullScreen(boolean fullScreen) {
    }

    public void setTransparent(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
    }

    public void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * Loads url; name is the engine's name for the page (not used here).
     */
    public void load(String name, String url) {
        loadUrl(url);
    }
}
