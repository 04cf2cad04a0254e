/*
 * Binds the play-button layout, whose root is a SimplePlayButton, and looks up the view with id
 * layout_play_anim_pb, the same id the transceiver binding uses. inflate creates the tree detached
 * and attaches it only on request. bind throws naming layoutPlayAnimPb when the id is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

public final class LayoutPlayButtonBinding implements ViewBinding {
    @NonNull
    public final SimplePlayButton rootView;

    @NonNull
    public final SimplePlayButton playButton;

    public LayoutPlayButtonBinding(@NonNull SimplePlayButton rootView,
            @NonNull SimplePlayButton playButton) {
        this.rootView = rootView;
        this.playButton = playButton;
    }

    @Override
    @NonNull
    public SimplePlayButton getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here; with attachToParent true it must be
        // non-null.
        View root = inflater.inflate(R.layout.layout_play_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPlayButtonBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // findViewById checks the root as well, so playButton and rootView may be one object
            // when the root holds this id.
            SimplePlayButton playButton = (SimplePlayButton) rootView.findViewById(R.id.layout_play_anim_pb);
            if (playButton == null) {
                missingId = "layoutPlayAnimPb";
                break missingId;
            }

            // The cast requires the inflated root to be a SimplePlayButton; any other class throws
            // ClassCastException.
            return new LayoutPlayButtonBinding((SimplePlayButton) rootView, playButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
