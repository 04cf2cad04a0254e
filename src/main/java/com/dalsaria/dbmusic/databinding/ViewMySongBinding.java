/*
 * Binds the view_my_song layout, whose views are inflated straight into a caller-supplied parent,
 * and exposes its text views, icon, Lottie animation and two plain views as final fields. inflate
 * adds the layout's views to the parent and then binds against the parent itself, so rootView is
 * that parent rather than a node of the layout. bind looks up ten ids in a fixed order and throws
 * on the first one absent, so a binding exists only when every view was found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewMySongBinding implements ViewBinding {
  /**
   * Holds the view bind was given, which after inflate is the parent the layout was merged into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView album;

  @NonNull
  public final LottieAnimationView animIcon;

  @NonNull
  public final View contentView;

  @NonNull
  public final MTypefaceTextView duration;

  @NonNull
  public final View focusView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MTypefaceTextView orderText;

  @NonNull
  public final MTypefaceTextView singer;

  @NonNull
  public final MTypefaceTextView song;

  @NonNull
  public final TextView tag;

  public ViewMySongBinding(@NonNull View rootView, @NonNull MTypefaceTextView album,
      @NonNull LottieAnimationView animIcon, @NonNull View contentView,
      @NonNull MTypefaceTextView duration, @NonNull View focusView, @NonNull ImageView icon,
      @NonNull MTypefaceTextView orderText, @NonNull MTypefaceTextView singer,
      @NonNull MTypefaceTextView song, @NonNull TextView tag) {
    this.rootView = rootView;
    this.album = album;
    this.animIcon = animIcon;
    this.contentView = contentView;
    this.duration = duration;
    this.focusView = focusView;
    this.icon = icon;
    this.orderText = orderText;
    this.singer = singer;
    this.song = song;
    this.tag = tag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMySongBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check turns a null parent into an NPE
    // naming it before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so this
    // class offers no detached variant.
    inflater.inflate(R.layout.view_my_song, parent);
    // Binding against parent means the lookups search the parent's whole subtree, including any
    // views it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ViewMySongBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // Each missing-name string comes from the resource id, not the field name, so the album
      // field reports viewMySongAlbum.
      missingId = "viewMySongAlbum";
      MTypefaceTextView album = rootView.findViewById(R.id.view_my_song_album);
      if (album == null) {
        break missingId;
      }

      missingId = "viewMySongAnimIcon";
      LottieAnimationView animIcon = rootView.findViewById(R.id.view_my_song_anim_icon);
      if (animIcon == null) {
        break missingId;
      }

      missingId = "viewMySongContentV";
      View contentView = rootView.findViewById(R.id.view_my_song_content_v);
      if (contentView == null) {
        break missingId;
      }

      missingId = "viewMySongDuration";
      MTypefaceTextView duration = rootView.findViewById(R.id.view_my_song_duration);
      if (duration == null) {
        break missingId;
      }

      missingId = "viewMySongFocusV";
      View focusView = rootView.findViewById(R.id.view_my_song_focus_v);
      if (focusView == null) {
        break missingId;
      }

      missingId = "viewMySongIcon";
      ImageView icon = rootView.findViewById(R.id.view_my_song_icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "viewMySongOrderTv";
      MTypefaceTextView orderText = rootView.findViewById(R.id.view_my_song_order_tv);
      if (orderText == null) {
        break missingId;
      }

      missingId = "viewMySongSinger";
      MTypefaceTextView singer = rootView.findViewById(R.id.view_my_song_singer);
      if (singer == null) {
        break missingId;
      }

      missingId = "viewMySongSong";
      MTypefaceTextView song = rootView.findViewById(R.id.view_my_song_song);
      if (song == null) {
        break missingId;
      }

      missingId = "viewMySongTag";
      TextView tag = rootView.findViewById(R.id.view_my_song_tag);
      if (tag == null) {
        break missingId;
      }

      return new ViewMySongBinding(rootView, album, animIcon, contentView, duration, focusView,
          icon, orderText, singer, song, tag);
    }
    // Example: with view_my_song_duration absent, the block breaks after album, animIcon and
    // contentView were found, and the message ends in viewMySongDuration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
