/*
 * Key listener attached to an item's start button. On a D-pad down key-down, it moves focus to the
 * same item's edit button and consumes the event; it passes every other key on unhandled.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

import app.ui.anim.KeyEvents;

/* package */ class EditKeyListener implements View.OnKeyListener {

    private final ScreensaverTypeItemBinder binder;
    private final CommonViewHolder holder;

    EditKeyListener(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of D-pad down is handled, so the matching key-up and all other keys
        // reach the default focus search.
        if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode)) {
            ViewHelper.requestFocusDeep(editView());
            // Returning true keeps the framework from also moving focus on its own.
            return true;
        }
        return false;
    }

    private View editView() {
        return holder.getView(R.id.item_screensaver_type_edit);
    }
}
