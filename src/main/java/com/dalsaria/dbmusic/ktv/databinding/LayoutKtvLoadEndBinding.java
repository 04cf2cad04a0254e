/*
 * Binds the layout_ktv_load_end layout, a bare FrameLayout, so it can be created and held like the
 * other layout bindings. Either inflate overload creates the frame and passes it to bind, which
 * rejects null and casts it.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;

/**
 * viewbinding
 */
public final class LayoutKtvLoadEndBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    public LayoutKtvLoadEndBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutKtvLoadEndBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater drops the root's layout_ attributes from the file, since
        // there is no container to build params for.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvLoadEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ktv_load_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvLoadEndBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutKtvLoadEndBinding((FrameLayout) rootView);
    }
}
