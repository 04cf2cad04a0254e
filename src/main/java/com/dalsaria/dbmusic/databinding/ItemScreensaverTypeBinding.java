/*
 * Binds the item_screensaver_type layout: a LinearLayout root with ten required child views, each
 * stored in a final field. inflate creates the layout unattached, optionally adds it to a parent,
 * and hands the new root to bind. bind looks up each id in turn and throws on the first one
 * missing. Five of its ids and their types are the same as those bound by
 * ItemScreensaverType2Binding. This binding adds album_layout, the two DBTextViews,
 * layoutContainer and ll_item_screensaver_type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class ItemScreensaverTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBFrescoView albumImage;

  @NonNull
  public final FrameLayout albumLayout;

  @NonNull
  public final DBTextView edit;

  @NonNull
  public final DBTextView start;

  @NonNull
  public final DBImageView vipIv;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final LinearLayout screensaverView;

  @NonNull
  public final DBFrameLayouts videoContainer;

  /**
   * Stores the references without checks. Several parameters share a type: two FrameLayouts, two
   * DBTextViews and two inner LinearLayouts. Swapping such arguments still compiles, so keep their
   * positions in step with the call at the end of bind.
   */
  public ItemScreensaverTypeBinding(@NonNull LinearLayout rootView,
      @NonNull DBFrescoView albumImage, @NonNull FrameLayout albumLayout,
      @NonNull DBTextView edit, @NonNull DBTextView start, @NonNull DBImageView vipIv,
      @NonNull FrameLayout layoutContainer, @NonNull LinearLayout contentLayout,
      @NonNull MTypefaceTextView title, @NonNull LinearLayout screensaverView,
      @NonNull DBFrameLayouts videoContainer) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.albumLayout = albumLayout;
    this.edit = edit;
    this.start = start;
    this.vipIv = vipIv;
    this.layoutContainer = layoutContainer;
    this.contentLayout = contentLayout;
    this.title = title;
    this.screensaverView = screensaverView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed false, and attachToParent is applied below through addView. A
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.item_screensaver_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreensaverTypeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // Lookups follow the id names in sorted order, which is also the constructor's argument order.
    // The first one that fails leaves this block with missingId set to its name.
    missingId: {
      missingId = "albumImage";
      DBFrescoView albumImage = (DBFrescoView) rootView.findViewById(R.id.albumImage);
      if (albumImage == null) {
        break missingId;
      }

      missingId = "albumLayout";
      // albumLayout and layoutContainer are both plain FrameLayouts. The casts cannot tell them
      // apart, so only the id used in each lookup keeps them distinct.
      FrameLayout albumLayout = (FrameLayout) rootView.findViewById(R.id.album_layout);
      if (albumLayout == null) {
        break missingId;
      }

      missingId = "itemScreensaverTypeEdit";
      // edit and start are both DBTextView, so swapping their ids in the layout would go unnoticed
      // by the casts.
      DBTextView edit = (DBTextView) rootView.findViewById(R.id.item_screensaver_type_edit);
      if (edit == null) {
        break missingId;
      }

      missingId = "itemScreensaverTypeStart";
      DBTextView start = (DBTextView) rootView.findViewById(R.id.item_screensaver_type_start);
      if (start == null) {
        break missingId;
      }

      missingId = "ivItemScreensaverTypeVip";
      DBImageView vipIv = (DBImageView) rootView.findViewById(R.id.iv_item_screensaver_type_vip);
      if (vipIv == null) {
        break missingId;
      }

      missingId = "layoutContainer";
      FrameLayout layoutContainer = (FrameLayout) rootView.findViewById(R.id.layoutContainer);
      if (layoutContainer == null) {
        break missingId;
      }

      missingId = "llItemScreensaverType";
      // The LinearLayout under ll_item_screensaver_type is stored as contentLayout, separate from
      // the root and from screensaverView.
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_item_screensaver_type);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "tvItemScreensaverType";
      MTypefaceTextView title = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_screensaver_type);
      if (title == null) {
        break missingId;
      }

      missingId = "tvItemScreensaverView1";
      LinearLayout screensaverView = (LinearLayout) rootView.findViewById(R.id.tv_item_screensaver_view_1);
      if (screensaverView == null) {
        break missingId;
      }

      missingId = "videoContainer";
      DBFrameLayouts videoContainer = (DBFrameLayouts) rootView.findViewById(R.id.videoContainer);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException, not the missing-view exception.
      return new ItemScreensaverTypeBinding((LinearLayout) rootView, albumImage, albumLayout, edit,
          start, vipIv, layoutContainer, contentLayout, title, screensaverView, videoContainer);
    }
    // For example, if the start view is absent the message is "Missing required view with ID:
    // itemScreensaverTypeStart".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
