/*
 * Holds a lyric type and a time offset and moves them through a Parcel as an int followed by a
 * long.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KGLyricPositionEntity implements Parcelable {
    /**
     * Source-only grouping of the lyricType constants; no runtime check exists, so any int can be
     * stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LyricType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    public int lyricType = LyricType.VALUE_0;
    public long offset = 0;

    public KGLyricPositionEntity() {
    }

    public int getLyricType() {
        return lyricType;
    }

    public long getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "KGLyricPositionEntity [ LyricType=" + lyricType + ", Offset=" + offset + " ]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lyricType);
        dest.writeLong(this.offset);
    }

    public static final Parcelable.Creator<KGLyricPositionEntity> CREATOR = new Parcelable.Creator<KGLyricPositionEntity>() {
        @Override
        public KGLyricPositionEntity createFromParcel(Parcel source) {
            // Built through the setters, reading the int and then the long to match writeToParcel.
            KGLyricPositionEntity dao = new KGLyricPositionEntity();
            dao.setLyricType(source.readInt());
            dao.setOffset(source.readLong());
            return dao;
        }

        @Override
        public KGLyricPositionEntity[] newArray(int size) {
            return new KGLyricPositionEntity[size];
        }
    };

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    // 反序列化

    public void readFromParcel(Parcel source) {
        // Refills an existing instance in the same int-then-long order; a parcel written in
        // another order would put offset bytes into the type.
        this.lyricType = source.readInt();
        this.offset = source.readLong();
    }
}
