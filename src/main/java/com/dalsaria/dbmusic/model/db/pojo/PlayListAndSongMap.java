/*
 * Pairs one playlist with its songs for a Room query result. The PlayListBean's columns are read
 * inline, and Room fills songBean by matching each SongBean's play_list_id to the playlist's id.
 * The pair can also go through a Parcel, with the playlist written first and then the typed song
 * list.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * 歌单跟单曲的映射
 */
public class PlayListAndSongMap implements Parcelable {

    /**
     * Embedded, so the query's playlist columns map straight onto this PlayListBean.
     */
    @Embedded
    public PlayListBean playListBean;

    /**
     * 跟 SongBean 中的 play_list_id 绑定
     */
    @Relation(parentColumn = "id", entityColumn = "play_list_id")
    public List<SongBean> songBean;

    public PlayListAndSongMap() {
    }

    public PlayListBean getPlayListBean() {
        return playListBean;
    }

    /**
     * Room gives an empty list when no song carries this playlist's id.
     */
    public List<SongBean> getSongBean() {
        return songBean;
    }

    public void setPlayListBean(PlayListBean playListBean) {
        this.playListBean = playListBean;
    }

    public void setSongBean(List<SongBean> songBean) {
        this.songBean = songBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.playListBean, flags);
        // writeTypedList writes the count and then each SongBean. A null list is written as -1 and
        // read back as null.
        dest.writeTypedList(this.songBean);
    }

    public PlayListAndSongMap(Parcel in) {
        this.playListBean = in.readParcelable(PlayListBean.class.getClassLoader());
        // Uses SongBean.CREATOR to rebuild each element in the order written.
        this.songBean = in.createTypedArrayList(SongBean.CREATOR);
    }

    public static final Parcelable.Creator<PlayListAndSongMap> CREATOR = new Parcelable.Creator<PlayListAndSongMap>() {
        @Override
        public PlayListAndSongMap createFromParcel(Parcel source) {
            return new PlayListAndSongMap(source);
        }

        @Override
        public PlayListAndSongMap[] newArray(int size) {
            return new PlayListAndSongMap[size];
        }
    };
}
