/*
 * Gives typed access to the fragment_mv_player layout, whose root must be a DBConstraintLayout
 * containing the MvVideoPlayerView with id mv_player. inflate creates the layout and passes it to
 * bind, which throws a NullPointerException naming mvPlayer when that view is absent and otherwise
 * wraps root and player in a new binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;

public final class FragmentMvPlayerBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MvVideoPlayerView mvPlayer;

  public FragmentMvPlayerBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MvVideoPlayerView mvPlayer) {
    this.rootView = rootView;
    this.mvPlayer = mvPlayer;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mv_player, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added only after inflation, so the root itself is what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvPlayerBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "mvPlayer";
      MvVideoPlayerView mvPlayer = (MvVideoPlayerView) rootView.findViewById(R.id.mv_player);
      if (mvPlayer == null) {
        break missingId;
      }

      return new FragmentMvPlayerBinding((DBConstraintLayout) rootView, mvPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
