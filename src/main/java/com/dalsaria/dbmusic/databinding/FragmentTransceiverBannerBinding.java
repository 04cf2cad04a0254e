/*
 * Binds the fragment_transceiver_banner layout: a FrameLayout root holding an MBSimpleButton and a
 * ViewPager. inflate builds the view tree, and bind fetches both children by ID before
 * constructing the binding, so a returned instance holds non-null references to both.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class FragmentTransceiverBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleButton activityTransceiverPlayShadow;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Holds references only; the views remain part of the hierarchy under rootView.
   */
  public FragmentTransceiverBannerBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleButton activityTransceiverPlayShadow, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.activityTransceiverPlayShadow = activityTransceiverPlayShadow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransceiverBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransceiverBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attaching stays off, so bind sees the FrameLayout root;
    // when attachToParent is true, the root is added once afterwards.
    View root = inflater.inflate(R.layout.fragment_transceiver_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransceiverBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID name.
    String id;
    missingId: {
      // The button is checked before the pager; if both are missing, the message names
      // activityTransceiverPlayShadow.
      MBSimpleButton activityTransceiverPlayShadow = rootView.findViewById(R.id.activity_transceiver_play_shadow);
      if (activityTransceiverPlayShadow == null) {
        id = "activityTransceiverPlayShadow";
        break missingId;
      }
      ViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        id = "viewpager";
        break missingId;
      }
      // The cast requires the passed root to be a FrameLayout, as the root of this layout is.
      return new FragmentTransceiverBannerBinding((FrameLayout) rootView,
          activityTransceiverPlayShadow, viewpager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
