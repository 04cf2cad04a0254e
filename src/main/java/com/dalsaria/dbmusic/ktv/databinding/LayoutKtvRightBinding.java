/*
 * Binds the right-side panel layout and exposes an OrderedListView and a KtvSearchBusinessView.
 * Its views are inflated into a required parent, which then serves as the binding's root. bind
 * resolves the two views by ID, list first, and throws with the first missing name.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchBusinessView;
import com.dalsaria.dbmusic.ktv.ui.player.view.OrderedListView;

public final class LayoutKtvRightBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final OrderedListView activityKtvPlayKtvList;

  @NonNull
  public final KtvSearchBusinessView activityKtvPlayKtvSearch;

  public LayoutKtvRightBinding(@NonNull View rootView,
      @NonNull OrderedListView activityKtvPlayKtvList,
      @NonNull KtvSearchBusinessView activityKtvPlayKtvSearch) {
    this.rootView = rootView;
    this.activityKtvPlayKtvList = activityKtvPlayKtvList;
    this.activityKtvPlayKtvSearch = activityKtvPlayKtvSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with message 'parent' before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which bind then searches.
    inflater.inflate(R.layout.layout_ktv_right, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvRightBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.activity_ktv_play_ktv_list;
      missingName = "activityKtvPlayKtvList";
      OrderedListView activityKtvPlayKtvList = rootView.findViewById(id);
      if (activityKtvPlayKtvList == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_ktv_search;
      missingName = "activityKtvPlayKtvSearch";
      KtvSearchBusinessView activityKtvPlayKtvSearch = rootView.findViewById(id);
      if (activityKtvPlayKtvSearch == null) {
        break missingId;
      }

      // rootView is stored uncast, so getRoot returns exactly the view passed to bind, typically
      // the parent from inflate.
      return new LayoutKtvRightBinding(rootView, activityKtvPlayKtvList, activityKtvPlayKtvSearch);
    }
    // The message names 'activityKtvPlayKtvList' whenever the list is absent, even if the search
    // view is also missing, because the list is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
