package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

import app.core.AppCore;

public class VinylRecordPlayView extends BasePlayView {
    public VinylRecordPlayView(ViewGroup viewGroup) {
        super(viewGroup);
    }
    /**
     * Available only while the stored play mode is 0.
     */
    @Override
    public boolean isAvailable() {
        return (AppCore.getInstance().getStorage().getPlayMode() == 0);
    }
}
