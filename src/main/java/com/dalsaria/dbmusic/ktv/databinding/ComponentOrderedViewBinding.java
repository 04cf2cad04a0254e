/*
 * Binds the component_ordered_view layout: a FrameLayout root holding a player item view, a
 * LinearLayout and one plain view. inflate builds the tree and passes its root to bind, which
 * looks up the three children in order and stops at the first absent one with a
 * NullPointerException naming it. A binding from bind holds all three children with no null
 * fields.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerItemView;

public final class ComponentOrderedViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KtvPlayerItemView componentOrderedView;

  @NonNull
  public final LinearLayout componentOrderedViewContent;

  /**
   * Kept as a plain View with no cast, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View orderedView;

  public ComponentOrderedViewBinding(@NonNull FrameLayout rootView,
      @NonNull KtvPlayerItemView componentOrderedView,
      @NonNull LinearLayout componentOrderedViewContent, @NonNull View orderedView) {
    this.rootView = rootView;
    this.componentOrderedView = componentOrderedView;
    this.componentOrderedViewContent = componentOrderedViewContent;
    this.orderedView = orderedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentOrderedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentOrderedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.component_ordered_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentOrderedViewBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookup order is the player item, then the LinearLayout, then the plain view; a break reports
    // the first one missing.
    missingId: {
      missingId = "componentOrderedView";
      KtvPlayerItemView componentOrderedView = (KtvPlayerItemView) rootView.findViewById(R.id.component_ordered_view);
      if (componentOrderedView == null) {
        break missingId;
      }

      missingId = "componentOrderedViewContent";
      LinearLayout componentOrderedViewContent = (LinearLayout) rootView.findViewById(R.id.component_ordered_view_content);
      if (componentOrderedViewContent == null) {
        break missingId;
      }

      // Unlike the earlier lookups, missingId is set only after the null check; it still holds
      // componentOrderedViewContent until then, but it is overwritten before the break, so the
      // message is the same.
      View orderedView = rootView.findViewById(R.id.ordered_view);
      if (orderedView == null) {
        missingId = "orderedView";
        break missingId;
      }

      // The FrameLayout cast on the root runs only after every child is found.
      return new ComponentOrderedViewBinding((FrameLayout) rootView, componentOrderedView,
          componentOrderedViewContent, orderedView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
