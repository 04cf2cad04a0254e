/*
 * Binds the fragment_singer_album layout, a FrameLayout root holding one
 * DBInterceptKeyVerticalRecyclerView exposed as albumRecyclerView. Both inflate overloads end in
 * bind, which looks up that list by ID and either builds the binding or throws.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentSingerAlbumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView albumRecyclerView;

  public FragmentSingerAlbumBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView albumRecyclerView) {
    this.root = root;
    this.albumRecyclerView = albumRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSingerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_singer_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerAlbumBinding bind(@NonNull View rootView) {
    DBInterceptKeyVerticalRecyclerView albumRecyclerView = rootView.findViewById(R.id.fragment_singer_album_rv);
    // With one required view, absence throws at once naming fragmentSingerAlbumRv; the following
    // cast needs a FrameLayout root.
    if (albumRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("fragmentSingerAlbumRv"));
    }

    return new FragmentSingerAlbumBinding((FrameLayout) rootView, albumRecyclerView);
  }
}
