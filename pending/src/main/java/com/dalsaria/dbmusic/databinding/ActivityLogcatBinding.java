package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.zenderex.logupdate.LogView;

/**
 * Typed view references for R.layout.activity_logcat; once bind returns, every field is non-null.
 */
public final class ActivityLogcatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LogView logCatView;

  public ActivityLogcatBinding(@NonNull FrameLayout rootView, @NonNull LogView logCatView) {
    this.rootView = rootView;
    this.logCatView = logCatView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is used only to build the root's LayoutParams. The returned
    // view is therefore the layout root, never parent.
    View root = inflater.inflate(R.layout.activity_logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatBinding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      missingId = "logCatView";
      LogView logCatView = rootView.findViewById(R.id.log_cat_view);
      if (logCatView == null) {
        break missingId;
      }

      return new ActivityLogcatBinding((FrameLayout) rootView, logCatView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
