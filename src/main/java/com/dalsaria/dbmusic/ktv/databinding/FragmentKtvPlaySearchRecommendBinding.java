/*
 * Binds the fragment_ktv_play_search_recommend layout, whose root is itself a
 * KtvSearchRecommendView, to typed fields. Both inflate overloads end in bind, which needs two
 * views found by ID under that root and throws a NullPointerException as soon as one is absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchRecommendView;

public final class FragmentKtvPlaySearchRecommendBinding implements ViewBinding {
  @NonNull
  public final KtvSearchRecommendView rootView;

  @NonNull
  public final KtvSearchRecommendView rrvLayoutKtvRecommend;

  @NonNull
  public final KtvSearchRecommendView recommendView;

  public FragmentKtvPlaySearchRecommendBinding(@NonNull KtvSearchRecommendView rootView,
      @NonNull KtvSearchRecommendView rrvLayoutKtvRecommend, @NonNull KtvSearchRecommendView recommendView) {
    this.rootView = rootView;
    this.rrvLayoutKtvRecommend = rrvLayoutKtvRecommend;
    this.recommendView = recommendView;
  }

  @Override
  @NonNull
  public KtvSearchRecommendView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvPlaySearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvPlaySearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens afterwards, and only when
    // asked. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_play_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvPlaySearchRecommendBinding bind(@NonNull View rootView) {
    // This is checked before recommend_view, so when both are missing the message names
    // rrvLayoutKtvRecommend.
    KtvSearchRecommendView rrvLayoutKtvRecommend = rootView.findViewById(R.id.rrv_layout_ktv_recommend);
    if (rrvLayoutKtvRecommend == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("rrvLayoutKtvRecommend"));
    }

    KtvSearchRecommendView recommendView = rootView.findViewById(R.id.recommend_view);
    if (recommendView == null) {
      // Gives the same message as the concat form above, "Missing required view with ID:
      // recommendView", but as a single literal.
      throw new NullPointerException("Missing required view with ID: recommendView");
    }

    // The root must be a KtvSearchRecommendView; any other root type makes this cast throw
    // ClassCastException.
    return new FragmentKtvPlaySearchRecommendBinding((KtvSearchRecommendView) rootView, rrvLayoutKtvRecommend, recommendView);
  }
}
