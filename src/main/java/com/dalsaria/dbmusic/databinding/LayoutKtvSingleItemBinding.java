/*
 * Binds the layout_ktv_single_item layout, which is inflated straight into a caller-supplied
 * parent, and exposes eight child views: a DBFrescoView, two ImageViews, two DBViews, two
 * MTypefaceTextViews and a ViewStub. Unlike the other holders here, the root is the parent itself,
 * and bind resolves every child by id, failing on the first one it cannot find. Callers must
 * supply a parent, since there is no detached form.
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

public final class LayoutKtvSingleItemBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, not a view created from the layout, so getRoot returns that
   * parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView fresco;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final DBView mvView;

  @NonNull
  public final MTypefaceTextView subtitleText;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final DBView dividerView;

  /**
   * Once a ViewStub is inflated it removes itself from the hierarchy, so this field then refers to
   * a detached stub.
   */
  @NonNull
  public final ViewStub stubView;

  public LayoutKtvSingleItemBinding(@NonNull View rootView, @NonNull DBFrescoView fresco,
      @NonNull ImageView playIcon, @NonNull ImageView stateIcon, @NonNull DBView mvView,
      @NonNull MTypefaceTextView subtitleText, @NonNull MTypefaceTextView titleText,
      @NonNull DBView dividerView, @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.fresco = fresco;
    this.playIcon = playIcon;
    this.stateIcon = stateIcon;
    this.mvView = mvView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, and bind then searches under parent, so an earlier
    // child of parent with a matching id would be found first.
    inflater.inflate(R.layout.layout_ktv_single_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSingleItemBinding bind(@NonNull View rootView) {
    // Name of the first view that could not be found, used in the exception message.
    String id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. For
    // example, a missing play icon ends with Missing required view with ID:
    // ivLayoutSingleItemPlay.
    missingId: {
      id = "fvLayoutSingleItem";
      DBFrescoView fresco = (DBFrescoView) rootView.findViewById(R.id.fv_layout_single_item);
      if (fresco == null) {
        break missingId;
      }

      id = "ivLayoutSingleItemPlay";
      ImageView playIcon = (ImageView) rootView.findViewById(R.id.iv_layout_single_item_play);
      if (playIcon == null) {
        break missingId;
      }

      id = "ivLayoutSingleItemState";
      ImageView stateIcon = (ImageView) rootView.findViewById(R.id.iv_layout_single_item_state);
      if (stateIcon == null) {
        break missingId;
      }

      id = "ivLayoutSingleMv";
      DBView mvView = (DBView) rootView.findViewById(R.id.iv_layout_single_mv);
      if (mvView == null) {
        break missingId;
      }

      id = "tvLayoutSingleItemSubtitle";
      MTypefaceTextView subtitleText = (MTypefaceTextView) rootView.findViewById(R.id.tv_layout_single_item_subtitle);
      if (subtitleText == null) {
        break missingId;
      }

      id = "tvLayoutSingleItemTitle";
      MTypefaceTextView titleText = (MTypefaceTextView) rootView.findViewById(R.id.tv_layout_single_item_title);
      if (titleText == null) {
        break missingId;
      }

      id = "vLayoutSingleItem";
      DBView dividerView = (DBView) rootView.findViewById(R.id.v_layout_single_item);
      if (dividerView == null) {
        break missingId;
      }

      id = "vsLayoutSingleItem";
      ViewStub stubView = (ViewStub) rootView.findViewById(R.id.vs_layout_single_item);
      if (stubView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The order of the checks sets which id is
      // reported when several are missing.
      return new LayoutKtvSingleItemBinding(rootView, fresco, playIcon, stateIcon, mvView,
          subtitleText, titleText, dividerView, stubView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
