/*
 * Binds the dialog_loading layout. inflate creates the view tree, detached unless asked to attach
 * it. bind finds the single MLoadingView child and wraps it together with the FrameLayout root. A
 * missing child makes bind throw NullPointerException naming it.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MLoadingView loadingView;

    public DialogLoadingBinding(@NonNull FrameLayout rootView, @NonNull MLoadingView loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The tree is inflated detached, with parent used only for LayoutParams; attachToParent
        // true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.dialog_loading_view;
            MLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                missingId = "dialogLoadingView";
                break missingId;
            }

            // rootView must be a FrameLayout, or the cast throws ClassCastException.
            return new DialogLoadingBinding((FrameLayout) rootView, loadingView);
        }
        // Reached only through the break, with missingId set to dialogLoadingView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
