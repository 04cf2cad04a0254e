/*
 * Binds the view_item_fast_menu_component layout, whose LinearLayout root holds one DBTextView.
 * inflate builds the root detached, adds it to the parent only on request, and passes it to bind.
 * bind builds the binding only when the text view is found.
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
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class ViewItemFastMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBTextView itemScreensaverTypeEdit;

  public ViewItemFastMenuComponentBinding(@NonNull LinearLayout rootView,
      @NonNull DBTextView itemScreensaverTypeEdit) {
    this.rootView = rootView;
    this.itemScreensaverTypeEdit = itemScreensaverTypeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFastMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemFastMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, the layout's own root is returned; a non-null parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.view_item_fast_menu_component, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFastMenuComponentBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "itemScreensaverTypeEdit";
      DBTextView itemScreensaverTypeEdit = rootView.findViewById(R.id.item_screensaver_type_edit);
      if (itemScreensaverTypeEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // text view was found.
      return new ViewItemFastMenuComponentBinding((LinearLayout) rootView, itemScreensaverTypeEdit);
    }
    // With a single lookup, this message can only end in "itemScreensaverTypeEdit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
