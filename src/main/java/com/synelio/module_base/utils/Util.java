/*
 * Static helpers for screens: opening the dialer, a QQ chat or an app market through implicit
 * intents, reading and shrinking bitmaps, and reading and comparing version numbers. An empty
 * number, or a missing QQ or market app, is reported with a short toast instead of reaching the
 * caller as an exception.
 */
package com.synelio.module_base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

    /** Opens the dialer with the number filled in. */
    public static void callPhone(String phone, Context context) {
        if (phone == null || phone.trim().isEmpty()) {
            ToastUtils.showShort("暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // NEW_TASK lets a non-activity context, such as the application context, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a QQ chat with the number, when QQ is installed. */
    public static void callQQ(String qq, Context context) {
        if (qq == null || qq.trim().isEmpty()) {
            ToastUtils.showShort("暂无客服QQ");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("请先安装QQ");
        }
    }

    /**
     * Decodes the image at the URI at full size. It returns null when decoding fails or when
     * opening the stream throws, whether with an IOException or a runtime exception.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Re-encodes as JPEG, lowering the quality until it is at most 32 KB (for share thumbnails). */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 100. The loop also stops at quality 10, even when the
        // output is still over 32 KB, so a large image can end above the limit.
        while (out.size() > 32 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The result is a new bitmap decoded from the JPEG bytes, and the input bitmap is left
        // untouched.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /** The installed app's versionCode, or 0 when it cannot be read. */
    public static int getAppVersionCode(Context context) {
        try {
            // This is the integer versionCode, not the versionName text.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int compareVersion(int versionCode, String version) {
        // The code is compared as a version with one part, so code 12 against "1.2" compares 12
        // with 1 and returns 1.
        return compareVersion(String.valueOf(versionCode), version);
    }

    /** Compares dotted versions part by part as numbers: -1 when v1 is older, 0 same, 1 newer. */
    public static int compareVersion(String v1, String v2) {
        // Missing parts count as 0, so "1.2" equals "1.2.0". Because parts compare as numbers,
        // "1.10" is newer than "1.9".
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        // Non-digits are dropped before parsing, so "3-beta" reads as 3 and an empty part as 0.
        // Digits beyond int range throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Opens the app's page in an app market, or says that none is installed. */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到应用市场");
        }
    }
}
