package com.synelio.app.utils;

/**
 * The app's text helpers: module_base's, plus the date of a time.
 */
public class TextUtils extends com.synelio.module_base.utils.TextUtils {
    /** The date part ("2026-12-01") of a time "2026-12-01 10:30:00"; "" for none. */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
