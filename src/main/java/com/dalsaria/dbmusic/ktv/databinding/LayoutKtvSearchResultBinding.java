/*
 * Binds the search result layout's mask view and recycler view. inflate adds the layout to the
 * given parent and binds against that parent. bind looks up the mask first and then the list,
 * failing with a NullPointerException that names the first id not found.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvSearchResultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView maskView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public LayoutKtvSearchResultBinding(@NonNull View rootView, @NonNull DBView maskView,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected by name here, because it would otherwise be both the inflation
    // target and the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ktv_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchResultBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records the id name before calling findViewById, so a break out of this block
    // carries the name of the view that was missing. With the mask present and no recyclerview,
    // the message ends in "recyclerview".
    missingId: {
      id = R.id.layout_ktv_search_result_mask;
      missingId = "layoutKtvSearchResultMask";
      DBView maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      missingId = "recyclerview";
      DBInterceptKeyVerticalRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutKtvSearchResultBinding(rootView, maskView, recyclerView);
    }
    // Only a break reaches this line, so missingId is always assigned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
