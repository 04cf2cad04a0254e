/*
 * Stores a song queued for karaoke as a row of ktv_song_bean. An embedded Accompaniment puts its
 * fields into the same row, next to pin and insertion times and source info. topTime marks pinned
 * rows: whetherItIsTheTopData treats any positive value as pinned. The same object travels through
 * a Parcel, and writeToParcel and the Parcel constructor share one field order.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "ktv_song_bean")
public class KtvSongBean implements Parcelable {

    public KtvSongBean() {
    }

    @NonNull
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * Embedded, so Accompaniment's fields are stored as columns of this table rather than in a
     * separate one.
     */
    @Embedded
    public Accompaniment accompaniment;
    //置顶
    public long topTime;
    //插入时间
    public long insertionTime;

    public boolean clickedLabel;

    /**
     * Defaults to the empty string, though a Parcel round trip of a null value gives null back.
     */
    @SerializedName("source_api")
    public String sourceApi = "";//来源api

    public String sourceId = "";//来源id

    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public long getId() {
        return id;
    }

    public long getInsertionTime() {
        return insertionTime;
    }

    public String getSourceApi() {
        return sourceApi;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getTopTime() {
        return topTime;
    }

    public boolean isClickedLabel() {
        return clickedLabel;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    public void setClickedLabel(boolean clickedLabel) {
        this.clickedLabel = clickedLabel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInsertionTime(long insertionTime) {
        this.insertionTime = insertionTime;
    }

    public void setSourceApi(String sourceApi) {
        this.sourceApi = sourceApi;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    /**
     * 判断是否为置顶数据
     *
     * @return true 是置顶数据
     */
    public boolean whetherItIsTheTopData() {
        // A topTime of 0, the default, means not pinned, and so does any negative value. Any
        // positive value counts as pinned.
        return topTime > 0;
    }

    @Override
    public String toString() {
        // Prints an empty string for a null accompaniment instead of calling toString on null.
        return "KtvSongBean{" +
                "id=" + id +
                ", accompaniment=" + (accompaniment != null ? accompaniment.toString() : "") +
                ", topTime=" + topTime +
                ", insertionTime=" + insertionTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, accompaniment, topTime, insertionTime, clickedLabel, sourceApi,
        // sourceId, and the Parcel constructor must read back in that same order.
        dest.writeLong(this.id);
        // writeParcelable also writes the class name and accepts null, which readParcelable then
        // returns as null.
        dest.writeParcelable(this.accompaniment, flags);
        dest.writeLong(this.topTime);
        dest.writeLong(this.insertionTime);
        dest.writeByte(this.clickedLabel ? (byte) 1 : (byte) 0);
        dest.writeString(this.sourceApi);
        dest.writeString(this.sourceId);
    }

    public KtvSongBean(Parcel in) {
        this.id = in.readLong();
        // Accompaniment's class loader lets the Parcel resolve the class name written by
        // writeParcelable.
        this.accompaniment = in.readParcelable(Accompaniment.class.getClassLoader());
        this.topTime = in.readLong();
        this.insertionTime = in.readLong();
        this.clickedLabel = in.readByte() != 0;
        this.sourceApi = in.readString();
        this.sourceId = in.readString();
    }

    public static final Creator<KtvSongBean> CREATOR = new Creator<KtvSongBean>() {
        @Override
        public KtvSongBean createFromParcel(Parcel source) {
            return new KtvSongBean(source);
        }

        @Override
        public KtvSongBean[] newArray(int size) {
            return new KtvSongBean[size];
        }
    };
}
