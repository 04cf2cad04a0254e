/*
 * A mutable pair of two KTV songs, stored exactly as given. Nothing checks either value, so either
 * can be null.
 */
package app.ktv.search.model;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

public class SongPair {
    public KtvSongBean first;
    public KtvSongBean second;

    public SongPair(KtvSongBean ktvSongBean, KtvSongBean ktvSongBean2) {
        this.first = ktvSongBean;
        this.second = ktvSongBean2;
    }

    public KtvSongBean getFirst() {
        return this.first;
    }

    public KtvSongBean getSecond() {
        return this.second;
    }

    public void setFirst(KtvSongBean ktvSongBean) {
        this.first = ktvSongBean;
    }

    public void setSecond(KtvSongBean ktvSongBean) {
        this.second = ktvSongBean;
    }
}
