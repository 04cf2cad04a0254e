/*
 * Wraps a layout whose root is a SelectPicItemView, with no child views to look up. inflate
 * creates the root and optionally adds it to a parent, and bind only checks it for null and casts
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
import com.dalsaria.dbmusic.model.upload.main.SelectPicItemView;

public final class LayoutItemCustomMainBinding implements ViewBinding {

    @NonNull
    public final SelectPicItemView rootView;

    public LayoutItemCustomMainBinding(@NonNull SelectPicItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SelectPicItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemCustomMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCustomMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the SelectPicItemView root; addView below attaches it
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_item_custom_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCustomMainBinding bind(@NonNull View rootView) {
        // A null root throws with the message rootView before the cast; a root of another type
        // throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutItemCustomMainBinding((SelectPicItemView) rootView);
    }
}
