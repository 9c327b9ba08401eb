package com.synelio.module_base;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.module_base.utils.SharedPreferencesUtils;

import java.util.UUID;

/**
 * Base Application of every module: keeps the context and the login state (token, identity)
 * saved in SharedPreferences.
 */
public class BaseApplication extends Application {
    public static Context mContext;
    private static Typeface mDINAlternate;
    private static boolean mDINAlternateLoaded;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        if (!isIsRelease()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    /** True when the app talks to the release server. */
    public static boolean isIsRelease() {
        return "https://api.app.example/app/".equals(BaseAppConst.mBaseUrl);
    }

    public static String getToken() {
        return String.valueOf(SharedPreferencesUtils.getParam(mContext, "TOKEN", ""));
    }

    public static void setToken(String token) {
        SharedPreferencesUtils.setParam(mContext, "TOKEN", token == null ? "" : token);
    }

    public static boolean isLogin() {
        return !"".equals(getToken());
    }

    /** Device id sent with the captcha requests; made once and kept until logout clears it. */
    public static String getUuid() {
        String uuid = String.valueOf(SharedPreferencesUtils.getParam(mContext, "UUID", ""));
        if ("".equals(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.setParam(mContext, "UUID", uuid);
        }
        return uuid;
    }

    /** The user's identity saved by setUserIdentity: "0" none, "1" individual, "2" company. */
    public static String getShopType() {
        return String.valueOf(SharedPreferencesUtils.getParam(mContext, "IDENTITY", "0"));
    }

    public static boolean isPersonalIdentity() {
        return "1".equals(getShopType());
    }

    /** The DIN Alternate typeface from assets/fonts, or null when the app ships none. */
    public static Typeface getDINAlternateText() {
        if (!mDINAlternateLoaded && mContext != null) {
            mDINAlternateLoaded = true;
            try {
                mDINAlternate = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINAlternate-Bold.ttf");
            } catch (RuntimeException e) {
                mDINAlternate = null;
            }
        }
        return mDINAlternate;
    }
}
