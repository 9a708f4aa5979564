package com.galdarix.haiqu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdarix.haiqu.host.ServerStandIn;
import com.galdarix.haiqu.net.RetrofitManager;

import org.junit.rules.ExternalResource;

/**
 * Shared by the job tests: the server stand-in with the base-URL setting pointed at it, and a wait that lets
 * replies computed on RxJava's io threads reach the main looper.
 */
public class AppTestRule extends ExternalResource {

    public ServerStandIn server;

    @Override
    protected void before() throws Throwable {
        server = new ServerStandIn();
        RetrofitManager.setBaseUrl(server.start());
    }

    @Override
    protected void after() {
        RetrofitManager.setBaseUrl(null);
        server.stop();
    }

    /** Runs the main looper until the server's answers have been delivered (about two seconds at most). */
    public void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
