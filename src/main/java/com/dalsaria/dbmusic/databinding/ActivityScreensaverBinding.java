/*
 * Binds the screensaver layout: a FrameLayout root holding one required DBFrescoView with ID
 * image. inflate loads activity_screensaver and delegates to bind. bind checks for the image view
 * and either builds the binding or throws NullPointerException with the name image.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ActivityScreensaverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView image;

  public ActivityScreensaverBinding(@NonNull FrameLayout rootView, @NonNull DBFrescoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreensaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreensaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's LayoutParams here. Attaching to it is left to the
    // conditional addView below.
    View root = inflater.inflate(R.layout.activity_screensaver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreensaverBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "image";
      DBFrescoView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      // Reached only when image was found. The FrameLayout cast throws ClassCastException if the
      // layout's root has another type.
      return new ActivityScreensaverBinding((FrameLayout) rootView, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
