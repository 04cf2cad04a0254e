/*
 * Contract between the exit dialog's view and its presenter. It declares three loaders, for home,
 * backup and exit items, and each passes loaded items to one callback and takes a separate
 * finishing callback.
 */
package com.dalsaria.dbmusic.model.home;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.util.call.Action;
import app.util.call.ParamAction;

public interface ExitContract {

    interface IView extends Viewer {
    }

    interface Presenter {

        <T extends HomeBaseItem> void loadHomeItems(ParamAction<T> exitParamAction, Action finishedCallback);

        <T extends HomeBaseItem> void loadBackupItems(ParamAction<T> exitParamAction, Action finishedCallback);

        <T extends HomeBaseItem> void loadExitItems(ParamAction<T> exitParamAction, Action finishedCallback);

    }

}
