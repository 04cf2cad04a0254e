/*
 * Binds the layout_item_alphabet layout, whose root is an MTypefaceTextView, and also exposes a
 * title found by id under that root. bind performs the lookup and throws when it fails, and both
 * inflate overloads end in bind.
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
public final class LayoutItemAlphabetBinding implements ViewBinding {

    @NonNull
    public final MTypefaceTextView root;

    /**
     * Non-null after bind. See the lookup in bind for how it relates to root.
     */
    @NonNull
    public final MTypefaceTextView title;

    public LayoutItemAlphabetBinding(@NonNull MTypefaceTextView root,
            @NonNull MTypefaceTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public MTypefaceTextView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutItemAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_item_alphabet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemAlphabetBinding bind(@NonNull View rootView) {
        MTypefaceTextView title;

        int id;
        id = R.id.layout_item_alphabet_title;
        // A TextView has no children, so findViewById can match only the root itself. The lookup
        // succeeds only when the root carries layout_item_alphabet_title, and then title and root
        // are the same view.
        title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutItemAlphabetTitle"));
        }

        return new LayoutItemAlphabetBinding((MTypefaceTextView) rootView, title);
    }
}
