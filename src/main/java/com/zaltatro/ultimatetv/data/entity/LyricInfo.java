/*
 * Stores one accompaniment's lyrics as a Room row keyed by accId, holding the lyric text in
 * content and a saved file path in lyricFilePath. Gson maps the JSON key contenttype onto
 * contentType.
 */
package com.zaltatro.ultimatetv.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.entity.LyricContent;

/**
 * @Description 歌词信息
 */
@Entity
public class LyricInfo {
    /**
     * Primary key; no constructor fills it, so it has to be set with setAccId before insertion.
     */
    @NonNull
    @PrimaryKey
    public String accId;
    @SerializedName("contenttype")
    public int contentType;
    public String lyricFilePath; //歌词文件保存路径
    public long updateTime;
    public int adjust;
    public String fmt;
    public String content;

    public LyricInfo() {

    }

    /**
     * Copies the offset into adjust, the format into fmt and the lyric text into content. accId,
     * contentType, lyricFilePath and updateTime stay unset.
     */
    public LyricInfo(LyricContent content) {
        this.adjust = content.getOffset();
        this.fmt = content.getFormat();
        this.content = content.getLyric();
    }

    @NonNull
    public String getAccId() {
        return accId;
    }

    public void setAccId(@NonNull String accId) {
        this.accId = accId;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLyricFilePath() {
        return lyricFilePath;
    }

    public void setLyricFilePath(String lyricFilePath) {
        this.lyricFilePath = lyricFilePath;
    }


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Shows at most the first ten characters of content followed by "...". For example,
     * "abcdefghijkl" prints as abcdefghij..., a four-letter text still gets the ellipsis, and null
     * or empty prints nothing, so long lyrics never flood a log.
     */
    @Override
    public String toString() {
        return "Lyric{" +
                "accId=" + accId +
                ", adjust=" + adjust +
                ", contentType=" + contentType +
                ", fmt='" + fmt + '\'' +
                ", content='" + (!TextUtils.isEmpty(content) ? (content.substring(0, Math.min(10, content.length())) + "...") : "") + '\'' +
                ", lyricFilePath='" + lyricFilePath + '\'' +
                '}';
    }
}
