package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

public class PlayEffectPlayView extends BasePlayView {
    public PlayEffectPlayView(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
