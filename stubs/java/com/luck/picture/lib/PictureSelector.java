// Stand-in for PictureSelector: the device's own camera or picker app takes the picture; the result is copied to a cache file and returned as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context sContext;
    private static int sMaxSelect = Integer.MAX_VALUE;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and no output file is passed to the camera app, so only the small
     * thumbnail it puts in the result's "data" extra comes back through obtainMultipleResult;
     * PictureSelector runs its own camera screen and returns the full photo.
     */
    public Model openCamera(int mimeType) {
        return new Model(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), true);
    }

    public Model openGallery(int mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return new Model(intent, false);
    }

    /** The options of one pick; crop and compression are left to the picker app. */
    public class Model {
        private final Intent mIntent;
        private final boolean mCamera;
        private int mMax = Integer.MAX_VALUE;

        Model(Intent intent, boolean camera) {
            mIntent = intent;
            mCamera = camera;
        }

        public Model enableCrop(boolean enable) {
            return this;
        }

        public Model compress(boolean compress) {
            return this;
        }

        public Model withAspectRatio(int x, int y) {
            return this;
        }

        public Model circleDimmedLayer(boolean circle) {
            return this;
        }

        public Model maxSelectNum(int max) {
            mMax = max;
            return this;
        }

        public Model selectionMode(int mode) {
            if (!mCamera) mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == PictureConfig.MULTIPLE);
            if (mode == PictureConfig.SINGLE) mMax = 1;
            return this;
        }

        public void forResult(int requestCode) {
            sMaxSelect = mCamera ? 1 : mMax;
            mActivity.startActivityForResult(mIntent, requestCode);
        }
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uris.isEmpty() && thumbnail instanceof Bitmap) {
            File file = cacheFile();
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(media(file.getPath()));
            } catch (Exception ignored) {
            }
        }
        for (Uri uri : uris) {
            // The system picker sets no cap on how many items are chosen, so items past the limit
            // stored by the last forResult are dropped here; PictureSelector stops the user at
            // maxSelectNum inside its own picker screen.
            if (result.size() >= sMaxSelect) break;
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                result.add(media(uri.getPath()));
                continue;
            }
            File file = cacheFile();
            try (InputStream in = sContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                result.add(media(file.getPath()));
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static File cacheFile() {
        return new File(sContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
    }

    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        // The cache copy always goes in compressPath, whatever compress() was given; in
        // PictureSelector compressPath is filled only after compression, and getPath holds the
        // picked file.
        media.setCompressPath(path);
        return media;
    }
}
