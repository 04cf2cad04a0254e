package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * What one HTTP request of a download did: its address, the response code (or the error code when
 * it failed), the bytes it read and how long it took.
 */
public class URLStatInfo {

    public String url;
    public int code;
    public long bytes;
    public long costMillis;

    public URLStatInfo(String url, int code, long bytes, long costMillis) {
        this.url = url;
        this.code = code;
        this.bytes = bytes;
        this.costMillis = costMillis;
    }

    @Override
    public String toString() {
        return "URLStatInfo{url='" + url + "', code=" + code + ", bytes=" + bytes + ", cost=" + costMillis + '}';
    }
}
