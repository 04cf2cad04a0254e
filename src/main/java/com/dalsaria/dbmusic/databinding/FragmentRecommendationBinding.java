/*
 * Binds the fragment_recommendation layout, which has a RelativeLayout root holding a vertical
 * song list and a title text. inflate creates the tree, and bind finds both children or throws.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentRecommendationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView songsList;

  @NonNull
  public final TextView title;

  /**
   * Keeps the references exactly as given; only bind guarantees they are non-null.
   */
  public FragmentRecommendationBinding(@NonNull RelativeLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView songsList, @NonNull TextView title) {
    this.root = root;
    this.songsList = songsList;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Uses no parent, so the inflated root stays detached and its root element's layout attributes
   * have no container to become layout params for.
   */
  @NonNull
  public static FragmentRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendationBinding bind(@NonNull View rootView) {
    // Names the first required view that is not found.
    String missingId;
    missingId: {
      // The list is looked up before the title, so a tree with both absent reports
      // fragmentRecommendationSongsRv.
      missingId = "fragmentRecommendationSongsRv";
      DBInterceptKeyVerticalRecyclerView songsList = rootView.findViewById(R.id.fragment_recommendation_songs_rv);
      if (songsList == null) {
        break missingId;
      }

      missingId = "fragmentRecommendationTitleTv";
      TextView title = rootView.findViewById(R.id.fragment_recommendation_title_tv);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, which throws ClassCastException if the layout
      // root is another type.
      return new FragmentRecommendationBinding((RelativeLayout) rootView, songsList, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
