/*
 * Binds the search key board layout's three views: a DBFrameLayouts container, a vertical recycler
 * view and a title text. inflate puts the layout's content into the supplied parent and then binds
 * with that parent as root, so the parent must be non-null. bind resolves the three views in order
 * and builds the binding only when all of them exist. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvSearchKeyBoardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrameLayouts keyBoardLayout;

  /**
   * Looked up by the plain id recyclerview, the same id the search result binding uses for its
   * list.
   */
  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  @NonNull
  public final MTypefaceTextView titleText;

  public LayoutKtvSearchKeyBoardBinding(@NonNull View rootView,
      @NonNull DBFrameLayouts keyBoardLayout,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView,
      @NonNull MTypefaceTextView titleText) {
    this.rootView = rootView;
    this.keyBoardLayout = keyBoardLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchKeyBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name when parent is null, since the method has no other root
    // to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ktv_search_key_board, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchKeyBoardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Target of the early breaks. When a break happens, missingId names the view being looked up
    // at that moment. For example, a missing title text gives "tvItemSearchKeyBoardTextTitle"
    // after the first two lookups have succeeded.
    missingId: {
      id = R.id.layout_ktv_search_key_board;
      missingId = "layoutKtvSearchKeyBoard";
      DBFrameLayouts keyBoardLayout = rootView.findViewById(id);
      if (keyBoardLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      missingId = "recyclerview";
      DBInterceptKeyVerticalRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_item_search_key_board_text_title;
      missingId = "tvItemSearchKeyBoardTextTitle";
      MTypefaceTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutKtvSearchKeyBoardBinding(rootView, keyBoardLayout, recyclerView, titleText);
    }
    // Reached only by a break, so the message always names one of the three ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
