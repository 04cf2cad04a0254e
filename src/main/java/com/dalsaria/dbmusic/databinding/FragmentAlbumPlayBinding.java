/*
 * Binds the fragment_album_play layout to nine child views: three containers, two DBFrescoView
 * images, an AlbumLyricView, an AlbumProgress and two MTypefaceTextView fields. inflate builds the
 * tree without attaching it, optionally adds it to parent, and passes the root to bind. bind
 * checks the IDs in a fixed order, and the first that finds no view raises a NullPointerException
 * naming it. The root must be a DBFrameLayouts for the final cast to succeed.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.model.play.view.lyric.AlbumLyricView;
import com.dalsaria.dbmusic.model.play.view.lyric.AlbumProgress;

public final class FragmentAlbumPlayBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final RelativeLayout fragmentAlbumInfoContainer;

  /**
   * Found under the ID fragment_album_play_bg. Its missing-view message reads fragmentAlbumPlayBg,
   * not this field's name.
   */
  @NonNull
  public final DBFrescoView fragmentAlbumPlayBackground;

  /**
   * Same type as the root, but a separate child view found by its own ID.
   */
  @NonNull
  public final DBFrameLayouts fragmentAlbumPlayFlContainer;

  @NonNull
  public final DBFrescoView fragmentAlbumPlayFresco;

  @NonNull
  public final AlbumLyricView fragmentAlbumPlayLyricView;

  @NonNull
  public final AlbumProgress fragmentAlbumPlayProgress;

  @NonNull
  public final MTypefaceTextView fragmentAlbumPlaySingerName;

  @NonNull
  public final MTypefaceTextView fragmentAlbumPlaySongName;

  @NonNull
  public final FrameLayout fragmentAlnumFlLyric;

  /**
   * Stores the arguments with no checks. bind supplies views it has already confirmed are
   * non-null.
   */
  public FragmentAlbumPlayBinding(@NonNull DBFrameLayouts rootView,
      @NonNull RelativeLayout fragmentAlbumInfoContainer,
      @NonNull DBFrescoView fragmentAlbumPlayBackground,
      @NonNull DBFrameLayouts fragmentAlbumPlayFlContainer,
      @NonNull DBFrescoView fragmentAlbumPlayFresco,
      @NonNull AlbumLyricView fragmentAlbumPlayLyricView,
      @NonNull AlbumProgress fragmentAlbumPlayProgress,
      @NonNull MTypefaceTextView fragmentAlbumPlaySingerName,
      @NonNull MTypefaceTextView fragmentAlbumPlaySongName,
      @NonNull FrameLayout fragmentAlnumFlLyric) {
    this.rootView = rootView;
    this.fragmentAlbumInfoContainer = fragmentAlbumInfoContainer;
    this.fragmentAlbumPlayBackground = fragmentAlbumPlayBackground;
    this.fragmentAlbumPlayFlContainer = fragmentAlbumPlayFlContainer;
    this.fragmentAlbumPlayFresco = fragmentAlbumPlayFresco;
    this.fragmentAlbumPlayLyricView = fragmentAlbumPlayLyricView;
    this.fragmentAlbumPlayProgress = fragmentAlbumPlayProgress;
    this.fragmentAlbumPlaySingerName = fragmentAlbumPlaySingerName;
    this.fragmentAlbumPlaySongName = fragmentAlbumPlaySongName;
    this.fragmentAlnumFlLyric = fragmentAlnumFlLyric;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The returned root is the layout's own top view because inflation never attaches it.
   * attachToParent true with a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentAlbumPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_album_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss. Example: if fragment_album_play_progress is absent, five
   * lookups succeed, the sixth sets missingId to fragmentAlbumPlayProgress, and the singer name,
   * song name and lyric frame lookups never run.
   */
  @NonNull
  public static FragmentAlbumPlayBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_album_info_container;
      RelativeLayout fragmentAlbumInfoContainer = rootView.findViewById(id);
      if (fragmentAlbumInfoContainer == null) {
        missingId = "fragmentAlbumInfoContainer";
        break missingId;
      }

      id = R.id.fragment_album_play_bg;
      DBFrescoView fragmentAlbumPlayBackground = rootView.findViewById(id);
      if (fragmentAlbumPlayBackground == null) {
        missingId = "fragmentAlbumPlayBg";
        break missingId;
      }

      id = R.id.fragment_album_play_fl_container;
      DBFrameLayouts fragmentAlbumPlayFlContainer = rootView.findViewById(id);
      if (fragmentAlbumPlayFlContainer == null) {
        missingId = "fragmentAlbumPlayFlContainer";
        break missingId;
      }

      id = R.id.fragment_album_play_fresco;
      DBFrescoView fragmentAlbumPlayFresco = rootView.findViewById(id);
      if (fragmentAlbumPlayFresco == null) {
        missingId = "fragmentAlbumPlayFresco";
        break missingId;
      }

      id = R.id.fragment_album_play_lyric_view;
      AlbumLyricView fragmentAlbumPlayLyricView = rootView.findViewById(id);
      if (fragmentAlbumPlayLyricView == null) {
        missingId = "fragmentAlbumPlayLyricView";
        break missingId;
      }

      id = R.id.fragment_album_play_progress;
      AlbumProgress fragmentAlbumPlayProgress = rootView.findViewById(id);
      if (fragmentAlbumPlayProgress == null) {
        missingId = "fragmentAlbumPlayProgress";
        break missingId;
      }

      id = R.id.fragment_album_play_singer_name;
      MTypefaceTextView fragmentAlbumPlaySingerName = rootView.findViewById(id);
      if (fragmentAlbumPlaySingerName == null) {
        missingId = "fragmentAlbumPlaySingerName";
        break missingId;
      }

      id = R.id.fragment_album_play_song_name;
      MTypefaceTextView fragmentAlbumPlaySongName = rootView.findViewById(id);
      if (fragmentAlbumPlaySongName == null) {
        missingId = "fragmentAlbumPlaySongName";
        break missingId;
      }

      // Last lookup. Reaching the return below means all nine child views were found.
      id = R.id.fragment_alnum_fl_lyric;
      FrameLayout fragmentAlnumFlLyric = rootView.findViewById(id);
      if (fragmentAlnumFlLyric == null) {
        missingId = "fragmentAlnumFlLyric";
        break missingId;
      }

      // Throws ClassCastException when the view passed to bind is not a DBFrameLayouts, even
      // though every child was found.
      return new FragmentAlbumPlayBinding((DBFrameLayouts) rootView, fragmentAlbumInfoContainer,
          fragmentAlbumPlayBackground, fragmentAlbumPlayFlContainer, fragmentAlbumPlayFresco,
          fragmentAlbumPlayLyricView, fragmentAlbumPlayProgress, fragmentAlbumPlaySingerName,
          fragmentAlbumPlaySongName, fragmentAlnumFlLyric);
    }
    // Reached only through a break, so missingId has always been assigned here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
