/*
 * Removal and click callbacks, each given the FloatingMagnetView involved, installed through
 * FloatingView.listener.
 */
package com.dalsaria.floatwindow;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);

}
