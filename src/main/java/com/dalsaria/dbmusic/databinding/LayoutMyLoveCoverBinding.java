/*
 * Collects the five child views of the my-love cover layout: a ConstraintLayout root with a title,
 * a description, two MNiceImageView images and a play-all button. Either inflate overload inflates
 * detached, attaches on request and passes the result to bind. bind looks the children up in a
 * fixed order (description, image, myLoveIcon, playAllButton, title) and throws at the first
 * absent one, so the error names only that view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutMyLoveCoverBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final MNiceImageView image;

    @NonNull
    public final MNiceImageView myLoveIcon;

    @NonNull
    public final MBSimpleImageButton playAllButton;

    @NonNull
    public final TextView title;

    /**
     * Accepts the views without validation; the fields are only sure to be non-null when built
     * through bind.
     */
    public LayoutMyLoveCoverBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description, @NonNull MNiceImageView image,
            @NonNull MNiceImageView myLoveIcon, @NonNull MBSimpleImageButton playAllButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.myLoveIcon = myLoveIcon;
        this.playAllButton = playAllButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyLoveCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent; with no parent, the root's XML layout
        // parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMyLoveCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false in this call lets the inflater build layout parameters from parent while
        // deferring the add. If attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.layout_my_love_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyLoveCoverBinding bind(@NonNull View rootView) {
        String missingId;
        // Worked case: if the layout has description and image but no
        // layout_cover_view_my_love_iv, the block breaks with layoutCoverViewMyLoveIv.
        // playAllButton and title are then never searched.
        missingId:
        {
            TextView description = (TextView) rootView.findViewById(R.id.layout_cover_view_description);
            if (description == null) {
                missingId = "layoutCoverViewDescription";
                break missingId;
            }

            MNiceImageView image = (MNiceImageView) rootView.findViewById(R.id.layout_cover_view_image);
            if (image == null) {
                missingId = "layoutCoverViewImage";
                break missingId;
            }

            MNiceImageView myLoveIcon = (MNiceImageView) rootView.findViewById(R.id.layout_cover_view_my_love_iv);
            if (myLoveIcon == null) {
                missingId = "layoutCoverViewMyLoveIv";
                break missingId;
            }

            MBSimpleImageButton playAllButton = (MBSimpleImageButton) rootView.findViewById(R.id.layout_cover_view_play_all_bt);
            if (playAllButton == null) {
                missingId = "layoutCoverViewPlayAllBt";
                break missingId;
            }

            TextView title = (TextView) rootView.findViewById(R.id.layout_cover_view_title);
            if (title == null) {
                missingId = "layoutCoverViewTitle";
                break missingId;
            }

            // Casting rootView to ConstraintLayout means bind only accepts a root of that class;
            // any other class fails with ClassCastException before the binding exists.
            return new LayoutMyLoveCoverBinding((ConstraintLayout) rootView, description, image,
                    myLoveIcon, playAllButton, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
