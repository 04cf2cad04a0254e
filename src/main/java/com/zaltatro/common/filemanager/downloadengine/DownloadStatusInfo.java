package com.zaltatro.common.filemanager.downloadengine;

/**
 * The progress of one download: bytes done of its size, and its average, current and recent
 * speeds in bytes per second.
 */
public class DownloadStatusInfo {

    public String key;
    public int state;
    public long fileSize;
    public long downloadSize;
    public long validSize;
    public long speedAvg;
    public long speedNow;
    public long speedRecent;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getValidSize() {
        return validSize;
    }

    public void setValidSize(long validSize) {
        this.validSize = validSize;
    }

    public long getAverageSpeed() {
        return speedAvg;
    }

    public void setSpeedAvg(long speedAvg) {
        this.speedAvg = speedAvg;
    }

    public long getSpeedNow() {
        return speedNow;
    }

    public void setSpeedNow(long speedNow) {
        this.speedNow = speedNow;
    }

    public long getSpeedRecent() {
        return speedRecent;
    }

    public void setSpeedRecent(long speedRecent) {
        this.speedRecent = speedRecent;
    }

    @Override
    public String toString() {
        return "DownloadStatusInfo{key='" + key + "', state=" + state + ", downloadSize=" + downloadSize
                + "/" + fileSize + ", speedAvg=" + speedAvg + '}';
    }
}
