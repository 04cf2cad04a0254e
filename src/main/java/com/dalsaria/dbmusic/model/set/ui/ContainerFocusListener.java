/*
 * Focus listener for an item's video container. Each time the container's focus changes, it shows
 * the action row, and when the container gains focus it pushes that focus down onto the start
 * button.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

/* package */ class ContainerFocusListener implements View.OnFocusChangeListener {

    private final ScreensaverTypeItemBinder binder;
    private final CommonViewHolder holder;

    ContainerFocusListener(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs on both gain and loss, so the action row becomes visible even while focus is
        // leaving.
        ViewHelper.setVisible(getActionView());
        if (hasFocus) {
            // Hands focus to the start button so a button, not the container, ends up holding it
            // and receives key and click events.
            ViewHelper.requestFocusDeep(getStartView());
        }
    }

    private View getActionView() {
        return holder.getView(R.id.ll_item_screensaver_type);
    }

    private View getStartView() {
        return holder.getView(R.id.item_screensaver_type_start);
    }
}
