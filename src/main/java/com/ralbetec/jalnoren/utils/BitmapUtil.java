/*
 * Each method is one BitmapFactory call on a different source: resource id, asset path or file
 * path. The asset method opens and closes the stream itself.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.io.InputStream;

/**
 * Bitmaps decoded from resources, assets and files; null when there is nothing to decode.
 */
public class BitmapUtil {

    public static Bitmap getBitmapFromResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmapFromAssets(String path) {
        // A missing asset or failed read is caught here, its stack trace printed, and null
        // returned.
        try (InputStream in = BaseHelper.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
