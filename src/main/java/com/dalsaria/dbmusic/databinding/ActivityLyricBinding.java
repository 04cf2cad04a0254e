/*
 * Binds the activity_lyric layout, whose FrameLayout root holds one required FrameLayout child,
 * activity_lyric_content. The inflate overloads funnel into bind, which throws naming that child
 * if it is absent.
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

public final class ActivityLyricBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityLyricContent;

  public ActivityLyricBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityLyricContent) {
    this.rootView = rootView;
    this.activityLyricContent = activityLyricContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root, and the root is attached by the addView
    // below. That call throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricBinding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      missingId = "activityLyricContent";
      FrameLayout activityLyricContent = rootView.findViewById(R.id.activity_lyric_content);
      if (activityLyricContent == null) {
        break missingId;
      }

      // Both views must be FrameLayouts: the root because of this cast, the child because of the
      // typed assignment above. Another class throws ClassCastException.
      return new ActivityLyricBinding((FrameLayout) rootView, activityLyricContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
