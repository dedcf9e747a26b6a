package com.lansano.app.android.aixinchou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * The pictures that are sent: compressed copies in the app's cache, deleted once sent.
 */
public class FileUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the picture, at most 1280 pixels on its longer side, into the cache
     * and returns its path; "" when the picture cannot be read.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_SIDE) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        File out = new File(cacheDir(), System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return out.getAbsolutePath();
    }

    private static File cacheDir() {
        File dir = new File(AxcApplication.getInstance().getCacheDir(), "compressed");
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes a compressed copy; addresses and other files are left alone.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith(cacheDir().getAbsolutePath())) {
            new File(path).delete();
        }
    }

    public static void deleteFiles(List<String> paths) {
        for (String path : paths) {
            deleteFile(path);
        }
    }

    public static void deleteFiles(String... paths) {
        for (String path : paths) {
            deleteFile(path);
        }
    }

    public static void deleteImageFiles(List<ImageItem> items) {
        for (ImageItem item : items) {
            deleteFile(item.path);
        }
    }

    /**
     * Puts the compressed copy of a picked picture in the picture's place, among the pictures
     * picked by key and in a grid's list, so that the copy is sent.
     */
    public static void useCompressed(Pair<String, String> compressed, Map<String, String> picked, List<String> grid) {
        if (TextUtils.isEmpty(compressed.second)) {
            return;
        }
        for (Map.Entry<String, String> entry : picked.entrySet()) {
            if (entry.getValue().equals(compressed.first)) {
                entry.setValue(compressed.second);
            }
        }
        int index = grid.indexOf(compressed.first);
        if (index >= 0) {
            grid.set(index, compressed.second);
        }
    }
}
