/*
 * Runnable posted to the UI thread by ImageLoadTask that hands the task's url and the loaded
 * drawable to its callback, doing nothing when the callback is null.
 */
package com.dalsaria.update.util;

import android.graphics.drawable.Drawable;

/**
 * @desc 图片分发任务.
 */

class ImageDeliveryTask implements Runnable {

    final ImageLoadTask loadTask;
    final Drawable drawable;

    public ImageDeliveryTask(ImageLoadTask loadTask,Drawable drawable) {
        this.loadTask = loadTask;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (loadTask.callback != null) {
            loadTask.callback.onImageLoaded(loadTask.url, drawable);
        }
    }
}
