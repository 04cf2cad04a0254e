package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

/**
 * Contract of the MV search result page; its results arrive through PageListener, so the viewer adds
 * nothing to the page states.
 */
public interface SearchMvContract {

    interface IViewer extends PageStateViewer {
    }
}
