/*
 * MVP contract between LyricPlayEffectPresenter and LyricPlayEffectFragment. The view is cleared
 * on each song change and then shown one timed line at a time.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface LyricPlayEffectContract {

    interface Presenter {

        void onSongChanged(SongBean songBean);

        void updateProgress(long progress, long duration);

    }

    interface IView extends Viewer {

        /**
         * Called on every song change. LyricPlayEffectFragment ignores the arguments and only
         * clears its lyric view.
         */
        void clearLyric(
                List<String> lyricLine,
                String songName,
                String albumName,
                String singerName);

        /**
         * `nextLineTimeGap` is greater than 0 whenever LyricPlayEffectPresenter calls this method.
         */
        void showLyricLine(String currentText, long nextLineTimeGap);
    }

}
