/*
 * Presenter that hands out the current user as LiveData, fetched on each call from the VIP store
 * of the AppCore singleton, on top of AndroidModelPresenter.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.business.ui.mvp.AndroidModelPresenter;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.core.AppCore;

public class MyPresenter extends AndroidModelPresenter<MyContract.IView> implements MyContract.UserProvider {

    public MyPresenter(Application application) {
        super(application);
    }

    @Override
    public LiveData<UserBean> getUserLiveData() {
        return AppCore.getInstance().getVipStore().getUserLive();
    }
}
