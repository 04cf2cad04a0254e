/*
 * Gives typed access to the views of the fragment_singer_list layout: a FrameLayout root holding
 * one DBVerticalRecyclerView. Both inflate overloads end in bind, which looks the list up by ID
 * and builds the holder, so callers get either a complete binding or an exception.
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
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentSingerListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBVerticalRecyclerView fragmentSingerListRv;

  /**
   * Stores both references as given and checks nothing here, so callers that skip bind must supply
   * views that belong together.
   */
  public FragmentSingerListBinding(@NonNull FrameLayout rootView,
      @NonNull DBVerticalRecyclerView fragmentSingerListRv) {
    this.rootView = rootView;
    this.fragmentSingerListRv = fragmentSingerListRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from it; the root
    // is then added by hand only when asked, so it is never added twice.
    View root = inflater.inflate(R.layout.fragment_singer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID name.
    String id;
    missingId: {
      DBVerticalRecyclerView fragmentSingerListRv = rootView.findViewById(R.id.fragment_singer_list_rv);
      if (fragmentSingerListRv == null) {
        id = "fragmentSingerListRv";
        break missingId;
      }
      return new FragmentSingerListBinding((FrameLayout) rootView, fragmentSingerListRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
