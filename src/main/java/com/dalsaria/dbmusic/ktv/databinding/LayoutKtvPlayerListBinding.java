/*
 * Binds the player-list layout, a FrameLayout root containing a current-item view, a mask view, a
 * key-intercepting vertical RecyclerView and a content FrameLayout. Both inflate overloads create
 * the root detached, attach it only when asked, and then pass it to bind. bind resolves the four
 * children by ID or throws naming the first one missing.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerItemView;

public final class LayoutKtvPlayerListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KtvPlayerItemView kpvLayoutKtvPlayerListCurrent;

  @NonNull
  public final DBView layoutKtvPlayerListMask;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView rvLayoutKtvPlayerList;

  @NonNull
  public final FrameLayout rvLayoutKtvPlayerListContent;

  public LayoutKtvPlayerListBinding(@NonNull FrameLayout rootView,
      @NonNull KtvPlayerItemView kpvLayoutKtvPlayerListCurrent,
      @NonNull DBView layoutKtvPlayerListMask,
      @NonNull DBInterceptKeyVerticalRecyclerView rvLayoutKtvPlayerList,
      @NonNull FrameLayout rvLayoutKtvPlayerListContent) {
    this.rootView = rootView;
    this.kpvLayoutKtvPlayerListCurrent = kpvLayoutKtvPlayerListCurrent;
    this.layoutKtvPlayerListMask = layoutKtvPlayerListMask;
    this.rvLayoutKtvPlayerList = rvLayoutKtvPlayerList;
    this.rvLayoutKtvPlayerListContent = rvLayoutKtvPlayerListContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvPlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent out of the inflater's attach step, so parent only supplies
    // layout parameters and addView below does the attaching. That addView throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_ktv_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvPlayerListBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // missingName is updated before each lookup, so breaking out of the labeled block leaves it
    // naming the view that was not found. With only rvLayoutKtvPlayerListContent absent, three
    // lookups pass and the message ends in 'rvLayoutKtvPlayerListContent'.
    missingId: {
      id = R.id.kpv_layout_ktv_player_list_current;
      missingName = "kpvLayoutKtvPlayerListCurrent";
      KtvPlayerItemView kpvLayoutKtvPlayerListCurrent = rootView.findViewById(id);
      if (kpvLayoutKtvPlayerListCurrent == null) {
        break missingId;
      }

      id = R.id.layout_ktv_player_list_mask;
      missingName = "layoutKtvPlayerListMask";
      DBView layoutKtvPlayerListMask = rootView.findViewById(id);
      if (layoutKtvPlayerListMask == null) {
        break missingId;
      }

      id = R.id.rv_layout_ktv_player_list;
      missingName = "rvLayoutKtvPlayerList";
      DBInterceptKeyVerticalRecyclerView rvLayoutKtvPlayerList = rootView.findViewById(id);
      if (rvLayoutKtvPlayerList == null) {
        break missingId;
      }

      id = R.id.rv_layout_ktv_player_list_content;
      missingName = "rvLayoutKtvPlayerListContent";
      FrameLayout rvLayoutKtvPlayerListContent = rootView.findViewById(id);
      if (rvLayoutKtvPlayerListContent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new LayoutKtvPlayerListBinding((FrameLayout) rootView, kpvLayoutKtvPlayerListCurrent,
          layoutKtvPlayerListMask, rvLayoutKtvPlayerList, rvLayoutKtvPlayerListContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
