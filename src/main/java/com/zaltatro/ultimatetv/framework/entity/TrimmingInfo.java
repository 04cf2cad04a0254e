/*
 * Holds the settings and progress for trimming an audio file: source, temporary and output paths,
 * title and artist, channel count, sample rate, bitrate and encoding. It also holds the cut range
 * both in milliseconds and in float seconds, a trim mode, an enabled flag and extra info.
 * CODE_TRIMMING and CODE_TRIMMED name the in-progress and finished states. Instances travel as
 * Parcelables, with writeToParcel and the Parcel constructor sharing one order of 18 values, and
 * can be copied with clone.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TrimmingInfo implements Parcelable, Cloneable {
    //裁剪中
    public static final int CODE_TRIMMING = 1001;
    //裁剪完成
    public static final int CODE_TRIMMED = 1002;
    //裁剪音频相关信息
    //原始路径
    public String sourcePath;
    //输出音频文件名
    public String outputName;
    //输出音频全路径
    public String outputPath;
    //音频通道数
    public int channels;
    //音频标题
    public String title;
    //音频歌手信息
    public String artist;

    //裁剪开始时间
    public long startMs;
    //裁剪结果时长
    public long durationMs;
    //裁剪结束时间
    public long endMs;

    //中间文件路径
    public String tempPath;
    //是否启用，1为启用
    public int enabled = 0;
    //裁剪开始时间，单位秒
    public float startSeconds;
    //裁剪结束时间，单位秒
    public float endSeconds;
    //音频采样率
    public int sampleRate;
    //扩展信息
    public String extraInfo;
    //裁剪模式
    public int trimMode;
    //编码模式
    public int encoding;
    //比特率
    public int bitrate;

    /**
     * Fields start at zero or null, so isEnabled returns false until the public enabled field is
     * set to 1.
     */
    public TrimmingInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getChannels() {
        return channels;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getOutputName() {
        return outputName;
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 and -1 all return false.
     */
    public boolean isEnabled() {
        return enabled == 1;
    }


    public int getSampleRate() {
        return sampleRate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values. endMs is written before durationMs, unlike their declaration order, and
     * the Parcel constructor reads them in that same order. The millisecond and second forms of
     * the range are written as stored; neither is derived from the other here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourcePath);
        dest.writeString(this.outputName);
        dest.writeString(this.outputPath);
        dest.writeInt(this.channels);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeLong(this.startMs);
        dest.writeLong(this.endMs);
        dest.writeLong(this.durationMs);
        dest.writeString(this.tempPath);
        dest.writeInt(this.enabled);
        dest.writeFloat(this.startSeconds);
        dest.writeFloat(this.endSeconds);
        dest.writeInt(this.sampleRate);
        dest.writeString(this.extraInfo);
        dest.writeInt(this.trimMode);
        dest.writeInt(this.encoding);
        dest.writeInt(this.bitrate);
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    /**
     * Object.clone makes a field-by-field copy. Every field is a primitive or an immutable String,
     * so the copy can be changed without affecting the original. Because the class implements
     * Cloneable, super.clone does not throw here and the catch is not reached.
     */
    @Override
    public TrimmingInfo clone() {
        TrimmingInfo trimmingInfo = null;
        try {
            trimmingInfo = (TrimmingInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return trimmingInfo;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Reads in writeToParcel order: three strings, an int, two strings, three longs, a string, an
     * int, two floats, an int, a string, then three ints.
     */
    public TrimmingInfo(Parcel in) {
        this.sourcePath = in.readString();
        this.outputName = in.readString();
        this.outputPath = in.readString();
        this.channels = in.readInt();
        this.title = in.readString();
        this.artist = in.readString();
        this.startMs = in.readLong();
        this.endMs = in.readLong();
        this.durationMs = in.readLong();
        this.tempPath = in.readString();
        this.enabled = in.readInt();
        this.startSeconds = in.readFloat();
        this.endSeconds = in.readFloat();
        this.sampleRate = in.readInt();
        this.extraInfo = in.readString();
        this.trimMode = in.readInt();
        this.encoding = in.readInt();
        this.bitrate = in.readInt();
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public void setSampleRate(int sampleRate) {

        this.sampleRate = sampleRate;
    }

    public int getEncoding() {
        return encoding;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<TrimmingInfo> CREATOR = new Creator<TrimmingInfo>() {
        @Override
        public TrimmingInfo createFromParcel(Parcel source) {
            return new TrimmingInfo(source);
        }

        @Override
        public TrimmingInfo[] newArray(int size) {
            return new TrimmingInfo[size];
        }
    };
}
