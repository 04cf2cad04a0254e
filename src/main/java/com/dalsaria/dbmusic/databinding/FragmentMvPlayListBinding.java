/*
 * Gives typed access to the fragment_mv_play_list layout: a FrameLayout root and the
 * DBInterceptKeyVerticalRecyclerView with id fragment_mv_play_list_rv. Both inflate overloads end
 * in bind, the only path that verifies the view exists before the constructor stores it; a missing
 * view produces a NullPointerException naming fragmentMvPlayListRv.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMvPlayListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView fragmentMvPlayListRv;

  public FragmentMvPlayListBinding(@NonNull FrameLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView fragmentMvPlayListRv) {
    this.rootView = rootView;
    this.fragmentMvPlayListRv = fragmentMvPlayListRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMvPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so inflate returns the
    // new root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.fragment_mv_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvPlayListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "fragmentMvPlayListRv";
      // A view with this id that is not a DBInterceptKeyVerticalRecyclerView fails the cast
      // instead of being reported as missing.
      DBInterceptKeyVerticalRecyclerView fragmentMvPlayListRv = (DBInterceptKeyVerticalRecyclerView) rootView.findViewById(R.id.fragment_mv_play_list_rv);
      if (fragmentMvPlayListRv == null) {
        break missingId;
      }

      return new FragmentMvPlayListBinding((FrameLayout) rootView, fragmentMvPlayListRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
