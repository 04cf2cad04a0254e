/*
 * Screensaver play view that only hands its parent to BasePlayView, adding nothing.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

public class MagneticPlayView extends BasePlayView {
    public MagneticPlayView(ViewGroup viewGroup) {
        super(viewGroup);
    }

}
