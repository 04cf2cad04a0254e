/*
 * Keeps up to 128 MediaInfo entries in memory, keyed by the last path segment of the source, and
 * shares them through a lazily created singleton. Paths for which isProxyUrl is true are neither
 * stored nor looked up.
 */
package com.zaltatro.common.player.kugouplayer;

import android.util.LruCache;

import com.zaltatro.ultimatetv.util.KGLog;

public class MediaInfoCache {

    public static final String TAG = "MediaInfoCache";

    public static final int MEDIAINFO_CACHE_SIZE = 128;

    public static volatile MediaInfoCache mInstance;

    public LruCache<String, MediaInfo> caches;

    public MediaInfoCache() {
        caches = new LruCache<>(MEDIAINFO_CACHE_SIZE);
    }

    public static MediaInfoCache getInstance() {
        // Creation is double-checked under the class lock, and the volatile field lets other
        // threads see the finished instance.
        if (mInstance == null) {
            synchronized (MediaInfoCache.class) {
                if (mInstance == null) {
                    mInstance = new MediaInfoCache();
                }
            }
        }
        return mInstance;
    }

    private boolean isProxyUrl(String sourcePath) {
        return sourcePath != null && sourcePath.startsWith("127.0.0.1");
    }

    private String trimMvKey(String path)
    {
        if ((path == null) || path.equals("")) {
            return path;
        }
        int pos;
        pos = path.lastIndexOf("/");
        // Only the text after the last slash is kept, so sources with the same file name in
        // different directories share one entry. With no slash, lastIndexOf gives -1 and the whole
        // path is kept.
        path = path.substring(pos + 1);

        if ((path != null) && (path.lastIndexOf(".mp4") > 0) && (path.length() > 20)) {
        }
        return path;
    }

    public void cache(String sourceUrl, MediaInfo mediaInfo) {
        if (isProxyUrl(sourceUrl)) {
            return;
        }

        // A null URL or null MediaInfo is ignored rather than stored.
        if (sourceUrl != null && mediaInfo!= null) {
            String key = trimMvKey(sourceUrl);
            // LruCache<String, MediaInfo> caches 缓存在内存里面，不需要做文件锁
            caches.put(key, mediaInfo);
        }
    }

    public MediaInfo get(String sourceUrl) {
        if (isProxyUrl(sourceUrl)) {
            return null;
        }

        String key = trimMvKey(sourceUrl);

        MediaInfo mediaInfo = caches.get(key);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, (mediaInfo == null ? "未命中缓存->" : "命中缓存->") + key);
        }

        return mediaInfo;
    }

}
