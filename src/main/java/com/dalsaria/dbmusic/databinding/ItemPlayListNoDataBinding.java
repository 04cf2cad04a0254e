/*
 * Binds the item_play_list_no_data layout, which needs no child views; inflate passes the root to
 * bind, and the binding keeps only that root as a FrameLayout.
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

/**
 * A view binding for layout 'item_play_list_no_data.xml'.
 */
public final class ItemPlayListNoDataBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final FrameLayout rootView;

    public ItemPlayListNoDataBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayListNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayListNoDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root, not parent; addView below does
        // the attaching, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_play_list_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlayListNoDataBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, so a null root is rejected here with a
        // NullPointerException named rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Assumes the layout root is a FrameLayout; any other root type throws ClassCastException.
        return new ItemPlayListNoDataBinding((FrameLayout) rootView);
    }
}
