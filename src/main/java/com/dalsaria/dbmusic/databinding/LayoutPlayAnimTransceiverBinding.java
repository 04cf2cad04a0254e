/*
 * Attaches the play-animation layout's content to a caller's container and keeps a typed reference
 * to its SimplePlayButton. inflate adds the content to parent and then binds parent itself, so
 * getRoot returns the caller's container.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

public final class LayoutPlayAnimTransceiverBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final SimplePlayButton playButton;

    public LayoutPlayAnimTransceiverBinding(@NonNull View rootView,
            @NonNull SimplePlayButton playButton) {
        this.rootView = rootView;
        this.playButton = playButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPlayAnimTransceiverBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected with a NullPointerException with the message "parent" before
        // any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_play_anim_transceiver, parent);
        // bind searches parent's subtree, which now includes the inflated content, for
        // layout_play_anim_pb.
        return bind(parent);
    }

    @NonNull
    public static LayoutPlayAnimTransceiverBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            SimplePlayButton playButton = (SimplePlayButton) rootView.findViewById(R.id.layout_play_anim_pb);
            if (playButton == null) {
                missingId = "layoutPlayAnimPb";
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so a container of any class works.
            return new LayoutPlayAnimTransceiverBinding(rootView, playButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
