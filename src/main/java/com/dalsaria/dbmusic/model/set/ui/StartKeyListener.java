/*
 * Key listener attached to an item's edit button. On a D-pad up key-down, it moves focus back to
 * the same item's start button and consumes the event; it leaves every other key to the default
 * handling.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

import app.ui.anim.KeyEvents;

/* package */ class StartKeyListener implements View.OnKeyListener {

    private final ScreensaverTypeItemBinder binder;
    private final CommonViewHolder holder;

    StartKeyListener(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events and all other keys return false, so normal focus search still handles
        // them.
        if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(keyCode)) {
            ViewHelper.requestFocusDeep(startView());
            // Consuming the event keeps the framework from moving focus a second time.
            return true;
        }
        return false;
    }

    private View startView() {
        return holder.getView(R.id.item_screensaver_type_start);
    }
}
