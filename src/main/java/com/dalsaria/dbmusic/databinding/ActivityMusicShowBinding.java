/*
 * Wraps the activity_music_show layout, which exposes only its root. inflate builds the tree, and
 * bind casts that root to DBConstraintLayout without looking up any child views.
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

public final class ActivityMusicShowBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  public ActivityMusicShowBinding(@NonNull DBConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root rather than the parent.
    // Attaching is done just below, when requested.
    View root = inflater.inflate(R.layout.activity_music_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicShowBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard, and it names the argument
    // in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMusicShowBinding((DBConstraintLayout) rootView);
  }
}
