package com.galdarix.haiqu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;
import com.galdarix.haiqu.host.Accounts;

import com.galdarix.haiqu.host.ServerStandIn;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.UserBean1;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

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

    /** A registered user of school 1001 with this balance (yuan) and meter type, logged in as by loginAs. */
    public Accounts.Account logIn(String phone, double money, String sbType) {
        Accounts.Account a = server.accounts().create(phone, "abc123", "1001", "东湖大学", "20230001");
        a.money = money;
        a.sbType = sbType;
        return loginAs(phone, "abc123");
    }

    /**
     * Leaves a logged-in user as LoginActivity1 does: the stand-in's account of phone (made first, at school
     * 1001 "东湖大学" with student number "S" + phone, when the stand-in has none), a password login through
     * the app's ApiService from this device, and the settings LoginActivity1.saveData stores. Returns the account.
     */
    public Accounts.Account loginAs(String phone, String password) {
        Utils.init(RuntimeEnvironment.getApplication());
        Accounts.Account account = server.accounts().byPhone(phone);
        if (account == null) {
            account = server.accounts().create(phone, password, "1001", "东湖大学", "S" + phone);
        }
        // BaseActivity.base64Pwd's form: a digit n, n digits, the Base64 of the password.
        String sent = "11" + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        UserBean1 bean = RetrofitManager.create(ApiService.class)
                .loginOne(phone, sent, PhoneUtils.getIMEI(), Build.MODEL).blockingFirst();
        if (bean.getStatus() != 0) {
            throw new AssertionError("login of " + phone + " failed: " + bean.getMsg());
        }
        UserBean1.ObjBean obj = bean.getObj();
        SharedPreferences.Editor sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit();
        sp.putString("loginPhone", phone);
        sp.putString("userAgreement", obj.getUserAgreement() + "");
        sp.putBoolean("isLogin", true);
        sp.putString("openId", obj.getOpenId());
        sp.putString("points", obj.getPoints() + "");
        sp.putString("Sex", obj.getUSex());
        sp.putString("money", obj.getMoney() + "");
        sp.putString("nickName", obj.getNickName());
        sp.putString("unvObjid", obj.getUnvObjid());
        String headPic = "" + obj.getHeadPic();
        sp.putString("headPic", headPic.startsWith("http") ? headPic : "http://api.app.example:443" + headPic);
        sp.putString("email", obj.getEmail());
        sp.putString("lcmc", obj.getLcmc());
        sp.putString("feelling", obj.getFeelling());
        sp.putInt("userRank", obj.getUserRank());
        sp.putString("school", obj.getUniv());
        sp.putString("idcardNo", obj.getIdCardNo());
        sp.putString("sslmc", obj.getSslmc());
        sp.putString("roomNo", obj.getFjh());
        sp.putString("msisdn", obj.getMsisdn() + "");
        sp.putString("stuNo", obj.getSNo());
        sp.putString("stuName", obj.getuName());
        sp.putString("userId", obj.getUserId());
        sp.putInt("userNumber", obj.getUserNumber());
        sp.putString("sbType", obj.getSbType());
        sp.putString("minMoney", obj.getMinMoney() + "");
        sp.putString("isAdmin", obj.getIsAdmin());
        sp.commit();
        return account;
    }
}
