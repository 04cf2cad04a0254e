/*
 * Holds typed references to the nine child views of the layout_single_item layout, including a
 * ViewStub. Other bindings inflate a detached root, but inflate here adds the layout's views
 * straight into the given parent and then binds on that parent. The binding's root is therefore
 * the caller's container. bind resolves the children by id in a fixed order and throws, naming the
 * first absent view, before any binding is built.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutSingleItemBinding implements ViewBinding {
  /**
   * This field is a plain View because bind stores whatever root it is given without a cast. After
   * inflate it is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView coverView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final DBView mvIcon;

  @NonNull
  public final MTypefaceTextView albumText;

  @NonNull
  public final MTypefaceTextView singleText;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final DBView dividerView;

  /**
   * This holds the ViewStub itself. A ViewStub removes itself from the hierarchy once inflated, so
   * after that this field points at a detached view.
   */
  @NonNull
  public final ViewStub stubView;

  public LayoutSingleItemBinding(@NonNull View rootView, @NonNull DBFrescoView coverView,
      @NonNull ImageView playIcon, @NonNull ImageView stateIcon, @NonNull DBView mvIcon,
      @NonNull MTypefaceTextView albumText, @NonNull MTypefaceTextView singleText,
      @NonNull MTypefaceTextView titleText, @NonNull DBView dividerView,
      @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.playIcon = playIcon;
    this.stateIcon = stateIcon;
    this.mvIcon = mvIcon;
    this.albumText = albumText;
    this.singleText = singleText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.stubView = stubView;
  }

  @NonNull
  public static LayoutSingleItemBinding inflate(@NonNull LayoutInflater newLayoutInflater,
      @NonNull ViewGroup parent) {
    // Parent is both where the views are added and what bind searches, so it must be non-null. The
    // check fails fast with "parent" as the message.
    if (parent == null) { throw new NullPointerException("parent"); }
    // The two-argument inflate with a non-null parent attaches the views to it. Its return value
    // is not kept, because the children are found again through parent.
    newLayoutInflater.inflate(R.layout.layout_single_item, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleItemBinding bind(@NonNull View rootView) {
    // Holds the name of the first view that could not be found.
    String missingId;
    // Each name is stored before its lookup so a break leaves missingId naming the failed view.
    // For example, if only the fourth lookup fails, the message is "Missing required view with ID:
    // ivLayoutSingleMv".
    missingId: {
      missingId = "fvLayoutSingleItem";
      // findViewById casts to the declared type, so a view of another class under this id throws
      // ClassCastException at this assignment rather than counting as missing.
      DBFrescoView coverView = rootView.findViewById(R.id.fv_layout_single_item);
      if (coverView == null) {
        break missingId;
      }

      missingId = "ivLayoutSingleItemPlay";
      ImageView playIcon = rootView.findViewById(R.id.iv_layout_single_item_play);
      if (playIcon == null) {
        break missingId;
      }

      missingId = "ivLayoutSingleItemState";
      ImageView stateIcon = rootView.findViewById(R.id.iv_layout_single_item_state);
      if (stateIcon == null) {
        break missingId;
      }

      missingId = "ivLayoutSingleMv";
      DBView mvIcon = rootView.findViewById(R.id.iv_layout_single_mv);
      if (mvIcon == null) {
        break missingId;
      }

      missingId = "tvLayoutSingleItemAlbum";
      MTypefaceTextView albumText = rootView.findViewById(R.id.tv_layout_single_item_album);
      if (albumText == null) {
        break missingId;
      }

      missingId = "tvLayoutSingleItemSingle";
      MTypefaceTextView singleText = rootView.findViewById(R.id.tv_layout_single_item_single);
      if (singleText == null) {
        break missingId;
      }

      missingId = "tvLayoutSingleItemTitle";
      MTypefaceTextView titleText = rootView.findViewById(R.id.tv_layout_single_item_title);
      if (titleText == null) {
        break missingId;
      }

      missingId = "vLayoutSingleItem";
      DBView dividerView = rootView.findViewById(R.id.v_layout_single_item);
      if (dividerView == null) {
        break missingId;
      }

      missingId = "vsLayoutSingleItem";
      ViewStub stubView = rootView.findViewById(R.id.vs_layout_single_item);
      if (stubView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View that contains all nine ids binds successfully.
      return new LayoutSingleItemBinding(rootView, coverView, playIcon, stateIcon, mvIcon,
          albumText, singleText, titleText, dividerView, stubView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
