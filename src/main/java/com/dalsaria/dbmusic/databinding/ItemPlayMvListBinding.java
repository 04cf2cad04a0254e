/*
 * Binds the item_play_mv_list layout, whose root view is an MVPlayOnlyItemView and which has no
 * child fields; inflate passes the root to bind, which null-checks it, casts it and wraps it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.mv.adapter.MVPlayOnlyItemView;

/**
 * A view binding for layout 'item_play_mv_list.xml'.
 */
public final class ItemPlayMvListBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final MVPlayOnlyItemView rootView;

    public ItemPlayMvListBinding(@NonNull MVPlayOnlyItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MVPlayOnlyItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayMvListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayMvListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the new root; with attachToParent
        // true, the addView call below requires a non-null parent.
        View root = inflater.inflate(R.layout.item_play_mv_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlayMvListBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException naming rootView; the @NonNull marker
        // does not enforce this by itself.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Works only if the layout's root is an MVPlayOnlyItemView; a root of another type throws
        // ClassCastException here.
        return new ItemPlayMvListBinding((MVPlayOnlyItemView) rootView);
    }
}
