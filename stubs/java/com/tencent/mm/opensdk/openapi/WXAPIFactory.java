// Stand-in for the WeChat open SDK: no WeChat app or network here; requests are accepted (sendReq returns true) and logged.
// A sign-in (SendAuth.Req) is answered at once as if the device's WeChat user agreed: no sign-in service, the code
// just names that user (one per device, kept in the app's preferences).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Registration always reports success here, while the WeChat SDK registers the app
                // id with the WeChat app.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, while the WeChat SDK checks whether the WeChat app is
                // installed on the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "sendReq type " + req.getType() + " for " + appId);
                if (req instanceof SendAuth.Req) {
                    SharedPreferences wx = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
                    String user = wx.getString("user", null);
                    // The same code is returned for every sign-in on this device. WeChat instead
                    // gives a new short-lived code each time, which a server exchanges for a
                    // token.
                    if (user == null) wx.edit().putString("user", user = "wx" + UUID.randomUUID().toString().replace("-", "")).apply();
                    context.startActivity(new Intent().setComponent(new ComponentName(context, context.getPackageName() + ".wxapi.WXEntryActivity"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx_type", SendAuth.TYPE).putExtra("wx_errcode", 0)
                            .putExtra("wx_code", user).putExtra("wx_state", ((SendAuth.Req) req).state)
                            .putExtra("wx_transaction", req.transaction));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only sign-in answers are read here; any other intent gives false and the handler
                // is not called.
                if (intent == null || intent.getIntExtra("wx_type", 0) != SendAuth.TYPE) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("wx_errcode", 0);
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                resp.transaction = intent.getStringExtra("wx_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
