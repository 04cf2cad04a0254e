package com.zaltatro.ultimatetv.framework.filemanager.entity;

import app.download.DownloadState;

/**
 * A snapshot of one download job for its listeners: the job, the file it fetches, its state and
 * how far it got.
 */
public class KGDownloadingInfo {

    public long jobId;
    public long uniqueId;
    public long resourceId;
    public DownloadState state;
    public long fileSize;
    public long downloadedSize;
    public String cacheKey;
    public String fileKey;
    public String queueType;

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getQueueType() {
        return queueType;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    @Override
    public String toString() {
        return "KGDownloadingInfo{jobId=" + jobId + ", fileKey='" + fileKey + "', state=" + state
                + ", " + downloadedSize + "/" + fileSize + ", queueType='" + queueType + "'}";
    }
}
