/*
 * Sends an image or a web page to WeChat through its open SDK. Each public method gets a
 * registered IWXAPI from register, builds a WXMediaMessage with a scaled thumbnail, and passes it
 * to send. send stamps a transaction id and picks the target scene. When WeChat is not installed,
 * register shows a toast and returns null, and nothing is sent.
 */
package com.synelio.module_second_hand.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.synelio.module_base.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享. scene 0 shares to a chat, 1 to the moments.
 */
public class WxShareUtils {
    /**
     * Thumbnails are scaled to exactly this width and height whatever the source ratio, so
     * non-square pictures are stretched.
     */
    private static final int THUMB_SIZE = 150;

    /** Shares a picture. */
    public static void shareImage(Context context, String appId, Bitmap bitmap, int scene) {
        IWXAPI api = register(context, appId);
        // A null bitmap sends nothing and shows no message.
        if (api == null || bitmap == null) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(api, "img", msg, scene);
    }

    /** Shares a web page link with its title, description and thumbnail. */
    public static void shareWeb(Context context, String appId, String url, String title, String description, Bitmap thumb, int scene) {
        IWXAPI api = register(context, appId);
        if (api == null) return;
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        // The thumbnail is optional here; without one, the page is sent with title and description
        // only.
        if (thumb != null) msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        send(api, "webpage", msg, scene);
    }

    private static IWXAPI register(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return null;
        }
        api.registerApp(appId);
        return api;
    }

    private static void send(IWXAPI api, String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current millisecond count tells requests apart, for example
        // "img" followed by the millis value.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only scene 1 targets the moments; 0 or any other value goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
