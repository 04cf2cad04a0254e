/*
 * Wraps item_ktv_player_ordered, whose root is a KtvPlayerItemView with no bound children. Both
 * inflate overloads create the view and pass it to bind, which checks the root for null and casts
 * it. All item behaviour lives in the root view itself.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerItemView;

public final class ItemKtvPlayerOrderedBinding implements ViewBinding {
  @NonNull
  public final KtvPlayerItemView rootView;

  public ItemKtvPlayerOrderedBinding(@NonNull KtvPlayerItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvPlayerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlayerOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPlayerOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root. The parent only shapes layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ktv_player_ordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPlayerOrderedBinding bind(@NonNull View rootView) {
    // This is the only check, since there are no child lookups; a null root fails here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a KtvPlayerItemView, or this cast throws ClassCastException.
    return new ItemKtvPlayerOrderedBinding((KtvPlayerItemView) rootView);
  }
}
