/*
 * Binds layout_cover_cd_view_letv: two plain Views and a LottieAnimationView. As with the other
 * parent-attached bindings, inflate adds the layout's views into a required parent and binds that
 * parent as the root. bind fails with NullPointerException on the first id it cannot find.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.business.ui.R;

public final class LayoutCoverCdViewLetvBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View cdBottom;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final View cdView;

    public LayoutCoverCdViewLetvBinding(@NonNull View rootView, @NonNull View cdBottom,
                                        @NonNull LottieAnimationView animation, @NonNull View cdView) {
        this.rootView = rootView;
        this.cdBottom = cdBottom;
        this.animation = animation;
        this.cdView = cdView;
    }

    @NonNull
    public static LayoutCoverCdViewLetvBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Returns parent rather than a new root; the inflated views become its children.
        inflater.inflate(R.layout.layout_cover_cd_view_letv, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverCdViewLetvBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.iv_layout_cover_cd_bottom;
            View cdBottom = rootView.findViewById(id);
            if (cdBottom == null) {
                missingId = "ivLayoutCoverCdBottom";
                break missingId;
            }

            id = R.id.lottie_animation;
            // Assigning to LottieAnimationView casts the result, so a view of another type under
            // this id throws ClassCastException.
            LottieAnimationView animation = rootView.findViewById(id);
            if (animation == null) {
                missingId = "lottieAnimation";
                break missingId;
            }

            id = R.id.v_layout_cover_cd;
            View cdView = rootView.findViewById(id);
            if (cdView == null) {
                missingId = "vLayoutCoverCd";
                break missingId;
            }

            // With no root cast, any View is accepted as rootView.
            return new LayoutCoverCdViewLetvBinding(rootView, cdBottom, animation, cdView);
        }
        // Example: if iv_layout_cover_cd_bottom is missing, the message ends with
        // ivLayoutCoverCdBottom and the other two ids are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
