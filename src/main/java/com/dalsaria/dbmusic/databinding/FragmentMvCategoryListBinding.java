/*
 * Gives typed access to the fragment_mv_category_list layout, whose root must be a LinearLayout
 * holding a DBInterceptKeyVerticalRecyclerView with id fragment_mv_category_list_rv. inflate
 * builds the layout and defers to bind, which finds that one view, throws a NullPointerException
 * naming fragmentMvCategoryListRv when it is absent, and otherwise builds the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMvCategoryListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView fragmentMvCategoryListRv;

  public FragmentMvCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView fragmentMvCategoryListRv) {
    this.rootView = rootView;
    this.fragmentMvCategoryListRv = fragmentMvCategoryListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMvCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created unattached and without parent layout params; the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mv_category_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvCategoryListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "fragmentMvCategoryListRv";
      DBInterceptKeyVerticalRecyclerView fragmentMvCategoryListRv = (DBInterceptKeyVerticalRecyclerView) rootView.findViewById(R.id.fragment_mv_category_list_rv);
      if (fragmentMvCategoryListRv == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when the list is found.
      return new FragmentMvCategoryListBinding((LinearLayout) rootView, fragmentMvCategoryListRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
