/*
 * Describes one recording: its file, state, MIME type, start and end times, total and recorded
 * durations, tag, task and session ids, a speed factor, and two lists of Interval. It is filled
 * through setters or the public fields and passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor share one order of 13 values. The two lists are nested
 * Parcelables, so Interval.CREATOR has to read back exactly what each Interval writes.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordParam implements Parcelable {
    //录音文件路径
    public String filePath;
    //录音状态
    public int state = 0;
    //录音文件的mimetype
    public String mimeType = null;
    //录音开始时间
    public long startTime = 0;
    //录音结束时间
    public long endTime = 0;
    //录音总时长
    public long totalDuration = 0;
    //录音实际时长
    public long recordedDuration = 0;
    //标识该录音信息的标签
    public String tag = null;

    //录制任务id
    public String taskId;
    //录制会话id
    public String sessionId;

    /**
     * Defaults to 1.0 and travels through the Parcel as a double. Like taskId and sessionId, it
     * has no getter or setter here, so callers use the field directly.
     */
    public double speed = 1D;

    /**
     * Both lists may be null. The setters store the caller's list by reference, so later changes
     * to that list show through the getters.
     */
    public List<Interval> intervals;
    public List<Interval> excludedIntervals;

    public void setState(int state) {
        this.state = state;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getState() {
        return state;
    }

    public List<Interval> getExcludedIntervals() {
        return excludedIntervals;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRecordedDuration() {
        return recordedDuration;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Times and durations are written as longs and speed as a double. Each list is written as a
     * typed list, which records a null list differently from an empty one, so the two stay
     * distinct after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeInt(this.state);
        dest.writeString(this.mimeType);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.totalDuration);
        dest.writeLong(this.recordedDuration);
        dest.writeString(this.tag);
        dest.writeString(this.taskId);
        dest.writeString(this.sessionId);
        dest.writeDouble(this.speed);
        dest.writeTypedList(this.intervals);
        dest.writeTypedList(this.excludedIntervals);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTag() {
        return tag;
    }

    public void setRecordedDuration(long recordedDuration) {
        this.recordedDuration = recordedDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<Interval> getIntervals() {
        return intervals;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setExcludedIntervals(List<Interval> excludedIntervals) {
        this.excludedIntervals = excludedIntervals;
    }

    public void setIntervals(List<Interval> intervals) {
        this.intervals = intervals;
    }

    public RecordParam() {
    }

    /**
     * Reads in exactly the writeToParcel order.
     */
    public RecordParam(Parcel in) {
        this.filePath = in.readString();
        this.state = in.readInt();
        this.mimeType = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.totalDuration = in.readLong();
        this.recordedDuration = in.readLong();
        this.tag = in.readString();
        this.taskId = in.readString();
        this.sessionId = in.readString();
        this.speed = in.readDouble();
        // createTypedArrayList builds a new ArrayList, or returns null when a null list was
        // written, so the rebuilt object never shares list instances with the sender.
        this.intervals = in.createTypedArrayList(Interval.CREATOR);
        this.excludedIntervals = in.createTypedArrayList(Interval.CREATOR);
    }

    public static final Creator<RecordParam> CREATOR = new Creator<RecordParam>() {
        @Override
        public RecordParam createFromParcel(Parcel source) {
            return new RecordParam(source);
        }

        @Override
        public RecordParam[] newArray(int size) {
            return new RecordParam[size];
        }
    };
}
