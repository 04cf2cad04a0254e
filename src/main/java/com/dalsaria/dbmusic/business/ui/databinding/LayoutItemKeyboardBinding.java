/*
 * Binds layout_item_keyboard, whose root is an MTypefaceTextView. It exposes the root and the view
 * found under item_keyboard_text_bt; that view may be the root itself, since findViewById also
 * matches the view it is called on. inflate creates the tree detached unless attachToParent is
 * true, and bind then builds the holder.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutItemKeyboardBinding implements ViewBinding {
    @NonNull
    public final MTypefaceTextView rootView;

    @NonNull
    public final MTypefaceTextView textButton;

    public LayoutItemKeyboardBinding(@NonNull MTypefaceTextView rootView, @NonNull MTypefaceTextView textButton) {
        this.rootView = rootView;
        this.textButton = textButton;
    }

    @NonNull
    public static LayoutItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into LayoutParams and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_item_keyboard, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public MTypefaceTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemKeyboardBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.item_keyboard_text_bt;
            MTypefaceTextView textButton = rootView.findViewById(id);
            if (textButton == null) {
                missingId = "itemKeyboardTextBt";
                break missingId;
            }

            // The root must be an MTypefaceTextView, or the cast throws ClassCastException.
            return new LayoutItemKeyboardBinding((MTypefaceTextView) rootView, textButton);
        }
        // Example: without item_keyboard_text_bt, the message ends with itemKeyboardTextBt.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
