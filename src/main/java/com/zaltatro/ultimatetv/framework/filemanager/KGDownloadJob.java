package com.zaltatro.ultimatetv.framework.filemanager;

/**
 * The job a file was queued as: its job id (0 when the file was already downloaded and no job was
 * needed) and the file key.
 */
public class KGDownloadJob {

    public long jobId;
    public String fileKey;

    public KGDownloadJob(long jobId, String fileKey) {
        this.jobId = jobId;
        this.fileKey = fileKey;
    }

    public long getJobId() {
        return jobId;
    }

    public String getFileKey() {
        return fileKey;
    }

    @Override
    public String toString() {
        return "KGDownloadJob{jobId=" + jobId + ", fileKey='" + fileKey + "'}";
    }
}
