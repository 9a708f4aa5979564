/*
 * Adds three headers to every outgoing OkHttp request: the device IMEI, the stored openId and the
 * app version name, then passes the rebuilt request on down the chain.
 */
package com.galdarix.haiqu.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.base.HotWaterApp;
import com.galdarix.haiqu.utils.APKVersionCodeUtils;
import com.galdarix.haiqu.utils.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc: 请求拦截器
 * <p>
 */

public class SimpleRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        String openId = CommonUtils.getOpenId();
        // OkHttp's addHeader rejects a null value, so a missing openId is sent as an empty header
        // instead of failing the request.
        if (TextUtils.isEmpty(openId)) {
            openId = "";
        }
        requestBuilder.addHeader("imei", PhoneUtils.getIMEI());
        requestBuilder.addHeader("openId", openId);
        requestBuilder.addHeader("version", APKVersionCodeUtils.getVerName(HotWaterApp.getAppContext()));
        // Only the copy built from newBuilder carries the headers; the original chain request is
        // left as it was.
        return chain.proceed(requestBuilder.build());
    }
}
