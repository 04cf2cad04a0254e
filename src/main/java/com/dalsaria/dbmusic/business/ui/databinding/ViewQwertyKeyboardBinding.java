/*
 * Holds the six KeyboardItemView rows of the qwerty keyboard layout under a LinearLayout root.
 * inflate builds the layout, optionally adds it to a parent, and passes the new root to bind. bind
 * finds each row by ID and either returns a binding or throws, naming the first row it could not
 * find. As with the fields, constructor parameters are ordered alphabetically by name (fifthLine,
 * firstLine, fourthLine and so on) rather than top to bottom, so positional arguments must follow
 * that order.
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
import com.dalsaria.dbmusic.business.widget.search.KeyboardItemView;

/**
 * View binding for {@code R.layout.view_qwerty_keyboard}.
 */
public final class ViewQwertyKeyboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final KeyboardItemView fifthLine;

  @NonNull
  public final KeyboardItemView firstLine;

  @NonNull
  public final KeyboardItemView fourthLine;

  @NonNull
  public final KeyboardItemView secondLine;

  @NonNull
  public final KeyboardItemView sixthLine;

  @NonNull
  public final KeyboardItemView thirdLine;

  public ViewQwertyKeyboardBinding(@NonNull LinearLayout root,
      @NonNull KeyboardItemView fifthLine, @NonNull KeyboardItemView firstLine,
      @NonNull KeyboardItemView fourthLine, @NonNull KeyboardItemView secondLine,
      @NonNull KeyboardItemView sixthLine, @NonNull KeyboardItemView thirdLine) {
    this.root = root;
    this.fifthLine = fifthLine;
    this.firstLine = firstLine;
    this.fourthLine = fourthLine;
    this.secondLine = secondLine;
    this.sixthLine = sixthLine;
    this.thirdLine = thirdLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewQwertyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without any parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQwertyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be derived. Attachment is left to addView below,
    // so the result is always bound to the inflated root and not to parent. addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_qwerty_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQwertyKeyboardBinding bind(@NonNull View rootView) {
    String missingId;
    // The labelled block acts as an early exit: missingId always holds the name for the lookup in
    // progress, so a break carries that name to the throw after the block. For example, if only
    // the sixth row is absent, the first four lookups succeed and the message ends in
    // "viewQwertySixthLine".
    missingId: {
      missingId = "viewQwertyFifthLine";
      KeyboardItemView fifthLine = rootView.findViewById(R.id.view_qwerty_fifth_line);
      if (fifthLine == null) {
        break missingId;
      }

      missingId = "viewQwertyFirstLine";
      KeyboardItemView firstLine = rootView.findViewById(R.id.view_qwerty_first_line);
      if (firstLine == null) {
        break missingId;
      }

      missingId = "viewQwertyFourthLine";
      KeyboardItemView fourthLine = rootView.findViewById(R.id.view_qwerty_fourth_line);
      if (fourthLine == null) {
        break missingId;
      }

      missingId = "viewQwertySecondLine";
      KeyboardItemView secondLine = rootView.findViewById(R.id.view_qwerty_second_line);
      if (secondLine == null) {
        break missingId;
      }

      missingId = "viewQwertySixthLine";
      KeyboardItemView sixthLine = rootView.findViewById(R.id.view_qwerty_sixth_line);
      if (sixthLine == null) {
        break missingId;
      }

      missingId = "viewQwertyThirdLine";
      KeyboardItemView thirdLine = rootView.findViewById(R.id.view_qwerty_third_line);
      if (thirdLine == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other type throws ClassCastException.
      return new ViewQwertyKeyboardBinding((LinearLayout) rootView, fifthLine, firstLine,
          fourthLine, secondLine, sixthLine, thirdLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
