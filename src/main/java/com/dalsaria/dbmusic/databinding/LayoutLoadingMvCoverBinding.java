/*
 * Binds the layout_loading_mv_cover view, a FrameLayout root holding a TextView and an
 * MLoadingView found by id. Inflate creates the view, optionally attaches it to a parent, and
 * passes it to bind, which throws if either child is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;

public final class LayoutLoadingMvCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final MLoadingView loadingView;

  public LayoutLoadingMvCoverBinding(@NonNull FrameLayout rootView, @NonNull TextView speedText,
      @NonNull MLoadingView loadingView) {
    this.rootView = rootView;
    this.speedText = speedText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingMvCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingMvCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the FrameLayout root is returned. Attachment, if asked
    // for, follows with addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.layout_loading_mv_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingMvCoverBinding bind(@NonNull View rootView) {
    // Name of the first view that could not be found, used in the exception message.
    String id;
    // id is set just before each lookup, so if only the loading view is missing the exception
    // reads Missing required view with ID: layoutLoadingView.
    missingId: {
      id = "layoutLoadingTvSpeed";
      TextView speedText = (TextView) rootView.findViewById(R.id.layout_loading_tv_speed);
      if (speedText == null) {
        break missingId;
      }

      id = "layoutLoadingView";
      MLoadingView loadingView = (MLoadingView) rootView.findViewById(R.id.layout_loading_view);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when both children exist. The root is cast to FrameLayout, which throws
      // ClassCastException for other types.
      return new LayoutLoadingMvCoverBinding((FrameLayout) rootView, speedText, loadingView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
