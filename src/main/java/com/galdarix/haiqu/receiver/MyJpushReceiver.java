/*
 * Handles JPush broadcasts. Each intent's extras are first parsed into the title, url and act
 * fields, then the action string is matched. Registration, custom-message and
 * notification-received actions are only logged. A notification-opened action uses the act value
 * to start one of four message activities. The fields are instance state written by
 * getUrlAndTitleFromBundle before the dispatch reads them, so that parse must run first.
 */
package com.galdarix.haiqu.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.galdarix.haiqu.ui.message.activity.AtMeActivity;
import com.galdarix.haiqu.ui.message.activity.CommentMsgActivity;
import com.galdarix.haiqu.ui.message.activity.PraiseMsgActivity;
import com.galdarix.haiqu.ui.message.activity.SysMsgActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {

    /**
     * Log tag shared by every log call in this receiver.
     */
    private static final String TAG = "JIGUANG-log";
    private String title;
    private String url;
    /**
     * Value of the "act" key in the push extras JSON; it selects which screen opens when a
     * notification is tapped.
     */
    private String act;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Runs before the action checks so act is filled in by the time the NOTIFICATION_OPENED
        // branch reads it.
        getUrlAndTitleFromBundle(bundle);
        Log.d(TAG, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            // Switching on a null String throws NullPointerException, so a tap whose extras had no
            // readable act stops here.
            if (act == null) {
                return;
            }
            // Codes "1" to "4" map to the at-me, comment, praise and system message screens; "5",
            // "6" and any other value open nothing.
            switch (act) {
                case "1":
                    JumpActivity(context, AtMeActivity.class);
                    break;
                case "2":
                    JumpActivity(context, CommentMsgActivity.class);
                    break;
                case "3":
                    JumpActivity(context, PraiseMsgActivity.class);
                    break;
                case "4":
                    JumpActivity(context, SysMsgActivity.class);
                    break;
                case "5":
                    break;
                case "6":
                    break;
            }


        }

    }

    /**
     * 获取 JSON 中的 URL.
     */
    private static String printBundle(Bundle bundle, String url) {
        // Appends a line for every bundle entry to sb. For the EXTRA entry each JSON key also
        // overwrites url, so the result is the value of the key visited last, or the url argument
        // when there is no parseable EXTRA.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA string is skipped, since new JSONObject would throw on
                // it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        url = json.optString(myKey);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return url;
    }

    /**
     * 获取 JSON 中的 URL.
     */
    private void getUrlAndTitleFromBundle(Bundle bundle) {
        // Scans every extra key; only the EXTRA JSON and the notification title are kept, and any
        // other key is ignored.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.e(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    // getString throws JSONException when "act" is absent, so the catch below runs
                    // and the url loop is skipped for that message.
                    act = json.getString("act");

                    // Each key overwrites url, so url ends with the value of the last key the
                    // iterator returns, e.g. extras {"act":"2","link":"x"} give act "2" and url
                    // either "2" or "x" depending on key order.
                    while (it.hasNext()) {
                        String myKey = it.next();
                        url = json.optString(myKey);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else if (key.equals("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")) {
                title = (String) bundle.get("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            }
        }

    }

    public void JumpActivity(Context context,Class<? extends Activity>cls){
        // Uses ActivityUtils rather than the receiver's context to start the screen; the intent
        // only names the target class and carries no extras.
        ActivityUtils.startActivity(new Intent(context,cls));

    }
}
