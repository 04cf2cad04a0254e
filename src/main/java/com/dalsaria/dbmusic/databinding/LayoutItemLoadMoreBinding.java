/*
 * Wraps a layout whose root is a LinearLayout with no bound children. The inflate overloads create
 * it and optionally add it to a parent, and bind checks it for null and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutItemLoadMoreBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public LayoutItemLoadMoreBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the LinearLayout root as the return value; parent only supplies layout
        // params until the optional addView.
        View root = inflater.inflate(R.layout.layout_item_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLoadMoreBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView; a non-LinearLayout root fails at the cast
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutItemLoadMoreBinding((LinearLayout) rootView);
    }
}
