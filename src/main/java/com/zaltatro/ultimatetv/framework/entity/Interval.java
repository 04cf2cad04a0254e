/*
 * A pair of long values, start and end, that can pass through a Parcel. writeToParcel writes start
 * and then end, and the Parcel constructor reads them back in that order. No relation between the
 * two is enforced, so end may be less than start.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Interval implements Parcelable {
    public long start;
    public long end;

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(end);
    }

    public static final Creator<Interval> CREATOR = new Creator<Interval>() {
        @Override
        public Interval createFromParcel(Parcel source) {
            return new Interval(source);
        }

        @Override
        public Interval[] newArray(int size) {
            return new Interval[size];
        }
    };

    public Interval() {
    }

    /**
     * Called from CREATOR; the read order must mirror writeToParcel, start first.
     */
    public Interval(Parcel in) {
        this.start = in.readLong();
        this.end = in.readLong();
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setStart(long start) {
        this.start = start;
    }
}
