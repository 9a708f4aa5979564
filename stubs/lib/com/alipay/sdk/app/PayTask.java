/* Billing stand-in for the Alipay SDK's PayTask (the SDK is not served here): there is no Alipay
   cashier on this device, so every order comes back unpaid, as cancelled by the user (resultStatus 6001);
   an empty order is refused (4000). It never answers paid. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String CANCELLED = "6001";
    public static final String ORDER_ERROR = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return resultStatus, memo and result, as the Alipay SDK's answer
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo) || activity == null) {
            result.put("resultStatus", ORDER_ERROR);
            result.put("memo", "订单参数错误");
        } else {
            result.put("resultStatus", CANCELLED);
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
