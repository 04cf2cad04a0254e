/*
 * Binds the item_ktv_title layout, a lone MTypefaceTextView, to a ViewBinding whose root field and
 * getRoot both return that text view. Inflation goes through bind, so a view from either inflate
 * overload and a view passed to bind directly end up in the same kind of wrapper.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

/**
 * viewbinding
 */
public final class ItemKtvTitleBinding implements ViewBinding {

    @NonNull
    public final MTypefaceTextView root;

    public ItemKtvTitleBinding(@NonNull MTypefaceTextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public MTypefaceTextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemKtvTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so the root gets layout params built for it.
        // Adding the view to the parent stays a separate step below.
        View root = inflater.inflate(R.layout.item_ktv_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvTitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemKtvTitleBinding((MTypefaceTextView) rootView);
    }
}
