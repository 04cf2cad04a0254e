/*
 * Binds the layout_paly_view layout: an MMusicPlayView root with a playView field of the same
 * class. bind requires the id layout_paly_view_ somewhere in the tree, and the casts require both
 * the root and that view to be MMusicPlayView.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MMusicPlayView;

public final class LayoutPalyViewBinding implements ViewBinding {
    @NonNull
    public final MMusicPlayView rootView;

    @NonNull
    public final MMusicPlayView playView;

    public LayoutPalyViewBinding(@NonNull MMusicPlayView rootView,
            @NonNull MMusicPlayView playView) {
        this.rootView = rootView;
        this.playView = playView;
    }

    @Override
    @NonNull
    public MMusicPlayView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPalyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPalyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached first. The add happens below only when attachToParent is true, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_paly_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPalyViewBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // findViewById also matches rootView itself, so playView may be the same object as
            // rootView when the root carries this id.
            MMusicPlayView playView = (MMusicPlayView) rootView.findViewById(R.id.layout_paly_view_);
            if (playView == null) {
                missingId = "layoutPalyView";
                break missingId;
            }

            return new LayoutPalyViewBinding((MMusicPlayView) rootView, playView);
        }
        // Reached only when the lookup failed, giving "Missing required view with ID:
        // layoutPalyView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
