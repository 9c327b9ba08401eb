package com.synelio.module_base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.synelio.module_base.BaseApplication;

/**
 * Screen size and unit conversion, read from the application context given to init.
 */
public class GlobalUtils {
    private static Context mContext;

    /** Uses BaseApplication.mContext, which must be set first. */
    public static void init() {
        init(BaseApplication.mContext);
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static DisplayMetrics metrics() {
        Context context = mContext != null ? mContext : BaseApplication.mContext;
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
