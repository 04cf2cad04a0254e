/*
 * Binds the fragment_ktv_search layout, whose root is a FrameLayout, to a mask view, a hot-search
 * KtvHotRecyclerView and a plain mask_view. inflate creates the tree and delegates to bind. bind
 * finds the three children by ID and constructs the binding, or throws a NullPointerException
 * naming the first one it could not find.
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

public final class FragmentKtvSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBView layoutKtvPlayerListMask;

  @NonNull
  public final KtvHotRecyclerView rvFragmentKtvSearchHot;

  @NonNull
  public final View maskView;

  public FragmentKtvSearchBinding(@NonNull FrameLayout rootView,
      @NonNull DBView layoutKtvPlayerListMask,
      @NonNull KtvHotRecyclerView rvFragmentKtvSearchHot, @NonNull View maskView) {
    this.rootView = rootView;
    this.layoutKtvPlayerListMask = layoutKtvPlayerListMask;
    this.rvFragmentKtvSearchHot = rvFragmentKtvSearchHot;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without being attached, so the inflated layout root is
    // returned. addView runs only when attachToParent is true, and then the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSearchBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // Lookup order sets which name is reported: if both the mask and the recycler view are absent,
    // only "layoutKtvPlayerListMask" appears in the message.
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

      // Any View subclass carrying the mask_view ID passes, because the check only rejects null.
      View maskView = rootView.findViewById(R.id.mask_view);
      if (maskView == null) {
        missingId = "maskView";
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new FragmentKtvSearchBinding((FrameLayout) rootView, layoutKtvPlayerListMask,
          rvFragmentKtvSearchHot, maskView);
    }
    // Only a break reaches this throw, and the name in the message is the binding field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
