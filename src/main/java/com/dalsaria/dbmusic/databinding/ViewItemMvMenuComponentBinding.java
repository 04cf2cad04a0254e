/*
 * Inflates the view_item_mv_menu_component layout and binds its collection button. The
 * one-argument inflate delegates with no parent. The three-argument form inflates detached,
 * attaches by hand on request, and passes the root to bind. bind throws a NullPointerException
 * naming the button's ID when the button is absent, so a built binding always has it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

/**
 * Binding for view_item_mv_menu_component: a LinearLayout root holding one required
 * MBSimpleImageButton.
 */
public final class ViewItemMvMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MBSimpleImageButton collectionButton;

  public ViewItemMvMenuComponentBinding(@NonNull LinearLayout rootView,
      @NonNull MBSimpleImageButton collectionButton) {
    this.rootView = rootView;
    this.collectionButton = collectionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMvMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMvMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.view_item_mv_menu_component, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMvMenuComponentBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      // The reported name is the camel-cased ID name, "viewItemMvMenuComponentCollection", not the
      // field name collectionButton.
      missingId = "viewItemMvMenuComponentCollection";
      MBSimpleImageButton collectionButton =
          rootView.findViewById(R.id.view_item_mv_menu_component_collection);
      if (collectionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewItemMvMenuComponentBinding((LinearLayout) rootView, collectionButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
