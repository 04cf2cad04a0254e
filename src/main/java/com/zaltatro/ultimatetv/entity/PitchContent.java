/*
 * Carries one pitch-notation payload for a song: an MD5 of the song, an integer offset, the pitch
 * text and an int type, with a toString that previews only the start of the pitch text.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

/**
 * 简谱
 */
public class PitchContent {
    /**
     * 歌曲MD5
     */
    public String md5sum;
    /**
     * 偏移量
     */
    public int offset;
    /**
     * 简谱
     */
    public String pitch;
    /**
     * 简谱类型
     */
    public int type;

    public String getMd5sum() {
        return md5sum;
    }

    public int getOffset() {
        return offset;
    }

    public String getPitch() {
        return pitch;
    }

    public int getType() {
        return type;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The pitch text is cut to at most 10 characters and "..." is always appended, so a
        // 4-character pitch prints all 4 then "...", and a null or empty one prints ''.
        return "PitchContent{" +
                ", md5sum='" + md5sum + '\'' +
                ", type=" + type +
                ", offset=" + offset +
                ", pitch='" + (!TextUtils.isEmpty(pitch) ?
                pitch.substring(0, Math.min(10, pitch.length()))+"..." : "") + '\'' +
                '}';
    }
}
