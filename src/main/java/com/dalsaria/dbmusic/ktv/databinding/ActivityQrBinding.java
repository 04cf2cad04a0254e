/*
 * Binds the activity_qr layout, whose root and single required child are both FrameLayouts, either
 * by inflating it or through bind on an existing view tree.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;

public final class ActivityQrBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityQrContent;

  /**
   * Stores the references as given and checks nothing, so only instances built through bind are
   * sure to hold non-null views.
   */
  public ActivityQrBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityQrContent) {
    this.rootView = rootView;
    this.activityQrContent = activityQrContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // With one required child, the only name the exception can report is activityQrContent.
    missingId: {
      missingId = "activityQrContent";
      FrameLayout activityQrContent = (FrameLayout) rootView.findViewById(R.id.activity_qr_content);
      if (activityQrContent == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a non-FrameLayout root fails with
      // ClassCastException here.
      return new ActivityQrBinding((FrameLayout) rootView, activityQrContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
