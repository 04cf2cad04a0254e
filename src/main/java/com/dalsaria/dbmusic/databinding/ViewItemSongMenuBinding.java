/*
 * Binds a layout whose views are inflated straight into a caller-supplied container, exposing a
 * background View, an MTypefaceTextView and an ImageView. The layout brings no root of its own, so
 * the container becomes the binding's root. inflate therefore needs a non-null parent, and bind
 * must be handed that parent or another view that contains all three children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewItemSongMenuBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View viewItemSongMenuBg;

  @NonNull
  public final MTypefaceTextView viewItemSongMenuTv;

  @NonNull
  public final ImageView viewItemSongMenuiv;

  public ViewItemSongMenuBinding(@NonNull View rootView, @NonNull View viewItemSongMenuBg,
      @NonNull MTypefaceTextView viewItemSongMenuTv, @NonNull ImageView viewItemSongMenuiv) {
    this.rootView = rootView;
    this.viewItemSongMenuBg = viewItemSongMenuBg;
    this.viewItemSongMenuTv = viewItemSongMenuTv;
    this.viewItemSongMenuiv = viewItemSongMenuiv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSongMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // here, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent and returns
    // parent, so the result is not kept.
    inflater.inflate(R.layout.view_item_song_menu, parent);
    // bind searches parent's whole subtree. findViewById checks rootView itself first and then
    // walks children depth-first in order. A view already in parent with one of these IDs may
    // therefore be found before the newly added one.
    return bind(parent);
  }

  @NonNull
  public static ViewItemSongMenuBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    missing: {
      View viewItemSongMenuBg = rootView.findViewById(R.id.view_item_song_menu_bg);
      if (viewItemSongMenuBg == null) {
        missingId = "viewItemSongMenuBg";
        break missing;
      }

      MTypefaceTextView viewItemSongMenuTv =
          (MTypefaceTextView) rootView.findViewById(R.id.view_item_song_menu_tv);
      if (viewItemSongMenuTv == null) {
        missingId = "viewItemSongMenuTv";
        break missing;
      }

      ImageView viewItemSongMenuiv = (ImageView) rootView.findViewById(R.id.view_item_song_menuiv);
      if (viewItemSongMenuiv == null) {
        missingId = "viewItemSongMenuiv";
        break missing;
      }

      // rootView is stored uncast as a plain View, so any container type can serve as the root.
      return new ViewItemSongMenuBinding(rootView, viewItemSongMenuBg, viewItemSongMenuTv,
          viewItemSongMenuiv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
