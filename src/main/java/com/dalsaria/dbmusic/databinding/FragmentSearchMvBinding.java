/*
 * Binds the fragment_search_mv layout, a FrameLayout root holding one
 * DBInterceptKeyVerticalRecyclerView that callers reach through the recyclerView field. Both
 * inflate overloads end in bind, which looks up that list by ID and builds the binding.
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

public final class FragmentSearchMvBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public FragmentSearchMvBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMvBinding bind(@NonNull View rootView) {
    DBInterceptKeyVerticalRecyclerView recyclerView = rootView.findViewById(R.id.fragment_search_mv_rv);
    // With one required view there is no labelled block: absence throws at once, naming
    // fragmentSearchMvRv.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("fragmentSearchMvRv"));
    }

    // The cast needs the root to be a FrameLayout.
    return new FragmentSearchMvBinding((FrameLayout) rootView, recyclerView);
  }
}
