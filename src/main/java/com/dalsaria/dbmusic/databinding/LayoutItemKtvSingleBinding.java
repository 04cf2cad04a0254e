/*
 * Wraps a layout whose root is a KtvSingleItemView and that has no child views to bind. inflate
 * creates the root and optionally adds it to a parent, and bind checks the root for null and casts
 * it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView;

public final class LayoutItemKtvSingleBinding implements ViewBinding {

    @NonNull
    public final KtvSingleItemView rootView;

    public LayoutItemKtvSingleBinding(@NonNull KtvSingleItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public KtvSingleItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemKtvSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemKtvSingleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the KtvSingleItemView root itself, which bind needs
        // for its cast.
        View root = inflater.inflate(R.layout.layout_item_ktv_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemKtvSingleBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView; a root that is not a KtvSingleItemView
        // fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutItemKtvSingleBinding((KtvSingleItemView) rootView);
    }
}
