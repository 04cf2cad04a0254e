/*
 * Pairs the screen's callback for scanned image paths with the presenter call that starts the
 * scan.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import java.util.List;

public interface LocalAreaNetContract {

    interface IViewer extends Viewer {

        void onRequestLocalNetInfo(List<String> paths);

    }

    interface Presenter {

        void loadLocalImages();
    }

}
