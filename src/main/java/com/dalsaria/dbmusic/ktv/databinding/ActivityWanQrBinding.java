/*
 * Binds the activity_wan_qr layout, whose root and one required child are both DBFrameLayouts.
 * inflate creates the tree and passes its root to bind, which finds the child by ID and builds the
 * binding, or throws when the child is absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityWanQrBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  /**
   * The one child found by ID, typed as DBFrameLayouts like the root.
   */
  @NonNull
  public final DBFrameLayouts activityWanQrContainer;

  public ActivityWanQrBinding(@NonNull DBFrameLayouts rootView,
      @NonNull DBFrameLayouts activityWanQrContainer) {
    this.rootView = rootView;
    this.activityWanQrContainer = activityWanQrContainer;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so bind receives the new
    // root instead of the parent.
    View root = inflater.inflate(R.layout.activity_wan_qr, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWanQrBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // A break from this block means the container is absent, and the exception below then names
    // activityWanQrContainer.
    missingId: {
      missingId = "activityWanQrContainer";
      DBFrameLayouts activityWanQrContainer = (DBFrameLayouts) rootView.findViewById(R.id.activity_wan_qr_container);
      if (activityWanQrContainer == null) {
        break missingId;
      }

      // Both the root and the child are cast to DBFrameLayouts, so a root of another class fails
      // here with ClassCastException.
      return new ActivityWanQrBinding((DBFrameLayouts) rootView, activityWanQrContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
