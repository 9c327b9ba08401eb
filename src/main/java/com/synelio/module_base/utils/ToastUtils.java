/*
 * Shows toasts through the application context held in BaseApplication.mContext; nothing appears
 * until that context is set. Calls made off the main thread are reposted to the main looper. Each
 * new toast cancels the previous one, which is kept in the static mToast.
 */
package com.synelio.module_base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.synelio.module_base.BaseApplication;

/**
 * Toasts from anywhere, on the main thread, one at a time.
 */
public class ToastUtils {
    private static Toast mToast;

    public static void show(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        if (BaseApplication.mContext != null) {
            showShort(BaseApplication.mContext.getString(resId));
        }
    }

    private static void show(final String text, final int duration) {
        if (BaseApplication.mContext == null || text == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text, duration));
            return;
        }
        if (mToast != null) {
            // Cancelling first replaces the message at once instead of queueing it behind the old
            // one.
            mToast.cancel();
        }
        mToast = Toast.makeText(BaseApplication.mContext, text, duration);
        mToast.show();
    }
}
