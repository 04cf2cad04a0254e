/*
 * MVP contract for a lyric screen. The presenter takes song updates and progress ticks, and the
 * view shows song details, a lyric list and a single timed line together with the next one.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public interface LyricPlayContract {

    interface Presenter {

        void updateSong(SongBean songBean);

        void onPlayProgress(long progress, long duration);

        /**
         * Lets a caller hand a subscription to the presenter so the presenter can keep it.
         */
        boolean addDisposable(@NonNull Disposable disposable);
    }

    interface IView extends Viewer {

        void showSongInfo(
                String songName,
                String albumName,
                String singerName
        );

        void showLyrics(List<String> lyricLine);

        /**
         * `nextLineTimeGap` is how long `currentText` stays before `nextText` takes over.
         */
        void showLyricLine(String currentText, long nextLineTimeGap, String nextText);
    }
}
