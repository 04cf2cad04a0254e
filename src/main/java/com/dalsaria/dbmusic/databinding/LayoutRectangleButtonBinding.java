/*
 * Inflates the rectangle-button layout into a caller's container and holds a DBView background and
 * a text view found inside it. The container itself becomes the root, because inflate attaches the
 * content and binds parent. bind checks the background before the text and throws naming the first
 * one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutRectangleButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MTypefaceTextView text;

    @NonNull
    public final DBView wireFrameBg;

    /**
     * The parameter order puts wireFrameBg before text, unlike the field order. The two have
     * different classes, so swapped arguments would not compile.
     */
    public LayoutRectangleButtonBinding(@NonNull View rootView, @NonNull DBView wireFrameBg,
            @NonNull MTypefaceTextView text) {
        this.rootView = rootView;
        this.wireFrameBg = wireFrameBg;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRectangleButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with "parent" as the message, since the content must attach somewhere.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_rectangle_button, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutRectangleButtonBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // Lookups start at rootView, which is the container passed to inflate, so both ids
            // must be reachable within that container's subtree.
            DBView wireFrameBg = (DBView) rootView.findViewById(R.id.view_oval_wire_frame_bg);
            if (wireFrameBg == null) {
                missingId = "viewOvalWireFrameBg";
                break missingId;
            }

            MTypefaceTextView text = (MTypefaceTextView) rootView.findViewById(R.id.view_simple_button_tv);
            if (text == null) {
                missingId = "viewSimpleButtonTv";
                break missingId;
            }

            // rootView stays an uncast View, so a container of any class is accepted.
            return new LayoutRectangleButtonBinding(rootView, wireFrameBg, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
