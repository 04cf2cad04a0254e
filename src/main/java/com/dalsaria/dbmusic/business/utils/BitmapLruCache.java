/*
 * An LRU cache of bitmaps keyed by string, where capacity and entry sizes are both in kilobytes.
 * Capacity is one eighth of the heap limit: a 256 MB heap gives 262144 / 8 = 32768 KB.
 */
package com.dalsaria.dbmusic.business.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public static final String PLAY_LIST_BG_KEY = "PLAY_LIST_BG";
    public BitmapLruCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // Must use the same unit as the capacity. A bitmap under 1 KB counts as 0 and adds nothing
        // to the total.
        return bitmap.getByteCount()/1024;
    }


    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
