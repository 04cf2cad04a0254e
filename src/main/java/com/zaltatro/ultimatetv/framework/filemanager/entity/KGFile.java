package com.zaltatro.ultimatetv.framework.filemanager.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A downloaded or cached song file, one row of the KGFile table (see FileDaoImpl). fileId is
 * assigned by the database on insert when it is 0.
 */
@Keep
@Entity(tableName = "KGFile")
public class KGFile {

    @PrimaryKey(autoGenerate = true)
    private long fileId;

    private String fileKey;

    private int fileType;

    private String filePath;

    private String fileUrl;

    private long fileSize;

    private String fileHash;

    private String songId;

    private String songName;

    private String singerImg;

    private int qualityType;

    private int duration;

    private String albumId;

    private String albumName;

    private String albumImg;

    private String queueType;

    private long downloadSize;

    private int playCode;

    private int classId;

    /**
     * What the file is (for example 2 for an MV); not stored.
     */
    @Ignore
    private int type;

    /**
     * Where the download was asked from; not stored.
     */
    @Ignore
    private int source;

    public KGFile() {
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getQueueType() {
        return queueType;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getPlayCode() {
        return playCode;
    }

    public void setPlayCode(int playCode) {
        this.playCode = playCode;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * The playable code kept with the file; the same value as {@link #getPlayCode()}.
     */
    public int getPlayableCode() {
        return playCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playCode = playableCode;
    }


    /**
     * The quality the file was made for; the same value as {@link #getQualityType()}.
     */
    public void setQuality(int quality) {
        this.qualityType = quality;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * The id the download engine keys this file's task by: the file id.
     */
    public long getResourceId() {
        return fileId;
    }

    /**
     * The last segment of the file path, or "" without a path.
     */
    public String getFileName() {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf('/');
        return index >= 0 ? filePath.substring(index + 1) : filePath;
    }

    /**
     * The song name for logs and lists, else the file name.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(songName) ? getFileName() : songName;
    }
}
