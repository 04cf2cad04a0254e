/*
 * Binds the fragment_singer_song_list layout, a FrameLayout root holding an inner FrameLayout, a
 * LinearLayout title mask and three TextViews. The inflate overloads inflate the layout and hand
 * its root to bind. bind resolves the five child views by ID and passes them with the root to the
 * constructor. The fields are final, so the set of views is fixed once a binding exists.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class FragmentSingerSongListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentSingerSongList;

  @NonNull
  public final LinearLayout fragmentSingerSongListTitleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public FragmentSingerSongListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentSingerSongList,
      @NonNull LinearLayout fragmentSingerSongListTitleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.fragmentSingerSongList = fragmentSingerSongList;
    this.fragmentSingerSongListTitleMask = fragmentSingerSongListTitleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingerSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; with attachToParent
    // true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_singer_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerSongListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID name.
    String id;
    missingId: {
      // Lookups run in field order and stop at the first miss: if both text1 and text3 are absent,
      // the exception reads "Missing required view with ID: text1".
      FrameLayout fragmentSingerSongList = rootView.findViewById(R.id.fragment_singer_song_list);
      if (fragmentSingerSongList == null) {
        id = "fragmentSingerSongList";
        break missingId;
      }
      LinearLayout fragmentSingerSongListTitleMask = rootView.findViewById(R.id.fragment_singer_song_list_title_mask);
      if (fragmentSingerSongListTitleMask == null) {
        id = "fragmentSingerSongListTitleMask";
        break missingId;
      }
      TextView text1 = rootView.findViewById(R.id.text1);
      if (text1 == null) {
        id = "text1";
        break missingId;
      }
      TextView text2 = rootView.findViewById(R.id.text2);
      if (text2 == null) {
        id = "text2";
        break missingId;
      }
      TextView text3 = rootView.findViewById(R.id.text3);
      if (text3 == null) {
        id = "text3";
        break missingId;
      }
      // The root is cast to FrameLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new FragmentSingerSongListBinding((FrameLayout) rootView, fragmentSingerSongList,
          fragmentSingerSongListTitleMask, text1, text2, text3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
