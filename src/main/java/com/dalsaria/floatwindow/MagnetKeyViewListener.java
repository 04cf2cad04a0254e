/*
 * Key handler that FloatingView.setOnKeyListener hands to the floating view; it takes a KeyEvent
 * and returns a boolean.
 */
package com.dalsaria.floatwindow;

import android.view.KeyEvent;

public interface MagnetKeyViewListener {
    boolean onKey(KeyEvent event);
}
