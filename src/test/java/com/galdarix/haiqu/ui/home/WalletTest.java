/*
 * Robolectric tests of the wallet screens against the test server: the balance, the top-up
 * amounts, the promotions list, top-up orders through three payment channels, refunds and an
 * expired session. Each test logs an account in with a starting balance and opens WalletActivity
 * through open(). Top-ups go through topUpWith(), which presses the top-up button and then a
 * channel in the payment sheet. Results are checked on the screen, on the started intents and
 * toasts, and on the server's HomeRoutes.topUps order records.
 */
package com.galdarix.haiqu.ui.home;

import static com.galdarix.haiqu.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.MainActivity;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.HomeRoutes;
import com.galdarix.haiqu.host.SignedHotWaterApp;
import com.galdarix.haiqu.ui.home.acticity.WalletActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.RefundActivity;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;
import com.galdarix.haiqu.utils.SPUtils;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet (WalletActivity from the Home tab's tile, and the Wallet tab): balance, promotions,
 * amounts, top-up orders paid through the billing stand-ins (which answer unpaid), quick pay, refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedHotWaterApp.class)
public class WalletTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds the activity and lets 100 ms of app time pass, so the server's balance and promotion
     * responses are on screen.
     */
    private WalletActivity open() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        app.idleFor(100);
        return wallet;
    }

    /** The top-up button, then a channel of the payment sheet. */
    private void topUpWith(WalletActivity wallet, int channel) {
        // The payment sheet opens as a DialogFragment, so the channel is clicked inside that
        // fragment's dialog after settling. If several dialog fragments were present, each one
        // would get the click.
        app.click(wallet.findViewById(R.id.bt_topup));
        app.settle();
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).getDialog().findViewById(channel).performClick();
            }
        }
        app.settle();
    }

    @Test
    public void balanceAmountsAndPromotionsComeFromTheServer() {
        Accounts.Account user = app.logIn("13300000001", 20, "0");
        // czje is shown as the recharged total in tv_rechangeMoney, separately from the spendable
        // balance of 20. For example, 120 is formatted as "120.00".
        user.czje = 120;
        WalletActivity wallet = open();
        assertEquals("20.00", text(wallet, R.id.tv_money));
        assertEquals("120.00", text(wallet, R.id.tv_rechangeMoney));
        assertEquals("10元", text(wallet, R.id.r1));
        assertEquals("200元", text(wallet, R.id.r5));

        RecyclerView promotions = Screen.list(wallet.findViewById(R.id.pull_recycler_view));
        assertNotNull(Screen.withText(Screen.row(promotions, 0), "充50送5"));
        // Tapping a promotion opens WebActivity1. Its URL is the app's image string resource
        // followed by api/hdxq.do with the promotion id, here hd1.
        Screen.row(promotions, 0).performClick();
        Intent web = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebActivity1.class.getName(), web.getComponent().getClassName());
        assertEquals(wallet.getString(R.string.image) + "api/hdxq.do?hdid=hd1", web.getStringExtra("mUrl"));
    }

    @Test
    public void weChatTopUpMakesAnOrderWhosePaymentStaysUnpaid() {
        Accounts.Account user = app.logIn("13300000002", 20, "0");
        WalletActivity wallet = open();
        // No amount is tapped first, so the order carries the default of 10 that is checked just
        // below.
        topUpWith(wallet, R.id.wechat);
        HomeRoutes home = app.server.area(HomeRoutes.class);
        HomeRoutes.TopUpOrder order = home.topUps.get(0);
        assertEquals("10", order.amount.toPlainString());
        // The channel code for WeChat is "1"; the Alipay test below expects "0".
        assertEquals("1", order.zfqd);
        assertEquals(1, order.payRequests);
        assertFalse(order.paid);
        // The order number is saved in SPUtils under "ddbh", which links the result of a later
        // payment back to this order.
        assertEquals(order.ddbh, SPUtils.getInstance().getString("ddbh"));
        // The toast says WeChat is not installed on the test device. The payment therefore never
        // completes, and the balance stays at the starting 20.
        assertTrue(ShadowToast.showedToast("未安装微信"));
        assertEquals(20, user.money, 0.001);
    }

    @Test
    public void alipayTopUpComesBackCancelled() throws Exception {
        app.logIn("13300000003", 20, "0");
        WalletActivity wallet = open();
        // r3 selects the 50 amount, which is confirmed on the order below.
        app.click(wallet.findViewById(R.id.r3));
        topUpWith(wallet, R.id.alipay);
        // Polls up to 250 times at 20 ms each, about five seconds in all, and stops as soon as the
        // cancel toast appears.
        for (int i = 0; i < 250 && !"支付已取消".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20); // the Alipay call runs on its own thread
            app.settle();
        }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        HomeRoutes.TopUpOrder order = app.server.area(HomeRoutes.class).topUps.get(0);
        assertEquals("50", order.amount.toPlainString());
        assertEquals("0", order.zfqd);
        assertFalse(order.paid);
    }

    @Test
    public void quickPayOpensTheCashierPageOfTheOrder() {
        app.logIn("13300000004", 20, "0");
        WalletActivity wallet = open();
        // Quick pay starts no SDK. It opens the order's cashier page in WebActivity1 instead.
        topUpWith(wallet, R.id.kuaijie);
        Intent web = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebActivity1.class.getName(), web.getComponent().getClassName());
        assertEquals("快捷支付", web.getStringExtra("mTitle"));
        HomeRoutes.TopUpOrder order = app.server.area(HomeRoutes.class).topUps.get(0);
        // The page is read from the server's own file store by its URL. It must name the amount of
        // 10 and the order number.
        String page = new String(app.server.file(web.getStringExtra("mUrl")).bytes, StandardCharsets.UTF_8);
        assertTrue(page, page.contains("快捷通支付10元"));
        assertTrue(page, page.contains(order.ddbh));
    }

    @Test
    public void refundTakesTheTypedAmountFromTheBalance() {
        Accounts.Account user = app.logIn("13300000005", 20, "0");
        WalletActivity wallet = open();
        // tv_ad opens RefundActivity and passes the current balance, formatted "20.00", as the
        // jine extra.
        app.click(wallet.findViewById(R.id.tv_ad));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20.00", next.getStringExtra("jine"));

        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, next).setup().get();
        app.settle();
        // The first tap is made with the amount field still empty, so it is rejected without any
        // request.
        app.click(refund.findViewById(R.id.btn_refund));
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_refund_money)).setText("5");
        app.click(refund.findViewById(R.id.btn_refund));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());
        // The server balance falls by the typed amount: 20 minus 5 leaves 15.
        assertEquals(15, user.money, 0.001);
    }

    @Test
    public void anUnknownSessionSendsToLogin() {
        app.logIn("13300000006", 20, "0");
        // Replacing openId with a value the server does not know makes the wallet's request fail.
        // The app then routes to the login screen and clears the isLogin flag.
        SPUtils.getInstance().put("openId", "no-such-session");
        WalletActivity wallet = open();
        assertEquals(LoginActivity1.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void theWalletTabShowsTheBalanceToo() {
        app.logIn("13300000007", 42.5, "0");
        // The Wallet tab in MainActivity uses the same tv_money id. The balance of 42.5 is shown
        // with two decimals as "42.50".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.click(main.findViewById(R.id.tab_wallet));
        app.idleFor(100);
        assertEquals("42.50", text(main, R.id.tv_money));
    }
}
