/*
 * Key listener that consumes D-pad arrow presses, so the default handling of arrow presses never
 * runs on the view it is set on; it returns true only for key-down events of the four arrows.
 */
package app.mv.listener;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.mv.ui.fragment.MvBaseFragment;

import app.ui.anim.KeyEvents;

public class MvKeyListener implements View.OnKeyListener {
    public final MvBaseFragment fragment;

    public MvKeyListener(MvBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int code, KeyEvent keyEvent) {
        // Key-up events are never consumed, not even for the arrows.
        if (!KeyEvents.isKeyDown(keyEvent)) return false;
        if (KeyEvents.isDpadLeft(code)
                || KeyEvents.isDpadRight(code)
                || KeyEvents.isDpadDown(code)
                || KeyEvents.isDpadUp(code)) {
            return true;
        }
        return false;
    }
}
