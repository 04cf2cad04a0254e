/*
 * Builds the binding from a fresh inflate or from an existing root through bind. bind looks up
 * clearAll, content and playAll in that order and throws a NullPointerException naming the first
 * one not found. The root must be a DBConstraintLayout for the final cast to succeed.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * Holds the activity_my_history layout: two MBSimpleButton controls and a FrameLayout content area,
 * all guaranteed non-null.
 */
public final class ActivityMyHistoryBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MBSimpleButton clearAll;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final MBSimpleButton playAll;

  /**
   * Stores the views unchecked; only bind verifies that each one was found.
   */
  public ActivityMyHistoryBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MBSimpleButton clearAll, @NonNull FrameLayout content,
      @NonNull MBSimpleButton playAll) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.content = content;
    this.playAll = playAll;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root instead of the parent, so bind
    // receives the view it expects. The parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_my_history, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHistoryBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found.
    String missingId;
    // missingId always holds the name of the lookup in progress, so a break reports that view. For
    // example, if only playAll is absent, clearAll and content are found first and the message
    // ends in "activityMyHistoryPlayAll".
    missingId: {
      missingId = "activityMyHistoryClearAll";
      MBSimpleButton clearAll = rootView.findViewById(R.id.activity_my_history_clear_all);
      if (clearAll == null) {
        break missingId;
      }

      missingId = "activityMyHistoryContent";
      FrameLayout content = rootView.findViewById(R.id.activity_my_history_content);
      if (content == null) {
        break missingId;
      }

      missingId = "activityMyHistoryPlayAll";
      MBSimpleButton playAll = rootView.findViewById(R.id.activity_my_history_play_all);
      if (playAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a DBConstraintLayout.
      return new ActivityMyHistoryBinding((DBConstraintLayout) rootView, clearAll, content,
          playAll);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
