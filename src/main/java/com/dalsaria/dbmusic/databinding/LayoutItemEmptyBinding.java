/*
 * Wraps a layout whose root is a bare FrameLayout with no bound children; bind only rejects a null
 * root and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutItemEmptyBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public LayoutItemEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the FrameLayout root as the return value; it is added to parent below only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_item_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemEmptyBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView; a non-FrameLayout root fails at the cast
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutItemEmptyBinding((FrameLayout) rootView);
    }
}
