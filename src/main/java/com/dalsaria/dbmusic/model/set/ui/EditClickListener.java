/*
 * Click handler for an item's edit button, which acts only on type 4 items. It drops rapid repeat
 * clicks, looks up the item bound to the holder at click time, and for type 4 opens the upload
 * flow through the message manager. EditPermissionCallback finishes the selection only when the
 * upload flow reports true.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import app.base.util.ClickUtils;
import app.core.AppManager;
import app.util.collection.CollectionUtils;

/* package */ class EditClickListener implements View.OnClickListener {

    /**
     * Package-visible so that EditPermissionCallback can resolve the same binder and holder later.
     */
    final ScreensaverTypeItemBinder binder;
    final CommonViewHolder holder;

    EditClickListener(ScreensaverTypeItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The position is resolved at click time because a holder is rebound to other rows as the
        // list recycles. Placeholder strings and positions outside the list give something that is
        // not a DataBean, so nothing happens.
        Object data = CollectionUtils.getOrDefault(binder.dialog.adapter().getItems(), ScreensaverTypeItemBinder.resolvePosition(binder, holder), null);
        if (data instanceof ScreensaverTypeVideoResponse.DataBean
                && ((ScreensaverTypeVideoResponse.DataBean) data).getScreenType() == 4) {
            AppManager.getInstance().getMessageManager()
                    .openUpload(v.getContext(), new EditPermissionCallback(this));
        }
    }
}
