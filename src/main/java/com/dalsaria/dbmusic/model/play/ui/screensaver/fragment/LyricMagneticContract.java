/*
 * Defines the view and presenter pair for the magnetic lyric screen. The presenter takes progress
 * updates and song changes, and it pushes lyric lines and song details back through IView.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface LyricMagneticContract {

    interface IView extends Viewer {
        /**
         * In this parameter order, duration sits between the third and fourth lyric lines.
         */
        void showLyricLines(String lyricOne, String lyricTwo, String lyricThree, long duration, String lyricFour, String lyricFive);

        void showSongInfo(String title, String songId, String singer, String bigCoverUrl, float duration);
    }

    interface Presenter {
        void updateProgress(long current, long duration);

        void onSongChanged(SongBean songBean);

        boolean addDisposable(@NonNull Disposable disposable);
    }
}
