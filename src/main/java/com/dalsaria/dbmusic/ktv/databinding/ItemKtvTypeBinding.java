/*
 * Types the root of the item_ktv_type layout as a KtvTypeItemView behind the ViewBinding
 * interface. inflate creates the view, optionally adds it to a parent, then bind wraps it. No
 * child views are looked up, because the root is the only view exposed.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.type.view.KtvTypeItemView;

/**
 * viewbinding
 */
public final class ItemKtvTypeBinding implements ViewBinding {

    @NonNull
    public final KtvTypeItemView root;

    public ItemKtvTypeBinding(@NonNull KtvTypeItemView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public KtvTypeItemView getRoot() {
        return root;
    }

    @NonNull
    public static ItemKtvTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ktv_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvTypeBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails here with a ClassCastException, so the layout's top
        // element must stay a KtvTypeItemView.
        return new ItemKtvTypeBinding((KtvTypeItemView) rootView);
    }
}
