/*
 * Wraps the view tree of the hide-text button layout and exposes its icon, icon frame and text
 * views as typed fields. inflate inflates the layout straight into the given parent and then binds
 * that parent, so root is the parent itself and not a newly created view. bind can also be called
 * alone on a tree that is already inflated.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

/**
 * View binding for {@code R.layout.view_hide_text_button}.
 */
public final class ViewHideTextButtonBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final DBImageView icon;

  @NonNull
  public final DBFrameLayouts iconFl;

  @NonNull
  public final DBTextView text;

  public ViewHideTextButtonBinding(@NonNull View root, @NonNull DBImageView icon,
      @NonNull DBFrameLayouts iconFl, @NonNull DBTextView text) {
    this.root = root;
    this.icon = icon;
    this.iconFl = iconFl;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewHideTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at runtime, so a null parent is rejected here with its
    // own exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the binding is
    // built on parent and not on the returned view.
    inflater.inflate(R.layout.view_hide_text_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHideTextButtonBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records the name of the view it needs. A null result breaks out of the
    // block, so the exception below reports which view was missing and the later lookups are
    // skipped.
    missingId: {
      missingId = "viewHideTextButtonIcon";
      DBImageView icon = rootView.findViewById(R.id.view_hide_text_button_icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "viewHideTextButtonIconFl";
      DBFrameLayouts iconFl = rootView.findViewById(R.id.view_hide_text_button_icon_fl);
      if (iconFl == null) {
        break missingId;
      }

      missingId = "viewHideTextButtonText";
      DBTextView text = rootView.findViewById(R.id.view_hide_text_button_text);
      if (text == null) {
        break missingId;
      }

      return new ViewHideTextButtonBinding((View) rootView, icon, iconFl, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
