package com.zaltatro.ultimatetv.framework.filemanager.entity;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The download record of one KGFile, one row of the KGFileDownloadInfo table (see
 * FileDownloadDaoImpl): where it downloads to, how far it got and its state.
 */
@Keep
@Entity(tableName = "KGFileDownloadInfo")
public class KGFileDownloadInfo {

    @PrimaryKey
    private long fileId;

    private String tempPath;

    private String targetPath;

    private String downloadUrl;

    private String fileHash;

    private String musicHash;

    private String fileKey;

    private long fileSize;

    private long downloadSize;

    private int downloadState;

    private long addTime;

    /**
     * The name of the file being downloaded; not stored.
     */
    @Ignore
    private String fileName;

    public KGFileDownloadInfo() {
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getMusicHash() {
        return musicHash;
    }

    public void setMusicHash(String musicHash) {
        this.musicHash = musicHash;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }


    /**
     * The path the bytes are written to; the same value as {@link #getTempPath()}.
     */
    public String getFilePath() {
        return tempPath;
    }

    public void setFilePath(String filePath) {
        this.tempPath = filePath;
    }

    /**
     * The same value as {@link #getDownloadUrl()}.
     */
    public void setFileUrl(String fileUrl) {
        this.downloadUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The download state (1 is finished); the same value as {@link #getDownloadState()}.
     */
    public int getState() {
        return downloadState;
    }

    public void setState(int state) {
        this.downloadState = state;
    }

    /**
     * The same value as {@link #getDownloadSize()}.
     */
    public long getDownloadedSize() {
        return downloadSize;
    }

    @Override
    public String toString() {
        return "KGFileDownloadInfo{" +
                "fileId=" + fileId +
                ", fileKey='" + fileKey + '\'' +
                ", tempPath='" + tempPath + '\'' +
                ", targetPath='" + targetPath + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", downloadState=" + downloadState +
                '}';
    }
}
