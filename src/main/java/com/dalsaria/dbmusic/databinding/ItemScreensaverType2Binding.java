/*
 * Binds the item_screensaver_type2 layout: a LinearLayout root with five required children, namely
 * a DBFrescoView, a DBImageView, an MTypefaceTextView, an inner LinearLayout and a DBFrameLayouts
 * container. inflate creates the layout unattached, optionally adds it to a parent, and passes the
 * new root to bind. bind looks up each child once, stores it in a final field, and throws on the
 * first id it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ItemScreensaverType2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBFrescoView albumImage;

  @NonNull
  public final DBImageView vipIv;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final LinearLayout screensaverView;

  @NonNull
  public final DBFrameLayouts videoContainer;

  public ItemScreensaverType2Binding(@NonNull LinearLayout rootView,
      @NonNull DBFrescoView albumImage, @NonNull DBImageView vipIv,
      @NonNull MTypefaceTextView title, @NonNull LinearLayout screensaverView,
      @NonNull DBFrameLayouts videoContainer) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.vipIv = vipIv;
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
  public static ItemScreensaverType2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreensaverType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, because the attach flag passed to the inflater is
    // fixed false. A true attachToParent is honoured below by addView, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.item_screensaver_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreensaverType2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // Lookups run in a fixed order, so when several views are absent only the first is named, for
    // example "albumImage".
    missingId: {
      missingId = "albumImage";
      DBFrescoView albumImage = (DBFrescoView) rootView.findViewById(R.id.albumImage);
      if (albumImage == null) {
        break missingId;
      }

      missingId = "ivItemScreensaverTypeVip";
      DBImageView vipIv = (DBImageView) rootView.findViewById(R.id.iv_item_screensaver_type_vip);
      if (vipIv == null) {
        break missingId;
      }

      missingId = "tvItemScreensaverType";
      MTypefaceTextView title = (MTypefaceTextView) rootView.findViewById(R.id.tv_item_screensaver_type);
      if (title == null) {
        break missingId;
      }

      missingId = "tvItemScreensaverView1";
      // This id is bound as a LinearLayout. The layout element must be one, or the cast throws
      // ClassCastException.
      LinearLayout screensaverView = (LinearLayout) rootView.findViewById(R.id.tv_item_screensaver_view_1);
      if (screensaverView == null) {
        break missingId;
      }

      missingId = "videoContainer";
      DBFrameLayouts videoContainer = (DBFrameLayouts) rootView.findViewById(R.id.videoContainer);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // LinearLayout passes every lookup and then throws ClassCastException instead of the
      // missing-view exception.
      return new ItemScreensaverType2Binding((LinearLayout) rootView, albumImage, vipIv, title,
          screensaverView, videoContainer);
    }
    // For example, a layout lacking R.id.videoContainer gives "Missing required view with ID:
    // videoContainer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
