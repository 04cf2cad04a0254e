/*
 * Binds the player menu layout and exposes three KtvPlayerMenuTitleItemView entries named console,
 * mike and song. The layout's views are inflated into a required parent container, which also
 * becomes the binding's root. bind then resolves each entry by ID or throws naming the first one
 * missing.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerMenuTitleItemView;

public final class LayoutKtvPlayerMenuBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KtvPlayerMenuTitleItemView layoutKtvPlayerMenuConsole;

  @NonNull
  public final KtvPlayerMenuTitleItemView layoutKtvPlayerMenuMike;

  @NonNull
  public final KtvPlayerMenuTitleItemView layoutKtvPlayerMenuSong;

  public LayoutKtvPlayerMenuBinding(@NonNull View rootView,
      @NonNull KtvPlayerMenuTitleItemView layoutKtvPlayerMenuConsole,
      @NonNull KtvPlayerMenuTitleItemView layoutKtvPlayerMenuMike,
      @NonNull KtvPlayerMenuTitleItemView layoutKtvPlayerMenuSong) {
    this.rootView = rootView;
    this.layoutKtvPlayerMenuConsole = layoutKtvPlayerMenuConsole;
    this.layoutKtvPlayerMenuMike = layoutKtvPlayerMenuMike;
    this.layoutKtvPlayerMenuSong = layoutKtvPlayerMenuSong;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with message 'parent', before any inflation, because parent
    // is both the attach target and the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the layout's views to parent, so they are found by
    // the bind call that follows.
    inflater.inflate(R.layout.layout_ktv_player_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvPlayerMenuBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // All three lookups expect the same view type, and the name set before each one decides the
    // exception text. For example, the message ends in 'layoutKtvPlayerMenuMike' when console is
    // found but mike is not.
    missingId: {
      id = R.id.layout_ktv_player_menu_console;
      missingName = "layoutKtvPlayerMenuConsole";
      KtvPlayerMenuTitleItemView layoutKtvPlayerMenuConsole = rootView.findViewById(id);
      if (layoutKtvPlayerMenuConsole == null) {
        break missingId;
      }

      id = R.id.layout_ktv_player_menu_mike;
      missingName = "layoutKtvPlayerMenuMike";
      KtvPlayerMenuTitleItemView layoutKtvPlayerMenuMike = rootView.findViewById(id);
      if (layoutKtvPlayerMenuMike == null) {
        break missingId;
      }

      id = R.id.layout_ktv_player_menu_song;
      missingName = "layoutKtvPlayerMenuSong";
      KtvPlayerMenuTitleItemView layoutKtvPlayerMenuSong = rootView.findViewById(id);
      if (layoutKtvPlayerMenuSong == null) {
        break missingId;
      }

      return new LayoutKtvPlayerMenuBinding(rootView, layoutKtvPlayerMenuConsole,
          layoutKtvPlayerMenuMike, layoutKtvPlayerMenuSong);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
