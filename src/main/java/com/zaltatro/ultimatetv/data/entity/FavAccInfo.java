package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.zaltatro.ultimatetv.entity.FavoriteAcc;

/**
 * 收藏伴奏 — an accompaniment in a user's favourites, with the favourites playlist it is in and
 * the song ids the server needs to remove it again.
 */
@Entity(primaryKeys = {"accId", "userId"})
public class FavAccInfo {

    @NonNull
    public String accId = "";
    @NonNull
    public String userId = "";
    public String playlistId;
    public String songId;
    public String songExtraId;

    public FavAccInfo() {
    }

    /**
     * Takes the accompaniment and song ids from the favourite, and the playlist it belongs to.
     */
    public void add(FavoriteAcc favoriteAcc, String playlistId) {
        this.accId = favoriteAcc.getAccId();
        this.songId = favoriteAcc.getSongId();
        this.songExtraId = favoriteAcc.getSongExtraId();
        this.playlistId = playlistId;
    }

    @NonNull
    public String getAccId() {
        return accId;
    }

    public void setAccId(@NonNull String accId) {
        this.accId = accId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    @Override
    public String toString() {
        return "FavAccInfo{" +
                "accId='" + accId + '\'' +
                ", userId='" + userId + '\'' +
                ", playlistId='" + playlistId + '\'' +
                ", songId='" + songId + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                '}';
    }
}
