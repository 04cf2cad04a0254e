/*
 * Binds the screensaver-type dialog: a ConstraintLayout root with a horizontal recycler view, a
 * TextView and a plain View. inflate produces the tree and defers to bind, which finds the three
 * children in order and throws on the first one missing, so a binding exists only when all three
 * are present.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class DialogScreensaverTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBHorizontalRecyclerView rvDialogScreensaver;

  @NonNull
  public final TextView tvActivitySetPlayOptionCache;

  /**
   * Declared as View, so any widget carrying this ID in the layout is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewItemSongListMenuComponentContent;

  public DialogScreensaverTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBHorizontalRecyclerView rvDialogScreensaver,
      @NonNull TextView tvActivitySetPlayOptionCache,
      @NonNull View viewItemSongListMenuComponentContent) {
    this.rootView = rootView;
    this.rvDialogScreensaver = rvDialogScreensaver;
    this.tvActivitySetPlayOptionCache = tvActivitySetPlayOptionCache;
    this.viewItemSongListMenuComponentContent = viewItemSongListMenuComponentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view, though parent, if non-null, still
    // shapes the layout parameters. When attachToParent is true, addView adds the view once.
    View root = inflater.inflate(R.layout.dialog_screensaver_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverTypeBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Setting missingId before each findViewById keeps it matched to the lookup in progress. If
    // rv_dialog_screensaver and the TextView are both absent, only "rvDialogScreensaver" is
    // reported, because the first break skips the rest.
    missingId: {
      id = R.id.rv_dialog_screensaver;
      missingId = "rvDialogScreensaver";
      DBHorizontalRecyclerView rvDialogScreensaver = rootView.findViewById(id);
      if (rvDialogScreensaver == null) {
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
      View viewItemSongListMenuComponentContent = rootView.findViewById(id);
      if (viewItemSongListMenuComponentContent == null) {
        break missingId;
      }

      // All three lookups have succeeded by this point. The cast of the root is the remaining
      // check, and it fails if the layout's root is of another type.
      return new DialogScreensaverTypeBinding((ConstraintLayout) rootView, rvDialogScreensaver,
          tvActivitySetPlayOptionCache, viewItemSongListMenuComponentContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
