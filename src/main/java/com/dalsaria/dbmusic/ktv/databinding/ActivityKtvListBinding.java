/*
 * Wraps the activity_ktv_list layout so callers get its child views as typed final fields instead
 * of looking them up each time. Both inflate methods create the layout and pass its root to bind.
 * bind finds each child by ID and stops at the first missing one with a NullPointerException that
 * names it. When every child is found, it builds the binding with the root cast to
 * DBConstraintLayout.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvCoverView;

public final class ActivityKtvListBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MMaskImageView bgView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final KtvCoverView coverView;

  @NonNull
  public final ImageView logoView;

  public ActivityKtvListBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MMaskImageView bgView, @NonNull FrameLayout contentLayout,
      @NonNull KtvCoverView coverView, @NonNull ImageView logoView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the root is
    // added by addView below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ktv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name reported in the exception.
    int id;
    String missingId;
    missingId: {
      // The lookups run in field order, so the first missing view decides the message, e.g. if
      // both the background and the logo are absent, only activityKtvListBg is reported.
      id = R.id.activity_ktv_list_bg;
      MMaskImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        missingId = "activityKtvListBg";
        break missingId;
      }

      id = R.id.activity_ktv_list_content;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        missingId = "activityKtvListContent";
        break missingId;
      }

      id = R.id.activity_ktv_list_cv2;
      KtvCoverView coverView = rootView.findViewById(id);
      if (coverView == null) {
        missingId = "activityKtvListCv2";
        break missingId;
      }

      id = R.id.fragment_choice_logo;
      ImageView logoView = rootView.findViewById(id);
      if (logoView == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      // The root cast runs only after all four children were found, so a wrong root type is
      // reported after, never instead of, a missing child.
      return new ActivityKtvListBinding((DBConstraintLayout) rootView, bgView, contentLayout,
          coverView, logoView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
