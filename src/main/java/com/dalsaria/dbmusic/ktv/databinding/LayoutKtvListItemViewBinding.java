/*
 * Presents the layout_ktv_list_item_view layout, whose root is a KtvListItemView, as a ViewBinding
 * with that view as its only member. inflate creates it and attaches it to a parent only when
 * asked. bind checks for null and casts without looking up any children.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;

/**
 * viewbinding
 */
public final class LayoutKtvListItemViewBinding implements ViewBinding {

    @NonNull
    public final KtvListItemView root;

    public LayoutKtvListItemViewBinding(@NonNull KtvListItemView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public KtvListItemView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutKtvListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, inflation still succeeds, but the addView
        // call below throws.
        View root = inflater.inflate(R.layout.layout_ktv_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvListItemViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a KtvListItemView, or this cast throws.
        return new LayoutKtvListItemViewBinding((KtvListItemView) rootView);
    }
}
