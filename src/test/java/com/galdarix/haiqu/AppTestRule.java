package com.galdarix.haiqu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdarix.haiqu.host.ServerStandIn;
import com.galdarix.haiqu.net.RetrofitManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
        server = new ServerStandIn();
        RetrofitManager.setBaseUrl(server.start());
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
}
