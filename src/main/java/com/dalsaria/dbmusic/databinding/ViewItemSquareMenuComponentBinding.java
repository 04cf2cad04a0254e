/*
 * Binds a layout whose root is a single TextView. bind looks the tips ID up on that root. A
 * TextView has no children, so the lookup succeeds only when the root itself carries the ID, and
 * both fields then refer to the same view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ViewItemSquareMenuComponentBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView viewItemSquareMenuComponentTipsTv;

  public ViewItemSquareMenuComponentBinding(@NonNull TextView rootView,
      @NonNull TextView viewItemSquareMenuComponentTipsTv) {
    this.rootView = rootView;
    this.viewItemSquareMenuComponentTipsTv = viewItemSquareMenuComponentTipsTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSquareMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching; the TextView is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSquareMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false, so the layout's TextView comes back rather than parent.
    // Attaching happens by hand below, and it throws a NullPointerException if the flag is true
    // while parent is null.
    View root = inflater.inflate(R.layout.view_item_square_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSquareMenuComponentBinding bind(@NonNull View rootView) {
    // On a view that is not a ViewGroup, findViewById compares only the view's own ID. A root with
    // any other ID yields null and leads to the exception below.
    TextView viewItemSquareMenuComponentTipsTv =
        (TextView) rootView.findViewById(R.id.view_item_square_menu_component_tips_tv);
    if (viewItemSquareMenuComponentTipsTv == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat("viewItemSquareMenuComponentTipsTv"));
    }

    return new ViewItemSquareMenuComponentBinding((TextView) rootView,
        viewItemSquareMenuComponentTipsTv);
  }
}
