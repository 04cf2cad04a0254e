/*
 * Binds the view_rectangle_type layout, merged into a caller-supplied parent, and exposes two
 * ImageViews, a DBView background and three MTypefaceTextView titles (main, sub, right). inflate
 * attaches the layout to parent and binds against parent, so the binding's root is the parent
 * itself. bind resolves six ids in a fixed order and throws on the first missing one, so a
 * constructed binding holds six non-null views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewRectangleTypeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DBView bgView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MTypefaceTextView rightTitle;

  @NonNull
  public final MTypefaceTextView subTitle;

  @NonNull
  public final MTypefaceTextView title;

  public ViewRectangleTypeBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull DBView bgView, @NonNull ImageView icon, @NonNull MTypefaceTextView rightTitle,
      @NonNull MTypefaceTextView subTitle, @NonNull MTypefaceTextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.bgView = bgView;
    this.icon = icon;
    this.rightTitle = rightTitle;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRectangleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is not checked at run time. A null parent fails with an NPE naming
    // it, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_rectangle_type, parent);
    // Lookups search the whole parent subtree, which includes any views parent held before this
    // call.
    return bind(parent);
  }

  @NonNull
  public static ViewRectangleTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // The missing-name string follows each id, so this iv_ prefixed id reports
      // ivViewRectangleType.
      missingId = "ivViewRectangleType";
      ImageView imageView = rootView.findViewById(R.id.iv_view_rectangle_type);
      if (imageView == null) {
        break missingId;
      }

      missingId = "viewRectangleTypeBg";
      DBView bgView = rootView.findViewById(R.id.view_rectangle_type_bg);
      if (bgView == null) {
        break missingId;
      }

      missingId = "viewRectangleTypeIcon";
      ImageView icon = rootView.findViewById(R.id.view_rectangle_type_icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "viewRectangleTypeRightTitle";
      MTypefaceTextView rightTitle = rootView.findViewById(R.id.view_rectangle_type_right_title);
      if (rightTitle == null) {
        break missingId;
      }

      missingId = "viewRectangleTypeSubTitle";
      // The generated id keeps the layout's capital T in subTitle, so this reference must match
      // the layout's spelling exactly.
      MTypefaceTextView subTitle = rootView.findViewById(R.id.view_rectangle_type_subTitle);
      if (subTitle == null) {
        break missingId;
      }

      missingId = "viewRectangleTypeTitle";
      MTypefaceTextView title = rootView.findViewById(R.id.view_rectangle_type_title);
      if (title == null) {
        break missingId;
      }

      return new ViewRectangleTypeBinding(rootView, imageView, bgView, icon, rightTitle, subTitle,
          title);
    }
    // Example: with view_rectangle_type_icon absent, imageView and bgView are found, the three
    // title lookups never run, and the message ends in viewRectangleTypeIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
