/*
 * Binds the upload_header_view_item layout, whose ConstraintLayout root holds a single
 * MSimpleInfoViewUpload. inflate produces the root detached, optionally adds it to the parent, and
 * then calls bind. bind either finds the one child and builds the binding or throws naming that
 * child.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;

public final class UploadHeaderViewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MSimpleInfoViewUpload headerItemView;

  public UploadHeaderViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MSimpleInfoViewUpload headerItemView) {
    this.rootView = rootView;
    this.headerItemView = headerItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_header_view_item, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadHeaderViewItemBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "headerItemView";
      // This is the only lookup, so when the view is absent the message always ends in
      // "headerItemView".
      MSimpleInfoViewUpload headerItemView = rootView.findViewById(R.id.header_item_view);
      if (headerItemView == null) {
        break missingId;
      }

      // The cast accepts any ConstraintLayout subclass as root. Any other root type throws
      // ClassCastException.
      return new UploadHeaderViewItemBinding((ConstraintLayout) rootView, headerItemView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
