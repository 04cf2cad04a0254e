/*
 * Declares a TextView base whose subclasses must show a lyric animated over a given duration,
 * clear it, and accept a LyricCallback; the one- and two-argument constructors chain to the
 * three-argument one with null attributes and style 0.
 */
package com.dalsaria.dbmusic.model.play.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.lyric.base.LyricCallback;

public abstract class AbstractLyricTextView extends TextView {
    public AbstractLyricTextView(Context context) {
        this(context, null);
    }

    public AbstractLyricTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLyricTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void animateLyric(CharSequence lyric, long duration);

    public abstract void clearLyric();

    public abstract void setAnimationListener(LyricCallback callback);
}
