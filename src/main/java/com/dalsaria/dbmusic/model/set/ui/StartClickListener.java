/*
 * Click handler for an item's start button. It drops rapid repeat clicks and passes the holder's
 * current adapter position to the binder's item selection, which decides between applying the
 * type, a VIP check or a picture-count check.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;

import app.base.util.ClickUtils;

/* package */ class StartClickListener implements View.OnClickListener {

    private final ScreensaverTypeItemBinder binder;
    private final CommonViewHolder holder;

    StartClickListener(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The position is read on each click, since the holder may now show a different row than
        // when this listener was attached.
        ScreensaverTypeItemBinder.handleItemSelected(binder,
                ScreensaverTypeItemBinder.resolvePosition(binder, holder));
    }
}
