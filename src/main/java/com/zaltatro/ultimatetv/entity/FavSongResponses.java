package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The songs in a user's favourites.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class FavSongResponses {

    @SerializedName("song_extra_id")
    public String songExtraId;

    public String getSongExtraId() {
        return songExtraId;
    }
}
