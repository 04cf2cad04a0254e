/*
 * Binds the view_item_music_lib_sub_entry layout, in which both the root and the one exposed field
 * are DBHorizontalRecyclerView instances. inflate produces the root detached, optionally attaches
 * it to the parent, and calls bind. bind fails with the ID name when the recycler view cannot be
 * found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class ViewItemMusicLibSubEntryBinding implements ViewBinding {
  @NonNull
  public final DBHorizontalRecyclerView rootView;

  @NonNull
  public final DBHorizontalRecyclerView subEntryRecyclerView;

  public ViewItemMusicLibSubEntryBinding(@NonNull DBHorizontalRecyclerView rootView,
      @NonNull DBHorizontalRecyclerView subEntryRecyclerView) {
    this.rootView = rootView;
    this.subEntryRecyclerView = subEntryRecyclerView;
  }

  @Override
  @NonNull
  public DBHorizontalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMusicLibSubEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMusicLibSubEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returns unattached because attachToRoot is false; attaching happens only through
    // the branch below.
    View root = inflater.inflate(R.layout.view_item_music_lib_sub_entry, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMusicLibSubEntryBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "viewItemMusicLibSubEntryRv";
      // findViewById checks the view it is called on before its children. If the root carries this
      // ID, subEntryRecyclerView and rootView are the same object.
      DBHorizontalRecyclerView subEntryRecyclerView =
          rootView.findViewById(R.id.view_item_music_lib_sub_entry_rv);
      if (subEntryRecyclerView == null) {
        break missingId;
      }

      // The root must itself be a DBHorizontalRecyclerView, or the cast throws ClassCastException.
      return new ViewItemMusicLibSubEntryBinding((DBHorizontalRecyclerView) rootView,
          subEntryRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
