/*
 * Binds the fragment_my_love_mv layout. inflate creates the tree, and bind finds a vertical list,
 * a title bar and three text views under a FrameLayout root, throwing if any of them is absent.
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

public final class FragmentMyLoveMvBinding implements ViewBinding {
  /**
   * bind casts rootView to FrameLayout, so the layout's root element must be one.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView mvList;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public FragmentMyLoveMvBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView mvList, @NonNull LinearLayout titleMask,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.root = root;
    this.mvList = mvList;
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
  public static FragmentMyLoveMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_love_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveMvBinding bind(@NonNull View rootView) {
    // Names the first required view that is not found.
    String missingId;
    // The five lookups run in this order, and the first one that returns null decides the message;
    // if only text2 is absent, the text reads "Missing required view with ID: text2".
    missingId: {
      missingId = "fragmentMyLoveMvRv";
      DBInterceptKeyVerticalRecyclerView mvList = rootView.findViewById(R.id.fragment_my_love_mv_rv);
      if (mvList == null) {
        break missingId;
      }

      // The same title-mask ID is also looked up by the singer binding, and the reported name
      // matches that ID.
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

      // Reached only when all five lookups found a view.
      return new FragmentMyLoveMvBinding((FrameLayout) rootView, mvList, titleMask, text1, text2,
          text3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
