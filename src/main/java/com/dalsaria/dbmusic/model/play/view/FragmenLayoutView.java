/*
 * Frame layout that stops the screensaver each time a key event passes through it, then dispatches
 * the event as usual.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;

public class FragmenLayoutView extends FrameLayout {

    public FragmenLayoutView(@NonNull Context context) {
        super(context);
    }

    public FragmenLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmenLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for key-down and key-up alike, before any child sees the event.
        ScreensaverHelper.stopScreensaver();
        return super.dispatchKeyEvent(event);
    }
}
