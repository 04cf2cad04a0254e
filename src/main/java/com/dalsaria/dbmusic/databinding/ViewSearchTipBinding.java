/*
 * Binds the view_search_tip layout and exposes its root plus the MBSimpleImageButton under the
 * view_search_title_bt id. Both inflate overloads inflate detached, optionally attach the result,
 * and end in bind, which makes the single lookup.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

/**
 * The root of view_search_tip is itself an MBSimpleImageButton. bind casts to it, so another root
 * type throws ClassCastException.
 */
public final class ViewSearchTipBinding implements ViewBinding {
  @NonNull
  public final MBSimpleImageButton rootView;

  @NonNull
  public final MBSimpleImageButton button;

  public ViewSearchTipBinding(@NonNull MBSimpleImageButton rootView,
      @NonNull MBSimpleImageButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MBSimpleImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only provides layout params, and addView below attaches when asked. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_search_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "viewSearchTitleBt";
      // ViewSearchTitleBinding looks up the same id. If the root itself has this id, findViewById
      // returns the root, making button and rootView one object.
      MBSimpleImageButton button = rootView.findViewById(R.id.view_search_title_bt);
      if (button == null) {
        break missingId;
      }

      return new ViewSearchTipBinding((MBSimpleImageButton) rootView, button);
    }
    // Reached only when view_search_title_bt is absent, giving a message ending in
    // viewSearchTitleBt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
