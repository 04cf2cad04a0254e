/*
 * Binds the layout_set_item layout, a FrameLayout root wrapping one MRectangleTypeView. inflate
 * creates the tree detached and adds it to parent when asked. bind finds the item by
 * view_layout_set_item or throws naming viewLayoutSetItem.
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
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

public final class LayoutSetItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MRectangleTypeView item;

    public LayoutSetItemBinding(@NonNull FrameLayout rootView,
            @NonNull MRectangleTypeView item) {
        this.rootView = rootView;
        this.item = item;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSetItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing no parent and attachToParent false; the caller attaches getRoot()
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding happens after inflation, so parent only shapes layout parameters here;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_set_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSetItemBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // The cast fails with ClassCastException if the view under this id is not an
            // MRectangleTypeView.
            MRectangleTypeView item = (MRectangleTypeView) rootView.findViewById(R.id.view_layout_set_item);
            if (item == null) {
                missingId = "viewLayoutSetItem";
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new LayoutSetItemBinding((FrameLayout) rootView, item);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
