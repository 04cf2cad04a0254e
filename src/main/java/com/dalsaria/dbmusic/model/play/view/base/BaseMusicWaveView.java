/*
 * Declares a View base for waveform displays: each subclass must redraw itself from a raw byte
 * buffer passed to updateWave, and the constructors just forward to View's matching constructors.
 */
package com.dalsaria.dbmusic.model.play.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseMusicWaveView extends View {
    public BaseMusicWaveView(Context context) {
        super(context);
    }

    public BaseMusicWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMusicWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void updateWave(byte[] buffer);

}
