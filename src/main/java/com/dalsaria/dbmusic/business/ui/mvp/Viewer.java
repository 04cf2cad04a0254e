package com.dalsaria.dbmusic.business.ui.mvp;

import androidx.lifecycle.LifecycleOwner;

/**
 * MVP 的视图，带生命周期，{@link BasePresenter} 跟随它的生命周期
 */
public interface Viewer extends LifecycleOwner {
}
