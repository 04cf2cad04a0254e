/*
 * Binds a layout rooted in a FrameLayout that holds an inner FrameLayout and an ImageView. Both
 * inflate overloads inflate the layout, add it to a parent only on request, and pass the inflated
 * root to bind. bind looks up both children and throws an exception naming the first one that is
 * missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutEmptyCollectDataBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameContent;

    @NonNull
    public final ImageView image;

    public LayoutEmptyCollectDataBinding(@NonNull FrameLayout rootView,
        @NonNull FrameLayout frameContent, @NonNull ImageView image) {
        this.rootView = rootView;
        this.frameContent = frameContent;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyCollectDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyCollectDataBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root rather than parent;
        // parent only supplies layout params here, and the root is added to it below only when
        // asked.
        View root = inflater.inflate(R.layout.layout_empty_collect_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyCollectDataBinding bind(@NonNull View rootView) {
        // Name of the first required view that is not found
        String missingId;
        missingId: {
            // The recorded name is the resource ID aaaaaaa, not the field name frameContent, so an
            // error message reports aaaaaaa.
            missingId = "aaaaaaa";
            FrameLayout frameContent = rootView.findViewById(R.id.aaaaaaa);
            if (frameContent == null) {
                break missingId;
            }

            missingId = "image";
            ImageView image = rootView.findViewById(R.id.image);
            if (image == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException here, after both children were found.
            return new LayoutEmptyCollectDataBinding((FrameLayout) rootView, frameContent, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
