/*
 * Lazily builds one Retrofit and caches one proxy per service interface, both against the current
 * base URL; setBaseUrl drops both caches, so the next create rebuilds them. Each request first
 * goes through an interceptor that redirects foreign hosts to the base host. A cookie jar then
 * keeps cookies per host in memory and saves persistent ones to SharedPreferences, reloading the
 * unexpired ones when it is built. setBaseUrl, getBaseUrl and create share the class lock, so a
 * rebuild cannot interleave with a lookup.
 */
package com.galdarix.haiqu.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.HotWaterApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The server's base URL is a setting: by default R.string.image + "api/";
 * setBaseUrl points every service (and the absolute equipment-service URLs of ApiService) elsewhere.
 */
public class RetrofitManager {

    /**
     * Stays null until the first read or set; getBaseUrl fills in the default.
     */
    private static String baseUrl;
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Cleared together with the service cache, so no proxy bound to the old URL is handed out
        // again.
        retrofit = null;
        services.clear();
    }

    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            // Resolved on first use from the app's string resource plus "api/", which keeps the
            // trailing slash that Retrofit requires of a base URL.
            baseUrl = HotWaterApp.getAppContext().getString(R.string.image) + "api/";
        }
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> service) {
        // The cache is keyed by interface class. For example, two getApiService calls return the
        // same proxy until setBaseUrl is called.
        Object api = services.get(service);
        if (api == null) {
            api = getRetrofit().create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    public static ApiService getApiService() {
        return create(ApiService.class);
    }

    public static MsgApiService getMsgApiService() {
        return create(MsgApiService.class);
    }

    public static PicUploadApi getPicApiService() {
        return create(PicUploadApi.class);
    }

    /**
     * Called only from create, under its lock, so one Retrofit is built for each base URL.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, and that surfaces
            // from the first create call.
            final HttpUrl base = HttpUrl.get(getBaseUrl());
            // The host interceptor is added first, so the request interceptor and the cookie jar
            // see the rewritten URL.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new BaseHostInterceptor(base))
                    .addInterceptor(new SimpleRequestInterceptor())
                    .cookieJar(new CookiesManager())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Sends a request for another host (ApiService's absolute equipment-service URLs) to the host of the
     * base URL, keeping its path and query.
     */
    private static class BaseHostInterceptor implements Interceptor {
        private final HttpUrl base;

        BaseHostInterceptor(HttpUrl base) {
            this.base = base;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // A request with the same host and port passes unchanged. A request to any other host,
            // or to another port, goes to the base host and port.
            if (!url.host().equals(base.host()) || url.port() != base.port()) {
                // The scheme is replaced as well, so an http URL is sent as https when the base
                // URL is https.
                url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Keeps the server's cookies per host, in memory and in the "cookies_prefs" settings as serialized
     * OkHttpCookies, so a session cookie outlives the process.
     */
    private static class CookiesManager implements CookieJar {
        private static final String PREFS = "cookies_prefs";
        /**
         * Maps host to (cookie name to cookie). A later cookie with the same name replaces the
         * earlier one for that host, whatever its path.
         */
        private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
        private final SharedPreferences prefs;

        CookiesManager() {
            prefs = HotWaterApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Each stored key has the form host|name. Entries that fail to decode or have expired
            // are skipped, but they stay in the preferences.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Cookie cookie = decode(String.valueOf(entry.getValue()));
                String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    hostCookies(host).put(cookie.name(), cookie);
                }
            }
        }

        private Map<String, Cookie> hostCookies(String host) {
            Map<String, Cookie> map = cookies.get(host);
            if (map == null) {
                map = new HashMap<>();
                cookies.put(host, map);
            }
            return map;
        }

        @Override
        public synchronized void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Cookie cookie : list) {
                String key = url.host() + "|" + cookie.name();
                // An already-expired cookie deletes the stored cookie of that name, both from
                // memory and from the preferences.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    hostCookies(url.host()).remove(cookie.name());
                    editor.remove(key);
                } else {
                    hostCookies(url.host()).put(cookie.name(), cookie);
                    // Only cookies with persistent() true are written. All others live in this map
                    // until the process ends.
                    if (cookie.persistent()) {
                        editor.putString(key, encode(cookie));
                    }
                }
            }
            // One apply commits all of this response's removals and writes together.
            editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            // Looked up by exact host, so a cookie received from one host is never sent to
            // another, even within the same domain. Expired cookies that are still in the map are
            // filtered out here.
            Map<String, Cookie> map = cookies.get(url.host());
            if (map != null) {
                for (Cookie cookie : map.values()) {
                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }

        private static String encode(Cookie cookie) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(new OkHttpCookies(cookie));
                out.close();
                // NO_WRAP keeps the serialized wrapper on one line, as a single preference string.
                return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                return "";
            }
        }

        private static Cookie decode(String text) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
                // Any failure, such as bad Base64, a wrong class or a corrupt stream, returns
                // null, and the constructor then skips that entry.
                return ((OkHttpCookies) in.readObject()).getCookies();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
