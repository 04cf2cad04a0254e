/*
 * Holds the six buttons of one keyboard row layout, with a LinearLayout as the root. Callers
 * either inflate the layout, optionally adding it to a parent, and get the new root bound, or call
 * bind on an existing view. bind looks up each button by ID and throws if any of them is absent.
 * Fields and constructor parameters run in alphabetical order of name (fifth, first, fourth,
 * second, sixth, third), not in row position, so constructor calls must match arguments by name.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * View binding for {@code R.layout.view_keyboard_item}.
 */
public final class ViewKeyboardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MBSimpleButton fifth;

  @NonNull
  public final MBSimpleButton first;

  @NonNull
  public final MBSimpleButton fourth;

  @NonNull
  public final MBSimpleButton second;

  @NonNull
  public final MBSimpleButton sixth;

  @NonNull
  public final MBSimpleButton third;

  public ViewKeyboardItemBinding(@NonNull LinearLayout root, @NonNull MBSimpleButton fifth,
      @NonNull MBSimpleButton first, @NonNull MBSimpleButton fourth,
      @NonNull MBSimpleButton second, @NonNull MBSimpleButton sixth,
      @NonNull MBSimpleButton third) {
    this.root = root;
    this.fifth = fifth;
    this.first = first;
    this.fourth = fourth;
    this.second = second;
    this.sixth = sixth;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. Adding happens below, so the binding's root is always the new view.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order, and the first one that returns null puts its ID name into the
    // exception thrown below.
    missingId: {
      missingId = "viewQwertyFifth";
      MBSimpleButton fifth = rootView.findViewById(R.id.view_qwerty_fifth);
      if (fifth == null) {
        break missingId;
      }

      missingId = "viewQwertyFirst";
      MBSimpleButton first = rootView.findViewById(R.id.view_qwerty_first);
      if (first == null) {
        break missingId;
      }

      missingId = "viewQwertyFourth";
      MBSimpleButton fourth = rootView.findViewById(R.id.view_qwerty_fourth);
      if (fourth == null) {
        break missingId;
      }

      missingId = "viewQwertySecond";
      MBSimpleButton second = rootView.findViewById(R.id.view_qwerty_second);
      if (second == null) {
        break missingId;
      }

      missingId = "viewQwertySixth";
      MBSimpleButton sixth = rootView.findViewById(R.id.view_qwerty_sixth);
      if (sixth == null) {
        break missingId;
      }

      missingId = "viewQwertyThird";
      MBSimpleButton third = rootView.findViewById(R.id.view_qwerty_third);
      if (third == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root view that is not a
      // LinearLayout.
      return new ViewKeyboardItemBinding((LinearLayout) rootView, fifth, first, fourth, second,
          sixth, third);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
