/*
 * Receives JPush broadcasts and dispatches on the intent action: the extras are first logged
 * through printBundle, then the matching branch logs its own values and, for registration, custom
 * messages and received notifications, posts an event on the default EventBus. Opened
 * notifications hand their extras string to MessageJumpUtils.getUriByPushExtras. Actions not
 * listed are only logged.
 */
package com.synelio.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.synelio.app.model.Message;
import com.synelio.app.utils.MessageJumpUtils;
import com.synelio.user.model.RegistrationIdEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Shared log tag for every message written by this receiver.
     */
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Everything below sits inside one catch that logs all exceptions, so a failure skips
        // the remaining steps.
        try {
            // If the intent has no extras, bundle is null and printBundle throws on keySet; the
            // outer catch then logs it and no branch runs.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // The registration id read above is only logged; the event is built with no
                // arguments.
                EventBus.getDefault().post(new RegistrationIdEvent());

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

                // Custom messages post a CountEvent, while received notifications below post a
                // SetMessageCount instead.
                EventBus.getDefault().post(new Message.CountEvent());

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                receivingNotification(context, bundle);

                EventBus.getDefault().post(new Message.SetMessageCount());

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // Passes the raw extras string, which is null if the key is absent.
                MessageJumpUtils.getUriByPushExtras(extras);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] onReceive failed - " + intent.getAction(), e);
        }
    }

    /**
     * Builds one line per bundle key for logging; the notification id is read as an int and the
     * connection flag as a boolean so they print as typed values. An extras key is expanded into
     * one line per JSON key, so {"type":"2","id":"9"} gives lines ending in [type - 2] and [id -
     * 9].
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // Null or empty extras add no line at all; only an info log notes it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor is the only call here that can throw
                    // JSONException, so malformed extras add no line and the loop goes on with the
                    // next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key prints through Bundle.get and string concatenation, so a null
                // value shows as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    //接收通知
    private void receivingNotification(Context context, Bundle bundle) {
    }

    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Any exception from parsing the extras, including a malformed string, is caught and
        // logged as a warning rather than thrown.
        try {
            JSONObject jsonObject = new JSONObject(extras);
            jsonObject.optString("myKey");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
        }
    }
}
