/*
 * Checks MainActivity's Home tab and the simple screens its tiles open, using Robolectric and the
 * server AppTestRule provides. start builds MainActivity and settles, so the banner and version
 * requests are answered before any assertion. startedScreen reads the intent the last click
 * started. The tests cover the banner pages, the update dialog against the server's appVersion,
 * the screen each tile starts, and the title and back button of six screens built on their own.
 */
package com.galdarix.haiqu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.host.HomeRoutes;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.ui.home.acticity.ClassTableActivity;
import com.galdarix.haiqu.ui.home.acticity.FastActivity;
import com.galdarix.haiqu.ui.home.acticity.FoodsActivity;
import com.galdarix.haiqu.ui.home.acticity.FunsActivity;
import com.galdarix.haiqu.ui.home.acticity.MakeFriendsActivity;
import com.galdarix.haiqu.ui.home.acticity.ShoppingActivity;
import com.galdarix.haiqu.ui.home.acticity.ShowerActivity;
import com.galdarix.haiqu.ui.home.acticity.SignActivity;
import com.galdarix.haiqu.ui.home.acticity.WalletActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.utils.APKVersionCodeUtils;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Home tab of MainActivity (banners, update check, tiles) and the plain screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class HomeTabTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.settle();
        return main;
    }

    /**
     * Pops the next intent Robolectric recorded, so each call consumes one start. Null means the
     * click started nothing.
     */
    private static String startedScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bannersFromTheServerOpenTheirPageAndANewerVersionIsOffered() {
        MainActivity main = start();
        // The Banner's first child is its ViewPager, and its two pages match the two banners the
        // server returns.
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.bannerAds)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // Clicking a page starts WebActivity1, with the banner's link in mUrl and its title in
        // mTitle.
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity1.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.campus-app.example:443/hdxq.do?hdid=hd1", web.getStringExtra("mUrl"));
        assertEquals("新学期充值有礼", web.getStringExtra("mTitle"));

        // The update dialog shows at start because the server's version differs from the installed
        // one. Its title carries the server's version and its message the server's notes.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本：1.0.1", shadowOf(update).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(update).getMessage().toString());
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerHasTheInstalledVersion() {
        // When the server reports the installed version name, no dialog is created at all.
        app.server.area(HomeRoutes.class).appVersion =
                APKVersionCodeUtils.getVerName(org.robolectric.RuntimeEnvironment.getApplication());
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tilesOpenTheirScreensAndSignInNeedsALogin() {
        MainActivity main = start();
        // tiles and screens are parallel arrays: the tile at index i must start screens[i]. The
        // third tile, sign-in, leads to LoginActivity1 while nobody is logged in.
        int[] tiles = {R.id.layout_xizao, R.id.layout_zhiyinshui, R.id.layout_qiandao, R.id.layout_kebiao,
                R.id.layout_jiaoyou, R.id.layout_canyin, R.id.layout_yvle, R.id.layout_gouwu};
        Class<?>[] screens = {ShowerActivity.class, WalletActivity.class, LoginActivity1.class, ClassTableActivity.class,
                MakeFriendsActivity.class, FoodsActivity.class, FunsActivity.class, ShoppingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            app.click(main.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), startedScreen(main));
        }
        // After logging in, the same sign-in tile starts SignActivity instead.
        app.logIn("13600000001", 20, "0");
        app.click(main.findViewById(R.id.layout_qiandao));
        assertEquals(SignActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void plainScreensShowTheirTitleAndGoBack() {
        Class<?>[] screens = {FoodsActivity.class, FunsActivity.class, MakeFriendsActivity.class, FastActivity.class,
                ClassTableActivity.class, ShoppingActivity.class};
        String[] titles = {"餐饮", "娱乐", "交友", "快捷支付", "课程表", "购物"};
        for (int i = 0; i < screens.length; i++) {
            // The cast is needed because screens holds Class<?>, though all six entries are
            // Activity subclasses.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], new Intent()).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            app.click(screen.findViewById(R.id.iv_back));
            // The simple class name is the failure message, so an assertion failure names the
            // screen that did not finish.
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }
}
