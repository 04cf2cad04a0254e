/*
 * List adapter over HomeAdapter that adds a way to submit new data and then run a follow-up
 * action. The items are applied through HomeAdapter.setItems inside the callback that
 * submitDataAndLocate receives, just before the caller's action runs.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.common.adapter.HomeAdapter;

import java.util.List;

import app.util.call.Action;

public class TransceiverListAdpater extends HomeAdapter {

    public TransceiverListAdpater(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Passes submitDataAndLocate a callback that first applies the same list through HomeAdapter's
     * setItems and only then runs action. Whatever the action does therefore sees the new items.
     */
    public void setDataThen(final List<?> list, @NonNull Action action) {
        submitDataAndLocate(list, new Action() {
            @Override
            public void call() {
                // The qualified super call reaches HomeAdapter's setItems from inside the
                // anonymous Action.
                TransceiverListAdpater.super.setItems(list);
                action.call();
            }
        });
    }

    @Override
    public void setItems(@NonNull List<?> list) {
        // Delegates unchanged to HomeAdapter.
        super.setItems(list);
    }
}
