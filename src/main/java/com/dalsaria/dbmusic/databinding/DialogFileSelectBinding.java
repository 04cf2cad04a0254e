/*
 * Wraps an inflated view tree whose root is a LinearLayout and keeps direct references to three
 * buttons inside it. Both inflate methods end in bind, and callers can also pass an already
 * inflated root straight to bind. bind looks up each button once and throws as soon as one is
 * absent, so every field of a returned binding is non-null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

/**
 * A view binding class for the layout file {@link R.layout#dialog_file_select}.
 */
public final class DialogFileSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button disk1;

  @NonNull
  public final Button disk2;

  @NonNull
  public final Button disk3;

  public DialogFileSelectBinding(@NonNull LinearLayout root, @NonNull Button disk1,
      @NonNull Button disk2, @NonNull Button disk3) {
    this.root = root;
    this.disk1 = disk1;
    this.disk2 = disk2;
    this.disk3 = disk3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attachToRoot, so parent only supplies layout parameters and the
    // view is not added. The attach is done once by addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileSelectBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.disk1;
      missingId = "disk1";
      Button disk1 = rootView.findViewById(id);
      if (disk1 == null) {
        break missingId;
      }

      id = R.id.disk2;
      missingId = "disk2";
      Button disk2 = rootView.findViewById(id);
      if (disk2 == null) {
        break missingId;
      }

      id = R.id.disk3;
      missingId = "disk3";
      Button disk3 = rootView.findViewById(id);
      if (disk3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // buttons were found.
      return new DialogFileSelectBinding((LinearLayout) rootView, disk1, disk2, disk3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
