/*
 * Result callback for the upload flow opened by EditClickListener. When the flow reports true, it
 * resolves the holder's current position again and runs the binder's item selection for it.
 */
package com.dalsaria.dbmusic.model.set.ui;

import app.util.call.ParamAction;

/* package */ class EditPermissionCallback implements ParamAction<Boolean> {

    private final EditClickListener listener;

    EditPermissionCallback(EditClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Boolean enabled) {
        if (enabled) {
            // The position is looked up again here rather than captured at click time, so it
            // follows the holder if its row was rebound while the upload flow was open.
            ScreensaverTypeItemBinder.handleItemSelected(listener.binder, ScreensaverTypeItemBinder.resolvePosition(listener.binder, listener.holder));
        }
    }
}
