/*
 * Wraps the layout_leader_board_play view, whose root is an MRectangleTagView, in a ViewBinding
 * holder with no child lookups.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;

public final class LayoutLeaderBoardPlayBinding implements ViewBinding {
  @NonNull
  public final MRectangleTagView rootView;

  public LayoutLeaderBoardPlayBinding(@NonNull MRectangleTagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MRectangleTagView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeaderBoardPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaderBoardPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the tag view rather than parent, while a given
    // parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.layout_leader_board_play, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which also requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaderBoardPlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other view type.
    return new LayoutLeaderBoardPlayBinding((MRectangleTagView) rootView);
  }
}
