/*
 * Binds the bitrate dialog layout: a ConstraintLayout root holding a FrameLayout and a horizontal
 * recycler view. inflate hands the tree to bind, which finds both children by ID and then either
 * returns a binding with both set or throws, so a binding is never partly filled.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class DialogMvBitrateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final DBHorizontalRecyclerView dialogMvBitrateRv;

  public DialogMvBitrateBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bg,
      @NonNull DBHorizontalRecyclerView dialogMvBitrateRv) {
    this.rootView = rootView;
    this.bg = bg;
    this.dialogMvBitrateRv = dialogMvBitrateRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMvBitrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMvBitrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mv_bitrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMvBitrateBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labelled block lets any failed lookup jump past the constructor to the throw. missingId
    // is set before each lookup, so the message names the view that was not found; for example, it
    // ends in "bg" if the FrameLayout is absent.
    missingId: {
      id = R.id.bg;
      missingId = "bg";
      FrameLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dialog_mv_bitrate_rv;
      missingId = "dialogMvBitrateRv";
      DBHorizontalRecyclerView dialogMvBitrateRv = rootView.findViewById(id);
      if (dialogMvBitrateRv == null) {
        break missingId;
      }

      // bind accepts any View, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, after both children were already found.
      return new DialogMvBitrateBinding((ConstraintLayout) rootView, bg, dialogMvBitrateRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
