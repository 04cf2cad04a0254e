package com.zaltatro.common.filemanager.downloadengine;

import app.download.DownloadState;

import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;

/**
 * A state change of one download: the state (a DownloadState ordinal), its error code (0 for
 * none), where the file ended up, and, for a finished download, its statistics.
 */
public class DownloadStateInfo {

    /**
     * Size and average speed of a finished download.
     */
    public static class Statistics {
        public long fileSize;
        public long avgSpeed;

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(long avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public NetInfo netInfo;

        public NetInfo getNetInfo() {
            return netInfo;
        }

        public void setNetInfo(NetInfo netInfo) {
            this.netInfo = netInfo;
        }
    }

    /**
     * Where a download's data came from: the remote addresses (comma-separated, first one used
     * most) and one record per HTTP request.
     */
    public static class NetInfo {
        public String remoteIps;
        public URLStatInfo[] urlStats;

        public String getRemoteIps() {
            return remoteIps;
        }

        public void setRemoteIps(String remoteIps) {
            this.remoteIps = remoteIps;
        }

        public URLStatInfo[] getUrlStats() {
            return urlStats;
        }

        public void setUrlStats(URLStatInfo[] urlStats) {
            this.urlStats = urlStats;
        }
    }

    public String key;
    public int state;
    public int error;
    public String errorDetail;
    public String targetPath;
    public boolean convert;
    public Statistics statistics;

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

    /**
     * The state as a DownloadState; an ordinal out of range reads as FILE_DOWNLOAD_STATE_NONE.
     */
    public DownloadState getDownloadState() {
        DownloadState[] states = DownloadState.values();
        return state >= 0 && state < states.length ? states[state] : DownloadState.FILE_DOWNLOAD_STATE_NONE;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /**
     * Whether the file at the target path still has to be converted to its final form.
     */
    public boolean needConvert() {
        return convert;
    }

    public void setNeedConvert(boolean convert) {
        this.convert = convert;
    }

    public void createStatistics() {
        statistics = new Statistics();
    }

    public Statistics getStatistics() {
        return statistics;
    }

    @Override
    public String toString() {
        return "DownloadStateInfo{key='" + key + "', state=" + state + ", error=" + error
                + ", targetPath='" + targetPath + "'}";
    }
}
