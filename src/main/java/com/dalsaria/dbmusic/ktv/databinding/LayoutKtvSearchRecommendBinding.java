/*
 * Binds the search recommend layout: a mask view plus recycler view fields looked up by id.
 * inflate inflates the layout's content into the given parent and then calls bind on that parent,
 * which becomes rootView. bind checks each lookup in turn and throws a NullPointerException naming
 * the first view not found. Otherwise it passes all of them to the constructor.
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

public final class LayoutKtvSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView maskView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView rvLayoutKtvSearchRecommend;

  public LayoutKtvSearchRecommendBinding(@NonNull View rootView, @NonNull DBView maskView,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView, @NonNull DBInterceptKeyVerticalRecyclerView rvLayoutKtvSearchRecommend) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.rvLayoutKtvSearchRecommend = rvLayoutKtvSearchRecommend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the parameter name, because the parent is both the
    // inflation target and the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ktv_search_recommend, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchRecommendBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId is written before each lookup so that a break reports the failing view. A missing
    // mask stops at "layoutKtvSearchRecommendMask" before any recycler view is looked up.
    missingId: {
      id = R.id.layout_ktv_search_recommend_mask;
      missingId = "layoutKtvSearchRecommendMask";
      DBView maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rv_layout_ktv_search_recommend;
      missingId = "rvLayoutKtvSearchRecommend";
      DBInterceptKeyVerticalRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_layout_ktv_search_recommend;
      DBInterceptKeyVerticalRecyclerView rvLayoutKtvSearchRecommend = rootView.findViewById(R.id.rv_layout_ktv_search_recommend);
      if (rvLayoutKtvSearchRecommend == null) {
        // Here the name is assigned only after the null check, but it equals the value the
        // preceding lookup already stored, so the message is the same either way.
        missingId = "rvLayoutKtvSearchRecommend";
        break missingId;
      }

      return new LayoutKtvSearchRecommendBinding(rootView, maskView, recyclerView, rvLayoutKtvSearchRecommend);
    }
    // Only reachable through a break, with missingId naming the view whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
