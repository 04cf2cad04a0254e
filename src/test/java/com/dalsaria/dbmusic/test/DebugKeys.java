package com.dalsaria.dbmusic.test;

import android.view.KeyEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/** The remote's OK key on a debug screen's button, as the TV delivers a press. */
final class DebugKeys {
    private DebugKeys() {
    }

    static void ok(View button) {
        button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
    }
}
