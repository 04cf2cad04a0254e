/*
 * Binds the second screensaver-type dialog layout, whose ConstraintLayout root holds a Banner, two
 * DBTextView items, a FrameLayout container, a TextView and a DBFrescoView. inflate builds the
 * tree and always finishes in bind, so the same checks apply whether the view was inflated here or
 * elsewhere. bind looks up the six children in field order and throws a NullPointerException
 * naming the first one absent. Otherwise each field is set once and never reassigned.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.banner.Banner;

public final class DialogScreensaverType2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DBTextView itemScreensaverTypeEdit;

  @NonNull
  public final DBTextView itemScreensaverTypeStart;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TextView tvActivitySetPlayOptionCache;

  /**
   * This ID is bound as a DBFrescoView here but as a plain View in other dialog bindings. Each
   * binding searches only its own tree, so the declared type must match the view in this layout,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DBFrescoView viewItemSongListMenuComponentContent;

  public DialogScreensaverType2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull DBTextView itemScreensaverTypeEdit,
      @NonNull DBTextView itemScreensaverTypeStart, @NonNull FrameLayout layoutContainer,
      @NonNull TextView tvActivitySetPlayOptionCache,
      @NonNull DBFrescoView viewItemSongListMenuComponentContent) {
    this.rootView = rootView;
    this.banner = banner;
    this.itemScreensaverTypeEdit = itemScreensaverTypeEdit;
    this.itemScreensaverTypeStart = itemScreensaverTypeStart;
    this.layoutContainer = layoutContainer;
    this.tvActivitySetPlayOptionCache = tvActivitySetPlayOptionCache;
    this.viewItemSongListMenuComponentContent = viewItemSongListMenuComponentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverType2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout parameters from, so the root's own
    // layout attributes are not applied when the view is inflated this way.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_screensaver_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverType2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.banner;
      missingId = "banner";
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.item_screensaver_type_edit;
      missingId = "itemScreensaverTypeEdit";
      DBTextView itemScreensaverTypeEdit = rootView.findViewById(id);
      if (itemScreensaverTypeEdit == null) {
        break missingId;
      }

      id = R.id.item_screensaver_type_start;
      missingId = "itemScreensaverTypeStart";
      DBTextView itemScreensaverTypeStart = rootView.findViewById(id);
      if (itemScreensaverTypeStart == null) {
        break missingId;
      }

      // This resource ID is spelled in camel case, unlike the other IDs, so the resource name and
      // the field name are the same here.
      id = R.id.layoutContainer;
      missingId = "layoutContainer";
      FrameLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_activity_set_play_option_cache;
      missingId = "tvActivitySetPlayOptionCache";
      TextView tvActivitySetPlayOptionCache = rootView.findViewById(id);
      if (tvActivitySetPlayOptionCache == null) {
        break missingId;
      }

      id = R.id.view_item_song_list_menu_component_content;
      missingId = "viewItemSongListMenuComponentContent";
      DBFrescoView viewItemSongListMenuComponentContent = rootView.findViewById(id);
      if (viewItemSongListMenuComponentContent == null) {
        break missingId;
      }

      return new DialogScreensaverType2Binding((ConstraintLayout) rootView, banner,
          itemScreensaverTypeEdit, itemScreensaverTypeStart, layoutContainer,
          tvActivitySetPlayOptionCache, viewItemSongListMenuComponentContent);
    }
    // missingId carries the field name, not the resource name, so a missing
    // item_screensaver_type_edit is reported as "itemScreensaverTypeEdit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
