package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

/**
 * Reply of a quick-pay order: the cashier page to open.
 */
public class Fastpaybean extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
