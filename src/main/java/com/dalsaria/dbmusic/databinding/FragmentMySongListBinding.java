/*
 * Binds the fragment_my_song_list layout, holding an indicator text and a horizontal list under a
 * FrameLayout root. inflate creates the tree, and bind looks up both children, throwing if either
 * is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class FragmentMySongListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView songIndicator;

  @NonNull
  public final DBHorizontalRecyclerView songListRv;

  /**
   * Assigns the three references once and checks none of them, so callers that bypass bind get no
   * null protection.
   */
  public FragmentMySongListBinding(@NonNull FrameLayout root, @NonNull TextView songIndicator,
      @NonNull DBHorizontalRecyclerView songListRv) {
    this.root = root;
    this.songIndicator = songIndicator;
    this.songListRv = songListRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMySongListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no container to take layout params from and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySongListBinding bind(@NonNull View rootView) {
    // Names the first required view that is not found.
    String missingId;
    // The indicator is checked first, so when both children are absent the message names
    // fragmentMySongIndicator.
    missingId: {
      missingId = "fragmentMySongIndicator";
      TextView songIndicator = rootView.findViewById(R.id.fragment_my_song_indicator);
      if (songIndicator == null) {
        break missingId;
      }

      missingId = "fragmentMySongListRv";
      DBHorizontalRecyclerView songListRv = rootView.findViewById(R.id.fragment_my_song_list_rv);
      if (songListRv == null) {
        break missingId;
      }

      return new FragmentMySongListBinding((FrameLayout) rootView, songIndicator, songListRv);
    }
    // Only reached by a break, with missingId holding the name of the view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
