/*
 * Resolves the seven child views of the item_play_mv_list_view layout once and keeps them in final
 * typed fields. inflate attaches the inflated layout to a caller-supplied parent and then binds
 * that parent, so the parent itself becomes the root. bind can also be called on any view that
 * already contains these children. It fails on the first view it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

public final class ItemPlayMvListViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView bgIv;

  @NonNull
  public final DBFrescoView coverIv;

  @NonNull
  public final DBImageView focusIv;

  @NonNull
  public final DBView playBgIv;

  @NonNull
  public final SimplePlayButton playIv;

  @NonNull
  public final MTypefaceTextView singer;

  @NonNull
  public final MTypefaceTextView song;

  /**
   * Only stores the references and checks nothing, so a binding built directly skips the presence
   * checks that bind performs.
   */
  public ItemPlayMvListViewBinding(@NonNull View rootView, @NonNull DBView bgIv,
      @NonNull DBFrescoView coverIv, @NonNull DBImageView focusIv, @NonNull DBView playBgIv,
      @NonNull SimplePlayButton playIv, @NonNull MTypefaceTextView singer,
      @NonNull MTypefaceTextView song) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.coverIv = coverIv;
    this.focusIv = focusIv;
    this.playBgIv = playBgIv;
    this.playIv = playIv;
    this.singer = singer;
    this.song = song;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayMvListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation enforces nothing at run time, so this check turns a null parent into an
    // exception named "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it. The
    // returned view is ignored because bind searches the parent.
    inflater.inflate(R.layout.item_play_mv_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemPlayMvListViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // A failed lookup breaks out of this labeled block with missingId still naming the view just
    // tried. Success returns from inside the block, so the throw below runs only on failure.
    missingId: {
      missingId = "itemPlayMvListBgIv";
      // findViewById searches rootView and its descendants. If a view with this id has another
      // type, the cast throws ClassCastException instead of the exception below.
      DBView bgIv = (DBView) rootView.findViewById(R.id.item_play_mv_list_bg_iv);
      if (bgIv == null) {
        break missingId;
      }

      missingId = "itemPlayMvListCoverIv";
      DBFrescoView coverIv = (DBFrescoView) rootView.findViewById(R.id.item_play_mv_list_cover_iv);
      if (coverIv == null) {
        break missingId;
      }

      missingId = "itemPlayMvListFocusIv";
      DBImageView focusIv = (DBImageView) rootView.findViewById(R.id.item_play_mv_list_focus_iv);
      if (focusIv == null) {
        break missingId;
      }

      missingId = "itemPlayMvListPlayBgIv";
      DBView playBgIv = (DBView) rootView.findViewById(R.id.item_play_mv_list_play_bg_iv);
      if (playBgIv == null) {
        break missingId;
      }

      missingId = "itemPlayMvListPlayIv";
      SimplePlayButton playIv = (SimplePlayButton) rootView.findViewById(R.id.item_play_mv_list_play_iv);
      if (playIv == null) {
        break missingId;
      }

      missingId = "itemPlayMvListSinger";
      MTypefaceTextView singer = (MTypefaceTextView) rootView.findViewById(R.id.item_play_mv_list_singer);
      if (singer == null) {
        break missingId;
      }

      missingId = "itemPlayMvListSong";
      MTypefaceTextView song = (MTypefaceTextView) rootView.findViewById(R.id.item_play_mv_list_song);
      if (song == null) {
        break missingId;
      }

      return new ItemPlayMvListViewBinding(rootView, bgIv, coverIv, focusIv, playBgIv, playIv,
          singer, song);
    }
    // The reported name is the id's camel-case form, not the field name. For example, a missing
    // cover view gives "Missing required view with ID: itemPlayMvListCoverIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
