/*
 * Binds the view_search_title layout and exposes its root along with the MBSimpleButton under the
 * view_search_title_bt id. The inflate overloads inflate without attaching, optionally add the
 * result to parent, and pass it to bind.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * The root of view_search_title is an MBSimpleButton. bind casts to it, so other root types throw
 * ClassCastException.
 */
public final class ViewSearchTitleBinding implements ViewBinding {
  @NonNull
  public final MBSimpleButton rootView;

  @NonNull
  public final MBSimpleButton button;

  public ViewSearchTitleBinding(@NonNull MBSimpleButton rootView, @NonNull MBSimpleButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MBSimpleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here, and the explicit addView attaches, so the binding
    // always wraps the inflated root, never the parent. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.view_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "viewSearchTitleBt";
      // If the root itself carries this id, View.findViewById returns it, so button and rootView
      // refer to one object.
      MBSimpleButton button = rootView.findViewById(R.id.view_search_title_bt);
      if (button == null) {
        break missingId;
      }

      return new ViewSearchTitleBinding((MBSimpleButton) rootView, button);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
