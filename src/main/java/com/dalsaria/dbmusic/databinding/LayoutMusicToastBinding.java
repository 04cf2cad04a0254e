/*
 * Wraps the toast layout, a FrameLayout root holding one image view and one text view, and exposes
 * both children as fields. inflate builds the view tree, attaches it if asked, and hands it to
 * bind, which finds both children or throws naming the first absent one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutMusicToastBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    public LayoutMusicToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMusicToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMusicToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the inflater use parent for layout parameters while leaving the
        // add to the next step. When attachToParent is true, parent must be non-null, or addView
        // fails.
        View root = inflater.inflate(R.layout.layout_music_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMusicToastBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // The icon is searched first, so a layout missing both ids reports ivLayoutKtvToast
            // and never looks for the text view.
            ImageView icon = (ImageView) rootView.findViewById(R.id.iv_layout_ktv_toast);
            if (icon == null) {
                missingId = "ivLayoutKtvToast";
                break missingId;
            }

            TextView text = (TextView) rootView.findViewById(R.id.tv_layout_ktv_toast);
            if (text == null) {
                missingId = "tvLayoutKtvToast";
                break missingId;
            }

            // The root is cast to FrameLayout, so binding a root of any other class throws
            // ClassCastException.
            return new LayoutMusicToastBinding((FrameLayout) rootView, icon, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
