/*
 * Declares the callbacks a page-state view receives for the choice list (data, focus requests and
 * a view-state check), plus the load and refresh calls its presenter offers.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

public interface ChoiceContract {
    interface IView extends PageStateViewer {
        void onRequestData(List<? extends HomeBaseItem> resourceSheetHttpResponseList);

        void onRequestFocus();

        boolean onRequestCheckingViewState();
    }

    interface ChoicePresenterContract {
        void loadData();

        void refresh();
    }
}
