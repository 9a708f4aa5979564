/*
 * Application entry point: stores itself in a static field for global access, and starts the
 * analytics tracker and the utility library on the main thread. It then hands the remaining setup
 * (web container, database, LeXiaoTong SDK, Bluetooth, push and crash handling) to a background
 * thread. onCreate returns without waiting for that thread, so code that runs right after launch
 * cannot assume those parts are ready.
 */
package com.galdarix.haiqu.base;

import android.content.Context;
import android.support.multidex.MultiDex;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.galdarix.sdk.excaughtlibrary.CrashHandler;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzapp.UZApplication;

public class HotWaterApp extends UZApplication {
    private static HotWaterApp mInstance;
    static final String PUSH_HOST = "http://203.0.113.1:18088/api";
    /**
     * APP_ID is handed to the crash handler built in onCreate.
     */
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_KEY = "YOUR_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getters and the background thread below can reach the
        // application.
        mInstance = this;
        MultiDex.install(this);

        // Test and debug modes are both switched on in this tracker configuration.
        GrowingIO.startWithConfiguration(mInstance, new Configuration()
                .setDisableImpression(true)
                .useID()
                .trackAllFragments()
                .setTestMode(true)
                .setDebugMode(true)
                .setChannel("optest")
                .setTrackerHost("https://vds.example"));

        Utils.init(mInstance);
        new Thread() {
            @Override
            public void run() {
                // Everything in this run method executes off the main thread, in the order
                // written.
                APICloud.initialize(mInstance);
                FlowManager.init(mInstance);//数据库

                LeXiaoTongSDK.getInstance().registerApp(getApplicationContext());
                LeXiaoTongSDK.getInstance().init(getApplicationContext());

                BleManager.getInstance().init(mInstance);
                // Allows up to seven Bluetooth devices connected at once, with library logging
                // enabled.
                BleManager.getInstance()
                        .enableLog(true)
                        .setMaxConnectCount(7);

                //极光消息推送
                JPushInterface.setDebugMode(true);
                JPushInterface.init(mInstance);
                //异常crash监听
                CrashHandler crashHandler = new CrashHandler.Builder(mInstance)
                        .appid(APP_ID)
                        .build();
                crashHandler.init();
            }
        }.start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Valid only after onCreate has run; until then mInstance is null.
     */
    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * Returns null if called before onCreate.
     */
    public static HotWaterApp getApplication() {
        return mInstance;
    }

    private void initARouter() {
    }
}
