/*
 * Groups a new-release entry: a name, an image, a top_id and a list of songs, each song carrying
 * only its name and singer name. The whole object, songs included, is Serializable. toString nests
 * each song's own toString inside the list text.
 */
package com.dalsaria.dbmusic.model.http.entity.song;

import java.io.Serializable;
import java.util.List;

public class NewSongReleaseBean implements Serializable {
    public String name;
    public String img;
    public int top_id;
    /**
     * Null until set. getSongs returns this same list object, so callers share it.
     */
    public List<NewSongSimpleBean> songs;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public List<NewSongSimpleBean> getSongs() {
        return songs;
    }

    public int getTop_id() {
        return top_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSongs(List<NewSongSimpleBean> songs) {
        this.songs = songs;
    }

    public void setTop_id(int top_id) {
        this.top_id = top_id;
    }

    @Override
    public String toString() {
        return "NewSongReleaseBean{" +
                "name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", top_id=" + top_id +
                ", songs=" + songs +
                '}';
    }

    /**
     * As a non-static inner class, each song holds a hidden reference to its enclosing
     * NewSongReleaseBean, and Java serialization writes that outer object along with the song.
     */
    public class NewSongSimpleBean implements Serializable {
        public String song_name;
        public String singer_name;

        @Override
        public String toString() {
            return "NewSongSimpleBean{" +
                    "song_name='" + song_name + '\'' +
                    ", singer_name='" + singer_name + '\'' +
                    '}';
        }
    }

}
