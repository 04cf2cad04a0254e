/*
 * Declares the "my" page view callbacks, plus a provider that exposes the current user as
 * `LiveData`.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

public interface MyContract {

    interface IView extends Viewer {
        void onRequestSuccess();

        void onRequestError();

        void onRequestUser(UserBean userBean);

    }


    interface UserProvider {
        LiveData<UserBean> getUserLiveData();
    }

}
