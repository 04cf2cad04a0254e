/*
 * Binds the layout_gift_play layout, whose only view is an AnimView, so callers get that animation
 * view with its own type and no cast. inflate builds the view and optionally attaches it, and bind
 * null-checks and casts it.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * viewbinding
 */
public final class LayoutGiftPlayBinding implements ViewBinding {

    @NonNull
    public final AnimView root;

    public LayoutGiftPlayBinding(@NonNull AnimView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public AnimView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGiftPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_gift_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftPlayBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so without this check a null root would be wrapped and
        // would fail only on later use. Here it fails at once with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutGiftPlayBinding((AnimView) rootView);
    }
}
