/*
 * Wraps the prefecture animation layout, which is a lone MLottieAnimationView with no child
 * lookups. inflate builds it detached and attaches it on request; bind only checks for null and
 * casts.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;

public final class LayoutPrefectureAnimBinding implements ViewBinding {
    @NonNull
    public final MLottieAnimationView rootView;

    public LayoutPrefectureAnimBinding(@NonNull MLottieAnimationView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MLottieAnimationView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPrefectureAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrefectureAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching waits until after inflation; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.layout_prefecture_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrefectureAnimBinding bind(@NonNull View rootView) {
        // With no children to look up, this explicit check is the only guard against a null root;
        // the exception message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        return new LayoutPrefectureAnimBinding((MLottieAnimationView) rootView);
    }
}
