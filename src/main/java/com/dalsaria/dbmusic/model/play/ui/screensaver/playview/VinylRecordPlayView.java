package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

import app.core.AppCore;

public class VinylRecordPlayView extends BasePlayView {
    public VinylRecordPlayView(ViewGroup viewGroup) {
        super(viewGroup);
    }
    /**
     * The wave view is shown only while the stored wave setting is 0 (spectrum on).
     */
    @Override
    public boolean hasWaveView() {
        return (AppCore.getInstance().getStorage().getWaveSet() == 0);
    }
}
