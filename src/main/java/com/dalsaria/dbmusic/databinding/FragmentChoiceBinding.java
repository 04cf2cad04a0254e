/*
 * Binds the fragment_choice layout, a FrameLayout root holding an ImageView and a
 * HomeRecyclerView, so callers can use both without lookups. inflate creates the tree unattached,
 * adds it to parent only when asked, and passes the root to bind. bind fails with a
 * NullPointerException naming the first absent ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;

public final class FragmentChoiceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final HomeRecyclerView fragmentChoiceRv;

  public FragmentChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentChoiceLogo, @NonNull HomeRecyclerView fragmentChoiceRv) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentChoiceRv = fragmentChoiceRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the logo before the list, so a layout missing both reports fragmentChoiceLogo. If a
   * view is found but has the wrong class, the assignment throws ClassCastException instead.
   */
  @NonNull
  public static FragmentChoiceBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_choice_logo;
      ImageView fragmentChoiceLogo = rootView.findViewById(id);
      if (fragmentChoiceLogo == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      id = R.id.fragment_choice_rv;
      HomeRecyclerView fragmentChoiceRv = rootView.findViewById(id);
      if (fragmentChoiceRv == null) {
        missingId = "fragmentChoiceRv";
        break missingId;
      }

      // rootView must be a FrameLayout. Any other root type fails this cast after both lookups
      // succeed.
      return new FragmentChoiceBinding((FrameLayout) rootView, fragmentChoiceLogo,
          fragmentChoiceRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
