/*
 * Background Runnable started by ViewUtils.loadImageAsync that downloads the url, decodes it into
 * a Drawable and posts an ImageDeliveryTask to the activity's UI thread. Nothing is delivered when
 * the activity is finishing, or when opening or decoding throws, which is only logged.
 */
package com.dalsaria.update.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

/**
 * @desc 图片加载任务.
 */

class ImageLoadTask implements Runnable {

    final String url;
    final Activity activity;
    final ViewUtils.ImageCallback callback;

    public ImageLoadTask(String url, Activity activity, ViewUtils.ImageCallback callback) {

        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {

        try (InputStream in = new URL(url).openStream()) {
            Drawable drawable = Drawable.createFromStream(in, "image.jpg");

            if (activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new ImageDeliveryTask(this,drawable));

        } catch (Exception e) {
            Logger.error(  "IOException", e.getStackTrace().toString());
        }

    }

}
