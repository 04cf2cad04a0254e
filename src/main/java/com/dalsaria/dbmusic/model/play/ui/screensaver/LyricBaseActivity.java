/*
 * Base for the lyric screensaver activities. After the superclass onCreate it turns on
 * keep-screen-on for the window, then calls setListener.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;

public abstract class LyricBaseActivity extends AbsSongPlayBusinessActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the flag as both value and mask sets only that flag and leaves the other window
        // flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setListener();
    }

    private void setListener() {

    }

}
