/*
 * Stores one playlist as a row of the playlist table, holding its type, an associated song id and
 * its data as one string. Its id is what PlayListAndSongMap matches against SongBean's
 * play_list_id. It also travels through a Parcel, where both methods use the order id, songId,
 * playListType, playListData.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 歌单
 */
@Entity(tableName = "playlist", indices = {@Index("id")})
public class PlayListBean implements Parcelable {

    /**
     * 歌单id
     */
    @NonNull
    @PrimaryKey
    public long id;

    /**
     * 歌曲id
     */
    @ColumnInfo(name = "song_id")
    public String songId;

    /**
     * 歌单类型
     */
    @ColumnInfo(name = "play_list_type")
    public int playListType;

    /**
     * 歌单数据
     */
    @ColumnInfo(name = "play_list_data")
    public String playListData;

    // Callers fill this empty playlist through the setters.
    public PlayListBean() {
    }

    public long getId() {
        return id;
    }

    public String getPlayListData() {
        return playListData;
    }

    public int getPlayListType() {
        return playListType;
    }

    public String getSongId() {
        return songId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlayListData(String playListData) {
        this.playListData = playListData;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.songId);
        dest.writeInt(this.playListType);
        dest.writeString(this.playListData);
    }

    // Reads a long, a String, an int and a String, exactly as writeToParcel wrote them.
    public PlayListBean(Parcel in) {
        this.id = in.readLong();
        this.songId = in.readString();
        this.playListType = in.readInt();
        this.playListData = in.readString();
    }

    public static final Parcelable.Creator<PlayListBean> CREATOR = new Parcelable.Creator<PlayListBean>() {
        @Override
        public PlayListBean createFromParcel(Parcel source) {
            return new PlayListBean(source);
        }

        @Override
        public PlayListBean[] newArray(int size) {
            return new PlayListBean[size];
        }
    };
}
