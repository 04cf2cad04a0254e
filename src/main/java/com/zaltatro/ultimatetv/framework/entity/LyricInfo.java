/*
 * Describes one lyric entry: an id, a file path, progress, text, format and type, plus start and
 * end times in milliseconds. It is passed as a Parcelable, with writeToParcel and the Parcel
 * constructor sharing one field order. getText turns a null text into an empty string for callers.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LyricInfo implements Parcelable {

    public int id;
    public String path;
    public int progress;
    public String text;
    public int format;

    public int type;
    public int startMs;
    public int endMs;

    public void setText(String text) {
        this.text = text;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public int getEndMs() {
        return endMs;
    }

    public int getStartMs() {
        return startMs;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public int getFormat() {
        return format;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, path, progress, text, type, format, startMs, endMs. Type is written before
     * format, the reverse of their declaration order, and LyricInfo(Parcel) must keep that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeInt(this.progress);
        dest.writeString(this.text);
        dest.writeInt(this.type);
        dest.writeInt(this.format);
        dest.writeInt(this.startMs);
        dest.writeInt(this.endMs);
    }

    public LyricInfo() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEndMs(int endMs) {
        this.endMs = endMs;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    /**
     * Returns "" instead of null, so callers can concatenate the text or take its length without a
     * null check. The field itself may still be null, and writeToParcel writes it unchanged.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    /**
     * Reads the eight values in writeToParcel order; a path or text written as null comes back as
     * null.
     */
    public LyricInfo(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.progress = in.readInt();
        this.text = in.readString();
        this.type = in.readInt();
        this.format = in.readInt();
        this.startMs = in.readInt();
        this.endMs = in.readInt();
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<LyricInfo> CREATOR = new Creator<LyricInfo>() {
        @Override
        public LyricInfo createFromParcel(Parcel source) {
            return new LyricInfo(source);
        }

        @Override
        public LyricInfo[] newArray(int size) {
            return new LyricInfo[size];
        }
    };
}
