/*
 * Binds the view_item_music_lib_sub_entry_item layout, in which both the root and the exposed
 * field are MSimpleInfoView instances. inflate builds the root detached, adds it to the parent if
 * asked, and hands it to bind. bind throws, naming the view, when the lookup finds nothing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

public final class ViewItemMusicLibSubEntryItemBinding implements ViewBinding {
  @NonNull
  public final MSimpleInfoView rootView;

  @NonNull
  public final MSimpleInfoView subEntryItem;

  public ViewItemMusicLibSubEntryItemBinding(@NonNull MSimpleInfoView rootView,
      @NonNull MSimpleInfoView subEntryItem) {
    this.rootView = rootView;
    this.subEntryItem = subEntryItem;
  }

  @Override
  @NonNull
  public MSimpleInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMusicLibSubEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMusicLibSubEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; a given parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.view_item_music_lib_sub_entry_item, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMusicLibSubEntryItemBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "viewMusicLibSubEntryItem";
      // The lookup also tests the root's own ID. If the root carries this ID, subEntryItem is the
      // same object as rootView.
      MSimpleInfoView subEntryItem = rootView.findViewById(R.id.view_music_lib_sub_entry_item);
      if (subEntryItem == null) {
        break missingId;
      }

      // The cast requires an MSimpleInfoView root; another type throws ClassCastException.
      return new ViewItemMusicLibSubEntryItemBinding((MSimpleInfoView) rootView, subEntryItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
