package com.dalsaria.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The utils library's transparent helper activity. The app names it only in the floating-window
 * filter (AppInitializer.configureFloatingFilter), so the floating window is never shown over it.
 * Started with nothing to run, it closes at once.
 */
public class UtilsTransActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
