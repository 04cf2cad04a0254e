/*
 * Binds the fragment_hot layout, whose root is a LinearLayout, to a FrameLayout named f1, a
 * DBHorizontalRecyclerView, a DBVerticalRecyclerView and a TextView. inflate builds the tree
 * unattached, adds it to parent when asked, and hands the root to bind. bind looks up f1, the
 * albums list, the songs list and the title in that order. The first absent ID stops the search
 * with a NullPointerException naming that field, and a root that is not a LinearLayout fails the
 * final cast.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentHotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBHorizontalRecyclerView fragmentRecommendationAlbumsRv;

  @NonNull
  public final DBVerticalRecyclerView fragmentRecommendationSongsRv;

  @NonNull
  public final TextView fragmentRecommendationTitleTv;

  /**
   * Declared last among the fields, but passed first to the constructor and looked up first in
   * bind.
   */
  @NonNull
  public final FrameLayout f1;

  /**
   * Parameter order is f1, albums list, songs list, title, which differs from the field order. Any
   * caller other than bind must follow this order.
   */
  public FragmentHotBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout f1,
      @NonNull DBHorizontalRecyclerView fragmentRecommendationAlbumsRv,
      @NonNull DBVerticalRecyclerView fragmentRecommendationSongsRv,
      @NonNull TextView fragmentRecommendationTitleTv) {
    this.rootView = rootView;
    this.fragmentRecommendationAlbumsRv = fragmentRecommendationAlbumsRv;
    this.fragmentRecommendationSongsRv = fragmentRecommendationSongsRv;
    this.fragmentRecommendationTitleTv = fragmentRecommendationTitleTv;
    this.f1 = f1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // Searched first, so if f1 and any other view are both absent, the message names f1.
      id = R.id.f1;
      FrameLayout f1 = rootView.findViewById(id);
      if (f1 == null) {
        missingId = "f1";
        break missingId;
      }

      id = R.id.fragment_recommendation_albums_rv;
      DBHorizontalRecyclerView fragmentRecommendationAlbumsRv = rootView.findViewById(id);
      if (fragmentRecommendationAlbumsRv == null) {
        missingId = "fragmentRecommendationAlbumsRv";
        break missingId;
      }

      id = R.id.fragment_recommendation_songs_rv;
      DBVerticalRecyclerView fragmentRecommendationSongsRv = rootView.findViewById(id);
      if (fragmentRecommendationSongsRv == null) {
        missingId = "fragmentRecommendationSongsRv";
        break missingId;
      }

      id = R.id.fragment_recommendation_title_tv;
      TextView fragmentRecommendationTitleTv = rootView.findViewById(id);
      if (fragmentRecommendationTitleTv == null) {
        missingId = "fragmentRecommendationTitleTv";
        break missingId;
      }

      // Arguments follow the constructor's order, with f1 right after the root.
      return new FragmentHotBinding((LinearLayout) rootView, f1, fragmentRecommendationAlbumsRv,
          fragmentRecommendationSongsRv, fragmentRecommendationTitleTv);
    }
    // Example: with only the title absent, the message is "Missing required view with ID:
    // fragmentRecommendationTitleTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
