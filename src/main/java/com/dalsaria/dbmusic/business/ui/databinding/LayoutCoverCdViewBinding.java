/*
 * Wraps the three image views of layout_cover_cd_view: a plain ImageView and two MNiceImageView
 * instances. inflate puts the layout's views into the given parent and binds the parent, which
 * then serves as the root. bind throws NullPointerException naming the first of the three ids it
 * cannot find.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;

public final class LayoutCoverCdViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView cdImage;

    @NonNull
    public final MNiceImageView image;

    @NonNull
    public final MNiceImageView myLoveImage;

    public LayoutCoverCdViewBinding(@NonNull View rootView, @NonNull ImageView cdImage,
                                    @NonNull MNiceImageView image, @NonNull MNiceImageView myLoveImage) {
        this.rootView = rootView;
        this.cdImage = cdImage;
        this.image = image;
        this.myLoveImage = myLoveImage;
    }

    @NonNull
    public static LayoutCoverCdViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Explicit null check, because the annotation alone does not stop a null parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This attaching form of inflate places the children in parent and returns parent.
        inflater.inflate(R.layout.layout_cover_cd_view, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverCdViewBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            // Lookups run in this order, which decides which id is reported when several are
            // missing.
            id = R.id.iv_layout_cover_cd;
            ImageView cdImage = rootView.findViewById(id);
            if (cdImage == null) {
                missingId = "ivLayoutCoverCd";
                break missingId;
            }

            id = R.id.layout_cover_view_image;
            MNiceImageView image = rootView.findViewById(id);
            if (image == null) {
                missingId = "layoutCoverViewImage";
                break missingId;
            }

            id = R.id.layout_cover_view_my_love_iv;
            MNiceImageView myLoveImage = rootView.findViewById(id);
            if (myLoveImage == null) {
                missingId = "layoutCoverViewMyLoveIv";
                break missingId;
            }

            // No cast is applied to rootView, so any View type is accepted as the root.
            return new LayoutCoverCdViewBinding(rootView, cdImage, image, myLoveImage);
        }
        // Example: if only layout_cover_view_my_love_iv is absent, the first two lookups succeed
        // and the message ends with layoutCoverViewMyLoveIv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
