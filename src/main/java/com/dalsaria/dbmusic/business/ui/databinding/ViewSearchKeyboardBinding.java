/*
 * Binds the search keyboard layout: a RelativeLayout holding clear, delete and switch text views
 * and a vertical recycler view for the qwerty keys. inflate creates the layout and optionally adds
 * it to a parent, then hands the new root to bind. bind finds all four children by ID or throws,
 * naming the first one that is absent.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

/**
 * View binding for {@code R.layout.view_search_keyboard}.
 */
public final class ViewSearchKeyboardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView clearTv;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final DBVerticalRecyclerView qwertyRv;

  @NonNull
  public final TextView switchTv;

  public ViewSearchKeyboardBinding(@NonNull RelativeLayout root, @NonNull TextView clearTv,
      @NonNull TextView delTv, @NonNull DBVerticalRecyclerView qwertyRv,
      @NonNull TextView switchTv) {
    this.root = root;
    this.clearTv = clearTv;
    this.delTv = delTv;
    this.qwertyRv = qwertyRv;
    this.switchTv = switchTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added separately below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchKeyboardBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in the order clear, delete, recycler, switch, and a null result breaks out so
    // the throw below names that ID. Assigning each found view to its declared type also casts it,
    // so a view of the wrong class under one of these IDs throws ClassCastException instead.
    missingId: {
      missingId = "viewSearchKeyboardClearTv";
      TextView clearTv = rootView.findViewById(R.id.view_search_keyboard_clear_tv);
      if (clearTv == null) {
        break missingId;
      }

      missingId = "viewSearchKeyboardDelTv";
      TextView delTv = rootView.findViewById(R.id.view_search_keyboard_del_tv);
      if (delTv == null) {
        break missingId;
      }

      missingId = "viewSearchKeyboardQwertyRv";
      DBVerticalRecyclerView qwertyRv = rootView.findViewById(R.id.view_search_keyboard_qwerty_rv);
      if (qwertyRv == null) {
        break missingId;
      }

      missingId = "viewSearchKeyboardSwitchTv";
      TextView switchTv = rootView.findViewById(R.id.view_search_keyboard_switch_tv);
      if (switchTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ViewSearchKeyboardBinding((RelativeLayout) rootView, clearTv, delTv, qwertyRv,
          switchTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
