package com.galdarix.haiqu.alipayutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galdarix.haiqu.utils.ToastUtils;

import java.util.Map;

/**
 * Hands a signed Alipay order to the Alipay SDK (off the main thread, as it requires) and shows its answer.
 */
public class MyALipayUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MyALipayUtils() {
    }

    /**
     * @param orderInfo  the signed order string from the server (getTopup's body)
     * @param outTradeNo the app's order number
     */
    public void toALiPay(final Activity activity, final String orderInfo, final String outTradeNo) {
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils.showShort("订单信息有误");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private static void showResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            ToastUtils.showShort("支付成功");
        } else if ("8000".equals(resultStatus)) {
            ToastUtils.showShort("支付结果确认中");
        } else if ("6001".equals(resultStatus)) {
            ToastUtils.showShort("支付已取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
