/*
 * A BaseVideoView subclass whose player factory returns an AVPlayer and whose audio-focus hooks do
 * nothing; the three constructors only forward to the base view.
 */
package com.dalsaria.dbmusic.model.welcome.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.widget.BaseVideoView;

public class SimpleBasePlayer extends BaseVideoView {

    public SimpleBasePlayer(Context context) {
        super(context);
    }

    @Override
    public AVPlayer createPlayer() {
        // Overrides the base view's player factory with an AVPlayer built from the argument 1.
        return new AVPlayer(1);
    }

    public SimpleBasePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBasePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With empty bodies on both focus overrides, this view itself neither requests nor gives up
     * audio focus.
     */
    @Override
    public void requestAudioFocus() {

    }

    @Override
    public void releaseAudioFocus() {

    }
}
