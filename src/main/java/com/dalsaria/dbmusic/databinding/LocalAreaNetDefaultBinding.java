/*
 * Binds the DBConstraintLayout-rooted local_area_net_default layout and exposes one plain view and
 * one nested DBConstraintLayout. inflate produces a detached root, attaches it on request, and
 * passes it to bind. bind resolves the two views in order and fails on the first that is absent,
 * so a binding only ever holds non-null views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class LocalAreaNetDefaultBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final View localNetContext;

  @NonNull
  public final DBConstraintLayout localNetDefault;

  public LocalAreaNetDefaultBinding(@NonNull DBConstraintLayout rootView,
      @NonNull View localNetContext, @NonNull DBConstraintLayout localNetDefault) {
    this.rootView = rootView;
    this.localNetContext = localNetContext;
    this.localNetDefault = localNetDefault;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAreaNetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAreaNetDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because attachToRoot is false; a non-null parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.local_area_net_default, parent, false);
    // Attaching requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAreaNetDefaultBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "localNetContextV";
      View localNetContext = rootView.findViewById(R.id.local_net_context_v);
      if (localNetContext == null) {
        break missingId;
      }

      missingId = "localNetDefault";
      // findViewById also checks the view it is called on. So if the root itself carries this ID,
      // localNetDefault is the same object as rootView.
      DBConstraintLayout localNetDefault = rootView.findViewById(R.id.local_net_default);
      if (localNetDefault == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a DBConstraintLayout.
      return new LocalAreaNetDefaultBinding((DBConstraintLayout) rootView, localNetContext,
          localNetDefault);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
