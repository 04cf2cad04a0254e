/*
 * Binds the fragment_ktv_play_search_result layout, whose root is a LinearLayout, to two
 * KtvSearchResultView children. inflate builds the tree and defers to bind. bind finds each child
 * by ID, returns a binding only when both exist, and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultView;

public final class FragmentKtvPlaySearchResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KtvSearchResultView srvLayoutKtvSearch;

  @NonNull
  public final KtvSearchResultView searchResultView;

  public FragmentKtvPlaySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull KtvSearchResultView srvLayoutKtvSearch, @NonNull KtvSearchResultView searchResultView) {
    this.rootView = rootView;
    this.srvLayoutKtvSearch = srvLayoutKtvSearch;
    this.searchResultView = searchResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvPlaySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvPlaySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. A non-null parent still
    // shapes its layout params, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ktv_play_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvPlaySearchResultBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // srv_layout_ktv_search is checked first. If it is missing, search_result_view is never looked
    // up and missingId is "srvLayoutKtvSearch".
    missingId: {
      KtvSearchResultView srvLayoutKtvSearch = rootView.findViewById(R.id.srv_layout_ktv_search);
      if (srvLayoutKtvSearch == null) {
        missingId = "srvLayoutKtvSearch";
        break missingId;
      }

      KtvSearchResultView searchResultView = rootView.findViewById(R.id.search_result_view);
      if (searchResultView == null) {
        missingId = "searchResultView";
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after both lookups
      // succeed.
      return new FragmentKtvPlaySearchResultBinding((LinearLayout) rootView, srvLayoutKtvSearch, searchResultView);
    }
    // Only a break reaches here; the message carries the field name, such as "searchResultView",
    // not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
