/*
 * Exposes one method to WebView JavaScript; every call shows the same short toast, whatever the
 * message name and data.
 */
package com.galdarix.haiqu.net;

import android.webkit.JavascriptInterface;

import com.galdarix.haiqu.utils.ToastUtils;

public class TextJSInterface {
        // 暴露给H5的接口
        @JavascriptInterface
        public void haiyiJSCallNativeHandler(String msgName, String msgData) {
            ToastUtils.showShort("test");
        }
    }
