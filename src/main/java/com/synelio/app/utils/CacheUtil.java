package com.synelio.app.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders: their size and clearing them.
 */
public class CacheUtil {
    /** The size of the internal and external cache, e.g. "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return format(size);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }

    /** Under one kilobyte reads "0K", which the settings screen takes for an empty cache. */
    private static String format(long size) {
        String[] units = {"KB", "MB", "GB"};
        BigDecimal value = new BigDecimal(size).divide(new BigDecimal(1024));
        if (value.compareTo(BigDecimal.ONE) < 0) return "0K";
        int unit = 0;
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024));
            unit++;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP) + units[unit];
    }
}
