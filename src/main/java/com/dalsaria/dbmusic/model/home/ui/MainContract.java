/*
 * Defines the contract between the main screen and its presenter: the presenter loads the menu and
 * reports back through the view's menu data, success and error callbacks.
 */
package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface MainContract {

    interface IView extends Viewer {

        void onRequestMenuData(int tabid,List<LeftMenuBean> menus);

        void onRequestSuccess();

        void onRequestError();

        /**
         * Reports true while the view shows anything other than content.
         */
        boolean onRequestCheckingViewState();
    }

    interface Presenter{

        /**
         * 加载菜单资源
         */
        void loadMenu();

        boolean addDisposable(@NonNull Disposable disposable);
    }
}
