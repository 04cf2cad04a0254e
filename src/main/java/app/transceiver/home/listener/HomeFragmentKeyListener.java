/*
 * Handles key events on a view for a home fragment. DPAD left and back key-downs hand focus back
 * through the fragment. Every other event is swallowed.
 */
package app.transceiver.home.listener;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;

import app.ui.anim.KeyEvents;

/**
 * The fragment reference is held for the listener's lifetime and is the only target of the two
 * handled keys.
 */
public class HomeFragmentKeyListener implements View.OnKeyListener {
    public final TransceiverHomeFragment fragment;

    public HomeFragmentKeyListener(TransceiverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events reach this branch, so a single press of left or back triggers one
        // focus request rather than two.
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isBackKey(keyCode)) {
               return fragment.activityRequestFocus();
            }
        }
        // Returning true for every other key, and for every key-up, marks them consumed, so the
        // view never passes them on.
        return true;
    }
}
