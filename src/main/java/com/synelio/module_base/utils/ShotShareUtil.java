package com.synelio.module_base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Screenshots of the current screen, saved to a file for sharing.
 */
public class ShotShareUtil {

    /** Draws the activity's window into a bitmap of its size. */
    public static Bitmap screenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap to the file; recycle frees it afterwards. True when written. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.isRecycled()) {
            return false;
        }
        boolean ret = false;
        try (OutputStream os = new FileOutputStream(file)) {
            ret = src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }
}
