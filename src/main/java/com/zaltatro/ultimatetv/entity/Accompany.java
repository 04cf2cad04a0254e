package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of song/accompany: the song id and the accompaniment found for it, if any.
 */
public class Accompany implements Serializable {

    @SerializedName("song_id")
    public String songId;

    /**
     * Null when the song has no accompaniment.
     */
    @SerializedName("accompany")
    public Accompaniment accompaniment;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    @Override
    public String toString() {
        return "Accompany{" +
                "songId='" + songId + '\'' +
                ", accompaniment=" + accompaniment +
                '}';
    }
}
