/*
 * Binds the player layout, whose views are inflated straight into a caller-supplied container, and
 * exposes the MV surface, lyric views, lyric count views, close text and background switcher as
 * fields. The binding's root is that container itself: inflate attaches the layout's views to
 * parent and then binds against parent. bind checks the seven children in a fixed order and throws
 * naming the first one that is absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricCountView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView;
import com.dalsaria.dbmusic.ktv.ui.player.view.SingerPhotoImageSwitcher;
import com.zenderex.dbmusic.ultimatetv.mv.RenderGLSurfaceView;

public final class LayoutKtvPlayerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout ffLayoutKtvPlayer;

  @NonNull
  public final RenderGLSurfaceView glsvMv;

  @NonNull
  public final DBLinearLayout lyricCountContext;

  @NonNull
  public final KtvLyricCountView lyricCountView;

  @NonNull
  public final KtvLyricView lyricview;

  @NonNull
  public final TextView tvLayoutKtvPlayerClose;

  @NonNull
  public final SingerPhotoImageSwitcher vsBg;

  /**
   * rootView is kept as a plain View because it is whichever view bind received, typically the
   * container passed to inflate.
   */
  public LayoutKtvPlayerBinding(@NonNull View rootView, @NonNull FrameLayout ffLayoutKtvPlayer,
      @NonNull RenderGLSurfaceView glsvMv, @NonNull DBLinearLayout lyricCountContext,
      @NonNull KtvLyricCountView lyricCountView, @NonNull KtvLyricView lyricview,
      @NonNull TextView tvLayoutKtvPlayerClose, @NonNull SingerPhotoImageSwitcher vsBg) {
    this.rootView = rootView;
    this.ffLayoutKtvPlayer = ffLayoutKtvPlayer;
    this.glsvMv = glsvMv;
    this.lyricCountContext = lyricCountContext;
    this.lyricCountView = lyricCountView;
    this.lyricview = lyricview;
    this.tvLayoutKtvPlayerClose = tvLayoutKtvPlayerClose;
    this.vsBg = vsBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is turned into a NullPointerException with message 'parent' before inflating.
    // parent is needed both as the attach target and as the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not kept
    // because bind searches parent, which now contains them.
    inflater.inflate(R.layout.layout_ktv_player, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvPlayerBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step stores the name before its lookup, so a break reports the right view. For example,
    // if glsvMv is absent, ffLayoutKtvPlayer passes and the message ends in 'glsvMv'.
    missingId: {
      id = R.id.ff_layout_ktv_player;
      missingName = "ffLayoutKtvPlayer";
      FrameLayout ffLayoutKtvPlayer = rootView.findViewById(id);
      if (ffLayoutKtvPlayer == null) {
        break missingId;
      }

      id = R.id.glsv_mv;
      missingName = "glsvMv";
      RenderGLSurfaceView glsvMv = rootView.findViewById(id);
      if (glsvMv == null) {
        break missingId;
      }

      id = R.id.lyric_count_context;
      missingName = "lyricCountContext";
      DBLinearLayout lyricCountContext = rootView.findViewById(id);
      if (lyricCountContext == null) {
        break missingId;
      }

      id = R.id.lyric_count_view;
      missingName = "lyricCountView";
      KtvLyricCountView lyricCountView = rootView.findViewById(id);
      if (lyricCountView == null) {
        break missingId;
      }

      id = R.id.lyricview;
      missingName = "lyricview";
      KtvLyricView lyricview = rootView.findViewById(id);
      if (lyricview == null) {
        break missingId;
      }

      id = R.id.tv_layout_ktv_player_close;
      missingName = "tvLayoutKtvPlayerClose";
      TextView tvLayoutKtvPlayerClose = rootView.findViewById(id);
      if (tvLayoutKtvPlayerClose == null) {
        break missingId;
      }

      id = R.id.vs_bg;
      missingName = "vsBg";
      SingerPhotoImageSwitcher vsBg = rootView.findViewById(id);
      if (vsBg == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View containing all seven children can be bound.
      return new LayoutKtvPlayerBinding(rootView, ffLayoutKtvPlayer, glsvMv, lyricCountContext,
          lyricCountView, lyricview, tvLayoutKtvPlayerClose, vsBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
