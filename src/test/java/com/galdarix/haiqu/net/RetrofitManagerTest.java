/*
 * Checks how RetrofitManager's class-level base URL decides where the services it hands out send
 * their requests. setUp prepares a Robolectric application and a fresh ServerStandIn. Each test
 * that needs the server starts it, points the base URL at it, and drives ApiService calls
 * synchronously through RxJava's blockingFirst. tearDown puts the base URL back to null and stops
 * the server. Requests the server recorded, and the SMS codes it issued, are read back to confirm
 * which host a call reached.
 */
package com.galdarix.haiqu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.host.ServerStandIn;
import com.galdarix.haiqu.ui.home.bean.waterblue.GetEquReq;
import com.galdarix.haiqu.ui.my.bean.RegisterBean1;
import com.galdarix.haiqu.ui.my.bean.UserBean1;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The base-URL setting: by default R.string.image + "api/"; once pointed at the server stand-in, the
 * services (and ApiService's absolute equipment-service URLs) reach it, with the interceptor's headers.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    /**
     * Created anew for every test in setUp. Only the tests that need it call start(), which
     * returns the base URL to use, and tearDown always stops it.
     */
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any request is built, so the app can read the phone state on this device.
        // The device ("imei") header that the login checks rely on comes from this device.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The utilcode helpers need the application registered before the app's code calls them.
        Utils.init(app);
        server = new ServerStandIn();
    }

    @After
    public void tearDown() {
        // Resetting to null restores the default base URL. defaultBaseIsTheImageHost… asserts that
        // default first, so without this reset the result would depend on which test ran before
        // it.
        RetrofitManager.setBaseUrl(null);
        server.stop();
    }

    /**
     * Builds the password string the tests send: the literal "11" followed by the Base64 of the
     * UTF-8 bytes. For example, sent("pw") gives "11" + "cHc=", which is "11cHc=". Registration
     * and login must use the same encoding for the password to match.
     */
    private static String sent(String password) {
        return "11" + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void defaultBaseIsTheImageHostAndSettingItDropsTheServices() throws Exception {
        // The default is the image host string resource with "api/" appended, checked before
        // anything sets a base URL.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.image) + "api/", RetrofitManager.getBaseUrl());
        ApiService first = RetrofitManager.getApiService();
        // The same instance from getApiService and create shows the service is cached per base URL
        // rather than built per call.
        assertSame(first, RetrofitManager.create(ApiService.class));

        String base = server.start();
        RetrofitManager.setBaseUrl(base);
        assertEquals(base, RetrofitManager.getBaseUrl());
        // After setBaseUrl a different instance comes back, so a changed base URL drops the cached
        // service instead of reusing one bound to the old host.
        assertNotSame(first, RetrofitManager.getApiService());
    }

    @Test
    public void callsReachTheStandInWithTheDeviceHeader() throws Exception {
        RetrofitManager.setBaseUrl(server.start());
        ApiService api = RetrofitManager.getApiService();

        // Status 0 means the server accepted the number and issued a code, which lastSmsCode reads
        // back instead of an SMS being received.
        assertEquals(0, api.sendRegisMesCode("13800000020").blockingFirst().getStatus());
        String code = server.lastSmsCode("13800000020");
        assertNotNull(code);
        // Registers with the issued code and the encoded password. The message is passed as the
        // assertion text so a failure shows the server's reason.
        RegisterBean1 registered = api.register("1001", "S20", "13800000020", sent("pw"), code).blockingFirst();
        assertEquals(registered.getMsg(), 0, registered.getStatus());
        // The openId from registration is the key for the later login and user-info checks.
        String openId = registered.getObj().getOpenId();

        // Registered from this device (the "imei" header), so a password login is enough.
        assertEquals("password", api.loginCheck("13800000020", null).blockingFirst().getObj().getLoginType());
        UserBean1 login = api.loginOne("13800000020", sent("pw"), null, "robolectric").blockingFirst();
        assertEquals(0, login.getStatus());
        assertEquals(openId, login.getObj().getOpenId());

        // create(ApiService.class) reaches the same server as getApiService. The school number
        // given at registration ("S20") comes back for this openId.
        UserInfobean info = RetrofitManager.create(ApiService.class).getUserInfo(openId, null).blockingFirst();
        assertEquals("S20", info.getObj().getsNo());
        // An openId the server does not know answers with status 9001 rather than an error, so
        // blockingFirst returns normally.
        assertEquals(9001, api.getUserInfo("unknown", null).blockingFirst().getStatus());
    }

    @Test
    public void absoluteEquipmentUrlsGoToTheSetHost() throws Exception {
        RetrofitManager.setBaseUrl(server.start());
        try {
            // getEquCmd uses an absolute URL in ApiService. blockingFirst rethrows a failed reply
            // as a RuntimeException, which is swallowed because only the request's arrival is
            // checked.
            RetrofitManager.getApiService().getEquCmd(new GetEquReq()).blockingFirst();
        } catch (RuntimeException answeredWithAnError) {
            // Whatever the stand-in answers, the request must have reached it.
        }
        // Scans every recorded request line for the POST to the equipment path. The recorded list
        // is the assertion message, so a miss shows what did arrive.
        boolean seen = false;
        for (String request : server.requests()) {
            seen |= request.startsWith("POST /HEService.asmx/GetEquCmd");
        }
        assertTrue(server.requests().toString(), seen);
    }
}
