/*
 * Stores and reads the app's settings in one private preferences file. setParam picks the put
 * method from the runtime type of the value, and getParam picks the get method from the runtime
 * type of the default. A read must therefore pass a default of the same type as the saved value.
 * Any other type, such as a Double, is stored as its toString text.
 */
package com.synelio.module_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app in one SharedPreferences file; the value's type picks the
 * getter and setter.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null value goes through putString(key, null), which the platform treats the same
            // as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply commits to memory at once and writes to disk in the background, so this returns
        // before the file is written.
        editor.apply();
    }

    /** Returns the saved value, or defaultObject when the key is missing; its type picks the getter. */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // With a non-null default of another type, the text is returned even when the key is
        // missing: a Double default of 1.5 comes back as the String "1.5". Only a null default
        // with a missing key returns null.
        String value = sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        return value == null ? defaultObject : value;
    }

    /** Removes one key. */
    public static void clear(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
