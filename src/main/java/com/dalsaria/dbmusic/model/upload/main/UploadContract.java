/*
 * Declares the upload screen's view and presenter pair: the presenter reloads pictures, maps items
 * to paths and saves pictures, and the view receives picture lists and USB load-more switches.
 */
package com.dalsaria.dbmusic.model.upload.main;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import java.util.List;

public interface UploadContract {

    interface IView extends Viewer {
        void onRequestPicData(List<SelectPicItemVM> selectPicList);

        void disableLoadMore();

        void enableLoadMore();
    }

    interface Presenter {
        void savePic(String url);
        List<String> convertToPaths(List<SelectPicItemVM> data);
        void reload();
    }
}
