package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

public class SingerPlayView extends BasePlayView {
    public SingerPlayView(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
