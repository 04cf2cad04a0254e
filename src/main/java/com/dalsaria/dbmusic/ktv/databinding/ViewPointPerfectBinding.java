/*
 * Binds a small layout whose root is a LinearLayout holding an icon, a middle image and two
 * ImageSwitcherY children. Both inflate overloads create the layout, optionally attach it to a
 * parent, and pass the new root to bind. bind finds the four children by ID and fails with a
 * NullPointerException that names the first one missing.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.ImageSwitcherY;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewPointPerfectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageSwitcherY num1;

  @NonNull
  public final ImageSwitcherY num2;

  @NonNull
  public final ImageView middle;

  public ViewPointPerfectBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageSwitcherY num1, @NonNull ImageSwitcherY num2, @NonNull ImageView middle) {
    this.rootView = rootView;
    this.icon = icon;
    this.num1 = num1;
    this.num2 = num2;
    this.middle = middle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPointPerfectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ViewPointPerfectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.view_point_perfect;
    // Passing false lets parent supply layout parameters while attachment is left to the explicit
    // addView below.
    View view = inflater.inflate(root, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ViewPointPerfectBinding bind(@NonNull View rootView) {
    // Records the name of the view that is looked up next, so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "viewPerfectIcon";
      ImageView icon = (ImageView) rootView.findViewById(R.id.view_perfect_icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "viewPerfectIvNum1";
      ImageSwitcherY num1 = (ImageSwitcherY) rootView.findViewById(R.id.view_perfect_iv_num_1);
      if (num1 == null) {
        break missingId;
      }

      missingId = "viewPerfectIvNum2";
      ImageSwitcherY num2 = (ImageSwitcherY) rootView.findViewById(R.id.view_perfect_iv_num_2);
      if (num2 == null) {
        break missingId;
      }

      missingId = "viewPerfectMiddle";
      ImageView middle = (ImageView) rootView.findViewById(R.id.view_perfect_middle);
      if (middle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type makes this cast throw ClassCastException
      // even after all four children were found.
      return new ViewPointPerfectBinding((LinearLayout) rootView, icon, num1, num2, middle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
