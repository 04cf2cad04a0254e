package com.zaltatro.common.filemanager.downloadengine;

import java.util.Arrays;

/**
 * One file to download: its key, the path it is written to, the addresses it can be fetched
 * from, and its size (0 while unknown).
 */
public class DownloadFileInfo {

    public String key;
    public String filePath;
    public String[] urls;
    public long fileSize;
    /**
     * Filled by the full constructor; the engine itself reads only key, paths, urls, size and
     * bitrate, the rest travels with the file for its owner.
     */
    public String fileName;
    public String cacheKey;
    public String localPath;
    public boolean resumable;
    public int bitrate;
    public String referer;
    public int duration;
    public String mixId;
    public long hash;
    public String extra;
    public boolean limited;
    public int priority;
    public int retryCount;
    public int sourceType;
    public boolean useCache;
    public String md5;
    public String extension;

    public DownloadFileInfo(String key, String filePath, String[] urls, long fileSize) {
        this.key = key;
        this.filePath = filePath;
        this.urls = urls;
        this.fileSize = fileSize;
    }

    public DownloadFileInfo(String key, String filePath, String[] urls, String fileName, String cacheKey,
                            String localPath, long fileSize, boolean resumable, int bitrate, String referer,
                            int duration, String mixId, long hash, String extra, boolean limited, int priority,
                            int retryCount, int sourceType, boolean useCache, String md5, String extension) {
        this(key, filePath, urls, fileSize);
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.localPath = localPath;
        this.resumable = resumable;
        this.bitrate = bitrate;
        this.referer = referer;
        this.duration = duration;
        this.mixId = mixId;
        this.hash = hash;
        this.extra = extra;
        this.limited = limited;
        this.priority = priority;
        this.retryCount = retryCount;
        this.sourceType = sourceType;
        this.useCache = useCache;
        this.md5 = md5;
        this.extension = extension;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Takes the size the server reports once the size was unknown.
     */
    public void updateFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{key='" + key + "', filePath='" + filePath + "', urls="
                + Arrays.toString(urls) + ", fileSize=" + fileSize + '}';
    }
}
