/*
 * Audio wave visualizer that holds three renderers, all attached to this view, with mEffect
 * pointing at the active one. updateWave passes wave bytes only to the active renderer, and onDraw
 * asks only that renderer to draw. changeEffect flips between the bar and mirror renderers when
 * the song name changes, and changeSimpleEffect selects the line renderer.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.play.view.base.BaseMusicWaveView;

import app.music.visualizer.wave.BarWaveRenderer;
import app.music.visualizer.wave.LineWaveRenderer;
import app.music.visualizer.wave.MirrorWaveRenderer;
import app.music.visualizer.wave.WaveRenderer;

public class MusicWaveView extends BaseMusicWaveView {

    /**
     * Last song name seen by changeEffect. It starts empty, so the first non-empty name causes a
     * flip.
     */
    public String song="";
    public BarWaveRenderer mSquare;
    public MirrorWaveRenderer mWave;
    public LineWaveRenderer mSimple;
    public WaveRenderer mEffect;

    public MusicWaveView(Context context) {
        this(context, null);
    }

    public MusicWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSquare = new BarWaveRenderer();
        mSquare.attachTo(this);

        mWave = new MirrorWaveRenderer();
        mWave.attachTo(this);

        mSimple=new LineWaveRenderer();
        mSimple.attachTo(this);

        // The bar renderer is the default effect.
        mEffect = mSquare;
    }

    /**
     * Calling twice with the same name flips only once. If the line renderer is active, it is not
     * mSquare, so the else branch switches to mSquare.
     */
    public void changeEffect(String songName) {
      if(TextUtils.equals(song, songName))
        return;
      song = songName;
        if (mEffect == mSquare) {
            mEffect = mWave;
        } else {
            mEffect = mSquare;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        mEffect.draw(canvas);
    }

    @Override
    public void updateWave(byte[] waveData) {
        mEffect.onWaveData(waveData);
    }

    public void changeSimpleEffect() {
        mEffect=mSimple;
    }


}
