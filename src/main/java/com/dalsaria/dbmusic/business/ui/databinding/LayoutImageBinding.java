/*
 * Binds layout_image, whose root is a DBFrescoView, to typed references. inflate creates the view
 * tree detached from any parent unless attachToParent is set. bind then looks up the cover view
 * and casts the root.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;

public final class LayoutImageBinding implements ViewBinding {
    @NonNull
    public final DBFrescoView rootView;

    @NonNull
    public final DBFrescoView cover;

    public LayoutImageBinding(@NonNull DBFrescoView rootView, @NonNull DBFrescoView cover) {
        this.rootView = rootView;
        this.cover = cover;
    }

    @NonNull
    public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // parent only supplies LayoutParams here; attaching happens in the next step, and only on
        // request.
        View root = inflater.inflate(R.layout.layout_image, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public DBFrescoView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutImageBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.fv_activity_listen_to_cover;
            // findViewById also checks rootView itself, so cover can be the same object as the
            // root when the root carries this id.
            DBFrescoView cover = rootView.findViewById(id);
            if (cover == null) {
                missingId = "fvActivityListenToCover";
                break missingId;
            }

            // Throws ClassCastException if rootView is not a DBFrescoView.
            return new LayoutImageBinding((DBFrescoView) rootView, cover);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
