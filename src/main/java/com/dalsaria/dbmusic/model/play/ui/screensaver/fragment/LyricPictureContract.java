/*
 * MVP contract for the picture lyric screen. The presenter receives song changes and progress
 * ticks, and the view receives song details and the lines around the current lyric.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface LyricPictureContract {

    interface Presenter {

        void onSongChanged(SongBean songBean);

        void updateProgress(long progress, long duration);

    }

    interface IView extends Viewer {

        /**
         * LyricPicturePresenter calls this on line changes with the two previous lines, the
         * current line, its duration `sl` and the two following lines.
         */
        void showSongInfo(
                String pree,
                String prev,
                String currNow,
                long sl,
                String next,
                String nest
        );

        /**
         * On a song change LyricPicturePresenter passes null for bitmapPaths and lyric, and 0 for
         * duration.
         */
        void showLyrics(
                List<String> bitmapPaths,
                String songName,
                String albumName,
                String singerName,
                String lyric,
                float duration
        );

    }
}
