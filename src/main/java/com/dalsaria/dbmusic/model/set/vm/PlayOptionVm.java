/*
 * Holds the presenter for the play options screen in a ViewModel. initPresenter builds a
 * PlayOptionPresenter around the given view, and getPresenter returns null until that has been
 * called.
 */
package com.dalsaria.dbmusic.model.set.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalsaria.dbmusic.model.set.ui.PlayOptionContract;
import com.dalsaria.dbmusic.model.set.ui.PlayOptionPresenter;

/**
 * 设置播放设置vm
 */

public class PlayOptionVm extends AndroidViewModel {
    public PlayOptionContract.PlayOptionActions presenter;

    public PlayOptionVm(@NonNull Application application) {
        super(application);
    }
    
    public void initPresenter(PlayOptionContract.IView view) {
        // Each call replaces the presenter with a new one bound to the given view.
        presenter = new PlayOptionPresenter(view);
    }

    public PlayOptionContract.PlayOptionActions getPresenter() {
        return presenter;
    }
}
