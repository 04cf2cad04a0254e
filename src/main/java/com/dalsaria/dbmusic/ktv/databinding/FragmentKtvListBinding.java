/*
 * Binds the fragment_ktv_list layout to typed fields. Both inflate overloads build the view tree
 * and pass its root to bind, which looks up three required children by ID and hands them with the
 * root to the constructor. A caller can also pass an already inflated root straight to bind.
 * Either way, a layout missing any of those children fails with a NullPointerException that names
 * the missing field.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBVerticalRecyclerView fragmentKtvListRecyclerview;

  @NonNull
  public final OnFocusView fragmentKtvListView;

  @NonNull
  public final FrameLayout fragmentSongListContentLl;

  public FragmentKtvListBinding(@NonNull FrameLayout rootView,
      @NonNull DBVerticalRecyclerView fragmentKtvListRecyclerview,
      @NonNull OnFocusView fragmentKtvListView, @NonNull FrameLayout fragmentSongListContentLl) {
    this.rootView = rootView;
    this.fragmentKtvListRecyclerview = fragmentKtvListRecyclerview;
    this.fragmentKtvListView = fragmentKtvListView;
    this.fragmentSongListContentLl = fragmentSongListContentLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is not
    // attached, so the caller must add it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit that container.
    // Attaching stays false so inflate returns the new layout root rather than the parent, and the
    // addView below attaches it only when asked. With attachToParent true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ktv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvListBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // Lookups run in field order and the first null skips the rest. For example, if
    // fragment_ktv_list_view is absent, the recycler view is found first, then missingId becomes
    // "fragmentKtvListView" and control jumps to the throw.
    missingId: {
      DBVerticalRecyclerView fragmentKtvListRecyclerview = rootView.findViewById(R.id.fragment_ktv_list_recyclerview);
      if (fragmentKtvListRecyclerview == null) {
        missingId = "fragmentKtvListRecyclerview";
        break missingId;
      }

      OnFocusView fragmentKtvListView = rootView.findViewById(R.id.fragment_ktv_list_view);
      if (fragmentKtvListView == null) {
        missingId = "fragmentKtvListView";
        break missingId;
      }

      FrameLayout fragmentSongListContentLl = rootView.findViewById(R.id.fragment_song_list_content_ll);
      if (fragmentSongListContentLl == null) {
        missingId = "fragmentSongListContentLl";
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException even when
      // every child was found.
      return new FragmentKtvListBinding((FrameLayout) rootView, fragmentKtvListRecyclerview,
          fragmentKtvListView, fragmentSongListContentLl);
    }
    // Reached only through a break, because the successful path returns inside the block. The
    // message holds the binding field name, not the resource ID name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
