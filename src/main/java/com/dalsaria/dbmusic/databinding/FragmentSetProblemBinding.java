/*
 * Binds the fragment_set_problem layout, a FrameLayout root holding one RecyclerView exposed as
 * problemRecyclerView. Both inflate overloads end in bind, which looks up that list by ID and
 * either builds the binding or throws.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class FragmentSetProblemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView problemRecyclerView;

  public FragmentSetProblemBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView problemRecyclerView) {
    this.root = root;
    this.problemRecyclerView = problemRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetProblemBinding bind(@NonNull View rootView) {
    RecyclerView problemRecyclerView = rootView.findViewById(R.id.fragment_set_problem_nrv);
    // With one required view, absence throws at once naming fragmentSetProblemNrv; the next cast
    // needs a FrameLayout root.
    if (problemRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("fragmentSetProblemNrv"));
    }

    return new FragmentSetProblemBinding((FrameLayout) rootView, problemRecyclerView);
  }
}
