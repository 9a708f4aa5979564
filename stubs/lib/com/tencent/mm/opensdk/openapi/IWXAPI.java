/* Billing stand-in for the WeChat open SDK (not served here): the handle through which orders reach the
   WeChat app. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * @return whether the WeChat app took the request
     */
    boolean sendReq(BaseReq req);
}
