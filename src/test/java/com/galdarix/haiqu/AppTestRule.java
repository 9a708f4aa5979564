package com.galdarix.haiqu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.ServerStandIn;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.utils.SPUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.junit.rules.ExternalResource;

/**
 * Shared by the job tests: the server stand-in with the base-URL setting pointed at it. RxJava's io and main
 * schedulers run in place, so that a screen's call has its answer when the click that made it returns.
 */
public class AppTestRule extends ExternalResource {

    public ServerStandIn server;

    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        awaitAppStart();
        server = new ServerStandIn();
        RetrofitManager.setBaseUrl(server.start());
    }

    /** Waits until HotWaterApp's start-up worker (settings, database, BLE SDK, FastBle) has run, if there is one. */
    private static void awaitAppStart() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.galdarix.haiqu.base.HotWaterApp$")) {
                thread.join(10000);
            }
        }
    }

    @Override
    protected void after() {
        settle(); // ButterKnife's click debounce (a static flag) is lifted by a post: let it run
        RetrofitManager.setBaseUrl(null);
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Runs what the screen posted to the main looper (dialogs, delayed UI work). */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view, then what it posted (ButterKnife takes the next tap only after that). */
    public void click(android.view.View view) {
        view.performClick();
        settle();
    }

    /** Runs the main looper's work due within the next millis (BLE callbacks, delayed posts). */
    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A registered user of school 1001 with this balance (yuan) and meter type, logged in: the settings hold
     * what LoginActivity1.saveData writes from the login reply.
     */
    public Accounts.Account logIn(String phone, double money, String sbType) {
        Accounts.Account a = server.accounts().create(phone, "abc123", "1001", "东湖大学", "20230001");
        a.money = money;
        a.sbType = sbType;
        SPUtils sp = SPUtils.getInstance();
        sp.put("isLogin", true);
        sp.put("loginPhone", phone);
        sp.put("openId", a.openId);
        sp.put("userId", a.userId);
        sp.put("userNumber", a.userNumber);
        sp.put("unvObjid", a.unvObjid);
        sp.put("school", a.univ);
        sp.put("stuNo", a.sNo);
        sp.put("msisdn", a.msisdn);
        sp.put("points", a.points + "");
        sp.put("money", a.money + "");
        sp.put("sbType", a.sbType);
        sp.put("minMoney", a.minMoney + "");
        sp.put("isAdmin", a.isAdmin);
        return a;
    }
}
