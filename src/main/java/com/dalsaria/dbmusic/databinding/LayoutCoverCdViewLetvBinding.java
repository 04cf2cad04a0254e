/*
 * Binds layout_cover_cd_view_letv the same way as the CD cover binding. inflate puts the layout's
 * views into a required parent and binds that parent. bind looks up two plain views and a
 * LottieAnimationView, and a missing child leads to a NullPointerException carrying its name. The
 * root stays an uncast View.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.R;

public final class LayoutCoverCdViewLetvBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View bottomView;

  /**
   * Bound from R.id.lottie_animation. It is the only child cast to a specific type, so a view of
   * another class there fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final View cdView;

  public LayoutCoverCdViewLetvBinding(@NonNull View rootView, @NonNull View bottomView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull View cdView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.lottieAnimationView = lottieAnimationView;
    this.cdView = cdView;
  }

  @NonNull
  public static LayoutCoverCdViewLetvBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_cover_cd_view_letv, parent);
    // Binding parent rather than a separate root works because the two-argument inflate attaches
    // the views and the lookups search parent's descendants.
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoverCdViewLetvBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by name.
    String missingName;
    missingId: {
      View bottomView = rootView.findViewById(R.id.iv_layout_cover_cd_bottom);
      if (bottomView == null) {
        missingName = "ivLayoutCoverCdBottom";
        break missingId;
      }

      LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(R.id.lottie_animation);
      if (lottieAnimationView == null) {
        missingName = "lottieAnimation";
        break missingId;
      }

      View cdView = rootView.findViewById(R.id.v_layout_cover_cd);
      if (cdView == null) {
        missingName = "vLayoutCoverCd";
        break missingId;
      }

      return new LayoutCoverCdViewLetvBinding(rootView, bottomView, lottieAnimationView, cdView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
