/*
 * Carries one lyric payload: the lyric text, an integer offset and a format string, with a
 * toString that prints only a short preview of the text so long lyrics stay out of logs.
 */
package com.zaltatro.ultimatetv.entity;

import android.text.TextUtils;

/**
 * 歌词
 */
public class LyricContent {
    /**
     * 歌词内容
     */
    public String lyric;
    /**
     * 偏移量
     */
    public int offset;
    /**
     * 歌词格式
     */
    public String format;

    public String getFormat() {
        return format;
    }

    public String getLyric() {
        return lyric;
    }

    public int getOffset() {
        return offset;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        // Keeps at most the first 10 characters and always appends "...", so "abc" prints as
        // "abc...", while a null or empty lyric prints ''.
        return "LyricContent{" +
                "offset=" + offset +
                ", format='" + format + '\'' +
                ", content='" +
                (!TextUtils.isEmpty(lyric) ?
                        lyric.substring(0, Math.min(10, lyric.length())) +"..."
                        :"") + '\'' +
                '}';
    }
}
