/*
 * Read-only model of a top-up reply, adding one payload object to the status fields inherited from
 * BaseResponse. Neither class has setters, so the values are whatever the response parser put in
 * them, and obj stays null when the reply had no payload.
 */
package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of a top-up order: the Alipay order text (body) or the WeChat Pay request fields.
 */
public class Topup extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    /**
     * Any field the reply left out reads as null, because nothing here gives defaults.
     */
    public static class ObjBean {

        private String body;
        private String appId;
        private String partner;
        private String prepayId;
        private String nonceStr;
        private String timestamp;
        private String sign;

        public String getBody() {
            return body;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartner() {
            return partner;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
