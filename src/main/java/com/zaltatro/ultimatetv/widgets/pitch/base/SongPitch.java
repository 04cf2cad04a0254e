/*
 * One pitch note of a song, holding its start time, duration, pitch value, index and raw pitch,
 * with setters for each. It implements Parcelable so notes can travel in a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.zaltatro.ultimatetv.widgets.pitch.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SongPitch implements Parcelable {
    public int startTime;
    public int duration;
    public int pitch;
    public int index;
    public int rawPitch;
    public SongPitch() {
    }

    public int getDuration() {return duration;}

    public int getPitch() {return pitch;}

    public int getIndex() {return index;}

    public int getStartTime() {return startTime;}

    @Override
    public String toString() {
        // The end time is derived rather than stored: startTime 1000 and duration 250 print
        // endTime=1250.
        return "SongPitch{" +
                "pitch=" + pitch +
                ", startTime=" + startTime +
                ", endTime=" + (startTime + duration) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is startTime, duration, pitch, index and must match the reads in the
        // Parcel constructor. Reordering one side without the other shifts every value into the
        // wrong field.
        dest.writeInt(startTime);
        dest.writeInt(duration);
        dest.writeInt(pitch);
        dest.writeInt(index);

    }

    /**
     * 构造函数
     *
     * @param mDuration 持续时间
     * @param mPitch  音高
     * @param mStartTime    开始时间
     */
    public SongPitch(int mDuration, int mPitch, int mStartTime) {
        this.duration = mDuration;
        this.pitch = mPitch;
        this.startTime = mStartTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getRawPitch() {return rawPitch;}

    public void setRawPitch(int rawPitch) {
        this.rawPitch = rawPitch;
    }


    /**
     * The Parcelable contract requires this static field; it rebuilds each note through the Parcel
     * constructor.
     */
    public static final Creator<SongPitch> CREATOR = new Creator<SongPitch>() {

        @Override
        public SongPitch createFromParcel(Parcel source) {
            return new SongPitch( source);
        }

        @Override
        public SongPitch[] newArray(int size) {
            return new SongPitch[size];
        }
    };

    public SongPitch(Parcel source) {
        // Reads must follow the order used in writeToParcel.
        this.startTime = source.readInt();
        this.duration = source.readInt();
        this.pitch = source.readInt();
        this.index = source.readInt();

    }

}
