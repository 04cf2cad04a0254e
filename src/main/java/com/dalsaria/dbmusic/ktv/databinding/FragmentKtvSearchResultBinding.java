/*
 * Binds the fragment_ktv_search_result layout, whose root is a FrameLayout, to a mask view and a
 * KtvHotRecyclerView. It looks up the same two IDs as FragmentKtvSearchBinding but has no
 * mask_view field. inflate defers to bind, which either returns the binding or throws a
 * NullPointerException naming the first missing child.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.search.view.KtvHotRecyclerView;

public final class FragmentKtvSearchResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBView layoutKtvPlayerListMask;

  @NonNull
  public final KtvHotRecyclerView rvFragmentKtvSearchHot;

  public FragmentKtvSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull DBView layoutKtvPlayerListMask,
      @NonNull KtvHotRecyclerView rvFragmentKtvSearchHot) {
    this.rootView = rootView;
    this.layoutKtvPlayerListMask = layoutKtvPlayerListMask;
    this.rvFragmentKtvSearchHot = rvFragmentKtvSearchHot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is done by addView when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSearchResultBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // layout_ktv_player_list_mask is checked first. If it is missing, missingId is
    // "layoutKtvPlayerListMask" and the recycler view is never looked up.
    missingId: {
      DBView layoutKtvPlayerListMask = rootView.findViewById(R.id.layout_ktv_player_list_mask);
      if (layoutKtvPlayerListMask == null) {
        missingId = "layoutKtvPlayerListMask";
        break missingId;
      }

      KtvHotRecyclerView rvFragmentKtvSearchHot = rootView.findViewById(R.id.rv_fragment_ktv_search_hot);
      if (rvFragmentKtvSearchHot == null) {
        missingId = "rvFragmentKtvSearchHot";
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both lookups
      // pass.
      return new FragmentKtvSearchResultBinding((FrameLayout) rootView, layoutKtvPlayerListMask,
          rvFragmentKtvSearchHot);
    }
    // Only a break leads here; the message holds the field name, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
