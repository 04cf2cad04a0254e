/*
 * Describes a playlist card with a picture, id, name and play type. Through IPlayingState it
 * reports its identity as playlist_id plus a play type in which 0 is replaced by 13.
 */
package com.dalsaria.dbmusic.model.http.entity.square;

import com.dalsaria.dbmusic.model.http.entity.home.IPlayingState;

import java.io.Serializable;

public class PlaylistBean implements Serializable, IPlayingState {
    public String pic;
    public int play_type;
    public String playlist_id;
    public String playlist_name;

    public String getPic() {
        return pic;
    }

    /**
     * Reports playlist_id as the id the playing-state interface works with.
     */
    @Override
    public String getPlayId() {
        return playlist_id;
    }

    @Override
    public int getPlayType() {
        // An unset play_type of 0 maps to 13, so 0 gives 13 and 5 gives 5. getPlay_type still
        // returns the raw stored value.
        return play_type == 0 ? 13 : play_type;
    }

    public int getPlay_type() {
        return play_type;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlay_type(int play_type) {
        this.play_type = play_type;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }
}
