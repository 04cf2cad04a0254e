/*
 * Gives typed access to the dialog_commodity layout: a FrameLayout root and the single DBViewPager
 * it contains. The inflate overloads build the tree and call bind, which throws a
 * NullPointerException if the pager is missing and otherwise casts the root and returns the
 * binding.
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
import com.dalsaria.dbmusic.business.widget.base.DBViewPager;

public final class DialogCommodityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBViewPager viewPager;

  /**
   * Holds only the root and the pager; both are stored without checks.
   */
  public DialogCommodityBinding(@NonNull FrameLayout rootView, @NonNull DBViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than the inflater, so a true flag with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.dialog_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommodityBinding bind(@NonNull View rootView) {
    // A failed lookup records the name of the missing view before leaving the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.viewpager;
      DBViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        // The reported name is the id viewpager, while the field it fills is viewPager.
        missingId = "viewpager";
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogCommodityBinding((FrameLayout) rootView, viewPager);
    }
    // Reached only when the pager is absent: "Missing required view with ID: viewpager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
