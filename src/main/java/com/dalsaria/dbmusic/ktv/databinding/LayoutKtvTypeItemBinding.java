/*
 * Binds the type item layout: a FrameLayout root holding a DBFrescoView, two DBFrameLayouts and a
 * play icon. inflate creates the root, optionally under a parent and with optional attachment, and
 * hands it to bind. bind looks up the four children in a fixed order and builds the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException carrying the name of the
 * first missing id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvTypeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView coverView;

  @NonNull
  public final DBFrameLayouts connectLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final DBFrameLayouts tagLayout;

  public LayoutKtvTypeItemBinding(@NonNull FrameLayout rootView, @NonNull DBFrescoView coverView,
      @NonNull DBFrameLayouts connectLayout, @NonNull ImageView playIcon,
      @NonNull DBFrameLayouts tagLayout) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.connectLayout = connectLayout;
    this.playIcon = playIcon;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither gives a parent nor attaches, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. When attachToParent is true, addView does it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ktv_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvTypeItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each name is stored before its lookup, so a break reports the failing view. If the cover and
    // connect views exist but the play icon does not, missingId is "layoutViewRectanglePlayIcon"
    // and tagLayout is never searched for.
    missingId: {
      id = R.id.fv_layout_ktv_type_item;
      missingId = "fvLayoutKtvTypeItem";
      DBFrescoView coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.layout_view_rectangle_play_connect;
      missingId = "layoutViewRectanglePlayConnect";
      DBFrameLayouts connectLayout = rootView.findViewById(id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.layout_view_rectangle_play_icon;
      missingId = "layoutViewRectanglePlayIcon";
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.layout_view_rectangle_tag_fl;
      missingId = "layoutViewRectangleTagFl";
      DBFrameLayouts tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The cast still requires rootView to be a
      // FrameLayout, or it throws a ClassCastException.
      return new LayoutKtvTypeItemBinding((FrameLayout) rootView, coverView, connectLayout,
          playIcon, tagLayout);
    }
    // Only reachable through a break, with the prefix joined to the recorded id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
