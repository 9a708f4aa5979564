/*
 * Robolectric tests that start each web-page activity and check, through the WebView shadow, the
 * last URL it loaded. The Help case goes through the app: it logs in with the test rule, opens
 * MainActivity on tab 3, clicks the help entry and builds HelpActivity from the intent that click
 * started, so the URL and its query come from what the app put there. About and Feedback are built
 * directly with their startUrl (and appParam) extras. WebActivity1 is driven through its
 * registered JavaScript interface until it finishes.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.net.JsHelper;
import com.galdarix.haiqu.ui.my.activity.AboutUsActivity;
import com.galdarix.haiqu.ui.my.activity.FeedBackActivity;
import com.galdarix.haiqu.ui.my.activity.HelpActivity;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The web pages: Help (from the My tab, asset page with its appParam), About, Feedback, WebActivity1 and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Reads a packaged asset as one UTF-8 string: the delimiter \A matches only at the start of
     * input, so the whole stream is a single token. An asset that cannot be opened throws, and an
     * empty one makes next() throw NoSuchElementException, so a bare call already fails the test.
     */
    private static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    @Test
    public void helpOpensTheAssetPageWithItsAppParam() throws Exception {
        Accounts.Account me = rule.loginAs("13800014001", "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 3)).setup().get();
        rule.settle();
        rule.click(main.findViewById(R.id.rl_bangzhu));
        Intent intent = Screen.nextStarted(main);
        // Built from the started intent so the page and its parameter come from the extras
        // MainActivity set, not from the test.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        WebView page = Screen.find(help.getWindow().getDecorView(), WebView.class);
        // Expected parameter: the logged-in account's openId, a dash and the device IMEI,
        // URL-encoded by Uri.encode after the "?".
        String appParam = me.openId + "-" + com.blankj.utilcode.util.PhoneUtils.getIMEI();
        assertEquals("file:///android_asset/widget/html/help.html?" + android.net.Uri.encode(appParam),
                shadowOf(page).getLastLoadedUrl());
        // Also checks that the page itself reads appParam, so the query is not sent to a page that
        // ignores it.
        assertTrue(asset("widget/html/help.html").contains("appParam"));
    }

    @Test
    public void aboutAndFeedbackLoadTheirPages() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AboutUsActivity.class).putExtra("startUrl", "file:///android_asset/widget/html/about.html")).setup().get();
        assertEquals("file:///android_asset/widget/html/about.html",
                shadowOf(Screen.find(about.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FeedBackActivity.class).putExtra("startUrl", "file:///android_asset/widget/html/feedback.html")
                .putExtra("appParam", "o-1")).setup().get();
        // Feedback appends its appParam extra after "?"; About, given no appParam, loads its
        // startUrl unchanged.
        assertEquals("file:///android_asset/widget/html/feedback.html?o-1",
                shadowOf(Screen.find(feedback.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Unchecked reads: each throws if the asset is missing or empty, so the URLs above point
        // at real pages.
        asset("widget/html/about.html");
        asset("widget/html/feedback.html");
    }

    @Test
    public void webActivityLoadsItsUrlAndTheJsBridgeGoesBack() throws Exception {
        String url = rule.server.rootUrl() + "files/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity1.class)
                .putExtra("mUrl", url).putExtra("mTitle", "活动");
        WebActivity1 web = Robolectric.buildActivity(WebActivity1.class, intent).setup().get();
        WebView page = web.findViewById(R.id.webview_detail);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("活动", Screen.text(root(web), R.id.tv_title));
        // Checked before the bridge call so that the finishing seen at the end is caused by that
        // call.
        assertFalse(web.isFinishing());

        JsHelper bridge = (JsHelper) shadowOf(page).getJavascriptInterface("haiyiJSCallNativeHandler");
        // Called off the main thread, as a WebView calls JavaScript interface methods on its own
        // background thread; join waits for the call to end before the rule settles and the
        // activity is checked.
        Thread js = new Thread(bridge::haiyiJSCallNativeHandler);
        js.start();
        js.join();
        rule.settle();
        assertTrue(web.isFinishing());
    }
}
