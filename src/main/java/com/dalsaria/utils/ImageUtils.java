package com.dalsaria.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.common.AppContextHolder;

/**
 * 图片转换
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
    }
}
