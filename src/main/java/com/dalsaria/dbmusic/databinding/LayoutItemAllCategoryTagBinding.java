/*
 * Wraps a layout whose root is the single MTypefaceTextView, so this binding does no child
 * lookups: inflate produces the root, and bind only checks it for null and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutItemAllCategoryTagBinding implements ViewBinding {

    @NonNull
    public final MTypefaceTextView rootView;

    public LayoutItemAllCategoryTagBinding(@NonNull MTypefaceTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MTypefaceTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAllCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAllCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated view itself; it is added to parent
        // on the next line only when attachToParent is set.
        View root = inflater.inflate(R.layout.layout_item_all_category_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemAllCategoryTagBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView; a non-null root of another type fails at
        // the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutItemAllCategoryTagBinding((MTypefaceTextView) rootView);
    }
}
