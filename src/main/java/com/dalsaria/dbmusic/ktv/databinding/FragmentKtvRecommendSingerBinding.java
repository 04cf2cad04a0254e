/*
 * Binds the fragment_ktv_recommend_singer layout, whose root is a FrameLayout, to four required
 * children: two mask views, a title and a key-intercepting vertical list. inflate creates the tree
 * and passes the root to bind. bind resolves the children in a fixed order and either builds the
 * binding or throws a NullPointerException for the first absent one.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvRecommendSingerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBView fragmentKtvRecommendSingerMask;

  @NonNull
  public final TextView fragmentKtvRecommendSingerTitle;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerview;

  @NonNull
  public final View maskView;

  public FragmentKtvRecommendSingerBinding(@NonNull FrameLayout rootView,
      @NonNull DBView fragmentKtvRecommendSingerMask,
      @NonNull TextView fragmentKtvRecommendSingerTitle,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerview, @NonNull View maskView) {
    this.rootView = rootView;
    this.fragmentKtvRecommendSingerMask = fragmentKtvRecommendSingerMask;
    this.fragmentKtvRecommendSingerTitle = fragmentKtvRecommendSingerTitle;
    this.recyclerview = recyclerview;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvRecommendSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvRecommendSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView, so the
    // returned root is the layout's own view, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ktv_recommend_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvRecommendSingerBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // The checks run mask, title, recycler view, then mask_view. If only the title is missing, the
    // mask is found, missingId becomes "fragmentKtvRecommendSingerTitle", and the last two lookups
    // never run.
    missingId: {
      DBView fragmentKtvRecommendSingerMask = rootView.findViewById(R.id.fragment_ktv_recommend_singer_mask);
      if (fragmentKtvRecommendSingerMask == null) {
        missingId = "fragmentKtvRecommendSingerMask";
        break missingId;
      }

      TextView fragmentKtvRecommendSingerTitle = rootView.findViewById(R.id.fragment_ktv_recommend_singer_title);
      if (fragmentKtvRecommendSingerTitle == null) {
        missingId = "fragmentKtvRecommendSingerTitle";
        break missingId;
      }

      DBInterceptKeyVerticalRecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        missingId = "recyclerview";
        break missingId;
      }

      // Typed as plain View, so any view class with the mask_view ID satisfies this check; only
      // its absence fails.
      View maskView = rootView.findViewById(R.id.mask_view);
      if (maskView == null) {
        missingId = "maskView";
        break missingId;
      }

      // The root must be a FrameLayout; a different root class throws ClassCastException here.
      return new FragmentKtvRecommendSingerBinding((FrameLayout) rootView,
          fragmentKtvRecommendSingerMask, fragmentKtvRecommendSingerTitle, recyclerview, maskView);
    }
    // Reached only after a break. The message uses the binding field name, for example "maskView",
    // not the resource name mask_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
