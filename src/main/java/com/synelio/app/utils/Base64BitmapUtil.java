package com.synelio.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Pictures sent as Base64 text.
 */
public class Base64BitmapUtil {
    /** Decodes a Base64 picture (a "data:image/...;base64," prefix is allowed); null if unreadable. */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
