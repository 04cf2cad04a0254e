/*
 * Error with code -44445 that carries the song it concerns and an isShowMvState flag.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

public class MvStateException extends RxCompatException {

    public SongBean songBean;

    public SongBean getSongBean() {
        return songBean;
    }

    public MvStateException(SongBean sb) {
        super(-44445, "MV不能播放");
        songBean = sb;

        // The flag starts true for every instance; setShowMvState(false) is the only way to clear
        // it.
        setShowMvState(true);
    }

    public boolean isShowMvState;
    public boolean isShowMvState() {
        return isShowMvState;
    }

    public void setShowMvState(boolean showMvState) {
        isShowMvState = showMvState;
    }

    public void setSongState(boolean currentSong) {
    }
}
