/*
 * HomeAdapter subclass whose only addition is setListWithCallback. That method hands the list to
 * submitDataAndLocate and, inside the action it passes, sets the items and then runs the caller's
 * callback. The setItems override only delegates to HomeAdapter.
 */
package com.dalsaria.dbmusic.model.mv.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.common.adapter.HomeAdapter;

import java.util.List;

import app.util.call.Action;

public class MvCategoryListAdpater extends HomeAdapter {
    public MvCategoryListAdpater(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void setListWithCallback(List<?> list, @NonNull Action callback) {
        this.submitDataAndLocate(list, new Action() {
            @Override
            public void call() {
                // Goes straight to HomeAdapter.setItems, past this class's override.
                MvCategoryListAdpater.super.setItems(list);
                // The caller's callback runs only after the items have been set.
                callback.call();
            }
        });
    }

    @Override
    public void setItems(@NonNull List<?> list) {
        super.setItems(list);
    }
}
