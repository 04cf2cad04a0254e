/*
 * Binds a layout whose root is an MTypefaceTextView and that also needs an MTypefaceTextView with
 * the ID layout_item_alphabet_title. bind finds that view, fails if it is absent, and builds the
 * binding from the root and the title.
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

public final class LayoutItemAlphabetBinding implements ViewBinding {

    @NonNull
    public final MTypefaceTextView rootView;

    @NonNull
    public final MTypefaceTextView title;

    public LayoutItemAlphabetBinding(@NonNull MTypefaceTextView rootView,
        @NonNull MTypefaceTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public MTypefaceTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root itself; parent, if given, only supplies
        // layout params until the optional addView.
        View root = inflater.inflate(R.layout.layout_item_alphabet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemAlphabetBinding bind(@NonNull View rootView) {
        // findViewById also matches the view it is called on, so title may be the very object that
        // is passed as rootView.
        MTypefaceTextView title = rootView.findViewById(R.id.layout_item_alphabet_title);
        if (title == null) {
            // With only one required view there is no labeled block: the ID name goes straight
            // into the message.
            throw new NullPointerException("Missing required view with ID: ".concat("layoutItemAlphabetTitle"));
        }
        // The root must be an MTypefaceTextView, or the cast throws ClassCastException.
        return new LayoutItemAlphabetBinding((MTypefaceTextView) rootView, title);
    }
}
