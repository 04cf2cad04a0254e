/*
 * Binds the fragment_set_play_option layout, a FrameLayout root holding one DBVerticalRecyclerView
 * exposed as recyclerView. Both inflate overloads end in bind, which looks up that list by ID and
 * builds the binding or throws.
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

public final class FragmentSetPlayOptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBVerticalRecyclerView recyclerView;

  public FragmentSetPlayOptionBinding(@NonNull FrameLayout root,
      @NonNull DBVerticalRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetPlayOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPlayOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_play_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPlayOptionBinding bind(@NonNull View rootView) {
    DBVerticalRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    // With one required view, absence throws at once naming recyclerView; the following cast needs
    // a FrameLayout root.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recyclerView"));
    }

    return new FragmentSetPlayOptionBinding((FrameLayout) rootView, recyclerView);
  }
}
