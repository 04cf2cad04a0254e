/*
 * Binds the fragment_my_love_singer layout in the same shape as the MV binding, with a singer list
 * in place of the MV list. It holds the FrameLayout root, the list, a title bar and three text
 * views. bind either finds all five children or throws.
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
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMyLoveSingerBinding implements ViewBinding {
  /**
   * Comes from casting rootView in bind, so a root element of another type makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView singerList;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public FragmentMyLoveSingerBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView singerList, @NonNull LinearLayout titleMask,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.root = root;
    this.singerList = singerList;
    this.titleMask = titleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMyLoveSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and calling addView afterwards puts the view in the parent
    // before bind checks its children; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_love_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants. The text views use the generic IDs text1, text2 and
   * text3, and if an ID occurs more than once in the tree, findViewById returns whichever match it
   * reaches first.
   */
  @NonNull
  public static FragmentMyLoveSingerBinding bind(@NonNull View rootView) {
    // Names the first required view that is not found.
    String missingId;
    // Each missingId assignment comes before its lookup, so a break reports that lookup. For
    // instance, an absent list gives "Missing required view with ID: fragmentMyLoveSingerRv"
    // before any later view is checked.
    missingId: {
      missingId = "fragmentMyLoveSingerRv";
      DBInterceptKeyVerticalRecyclerView singerList = rootView.findViewById(R.id.fragment_my_love_singer_rv);
      if (singerList == null) {
        break missingId;
      }

      missingId = "fragmentSingerSongListTitleMask";
      LinearLayout titleMask = rootView.findViewById(R.id.fragment_singer_song_list_title_mask);
      if (titleMask == null) {
        break missingId;
      }

      missingId = "text1";
      TextView text1 = rootView.findViewById(R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      missingId = "text2";
      TextView text2 = rootView.findViewById(R.id.text2);
      if (text2 == null) {
        break missingId;
      }

      missingId = "text3";
      TextView text3 = rootView.findViewById(R.id.text3);
      if (text3 == null) {
        break missingId;
      }

      return new FragmentMyLoveSingerBinding((FrameLayout) rootView, singerList, titleMask, text1,
          text2, text3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
