/*
 * Declares a play controller whose view only receives onRequestPlay and whose presenter exposes
 * three playback calls.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

public interface PlayControllerContract {
    interface IView extends Viewer {

        void onRequestPlay();
    }

    interface IPresenter {
        void refreshPlayState();

        void stopPlayback();

        void pausePlayback();
    }
}
