package com.galdarix.haiqu.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.net.JsHelper;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * J23: WebActivity1.loadUrl opens the in-app browser on the page with its title; the page's
 * haiyiJSCallNativeHandler bridge (JsHelper) returns to the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivity1BridgeTest {

    @Test
    public void loadsThePageAndTheBridgeClosesIt() {
        WebActivity1.loadUrl(RuntimeEnvironment.getApplication(), "file:///android_asset/widget/html/about.html", "活动详情");
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity1.class.getName(), started.getComponent().getClassName());

        WebActivity1 activity = Robolectric.buildActivity(WebActivity1.class, started).setup().get();
        assertEquals("活动详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview_detail);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        assertEquals("file:///android_asset/widget/html/about.html", shadow.getLastLoadedUrl());

        JsHelper bridge = (JsHelper) shadow.getJavascriptInterface("haiyiJSCallNativeHandler");
        assertFalse(activity.isFinishing());
        bridge.haiyiJSCallNativeHandler();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
