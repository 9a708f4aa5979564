/*
 * Collects the seven PayReq fields in WXPayBuilder and sends them to WeChat through the open SDK.
 * build() only wraps the builder; toWXPayNotSign then creates and registers an IWXAPI for the app
 * id, stops with a toast when WeChat is not installed, copies each field into a PayReq unchanged
 * and calls sendReq.
 */
package com.galdarix.haiqu.wxapi;

import android.app.Activity;

import com.galdarix.haiqu.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat Pay order that the server already signed to the WeChat SDK.
 */
public class MyWXPayUtils {

    /**
     * Held by reference, so setters called on the same builder after build() change what the next
     * toWXPayNotSign sends.
     */
    private final WXPayBuilder builder;

    private MyWXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sends the server-signed order (no signing here).
     */
    public void toWXPayNotSign(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, builder.appId);
        api.registerApp(builder.appId);
        // Checked after registerApp; when WeChat is missing no request is built at all.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("未安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // Only a refused sendReq is reported here, with a toast.
        if (!api.sendReq(req)) {
            ToastUtils.showShort("微信支付失败");
        }
    }

    /**
     * No field is checked: one left unset reaches the PayReq as null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public MyWXPayUtils build() {
            return new MyWXPayUtils(this);
        }
    }
}
