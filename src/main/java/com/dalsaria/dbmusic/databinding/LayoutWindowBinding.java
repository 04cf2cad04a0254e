/*
 * Wraps the ScrollView-rooted layout_window layout and holds fourteen buttons as final fields. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * detached, optionally adds the root to the parent, and then hands the root to bind. bind looks up
 * every button in a fixed order and stops at the first one that is absent. It throws with that
 * view's ID name, so a binding exists only when all fourteen buttons are present and the root is a
 * ScrollView.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutWindowBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button buttonFastForward;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final Button buttonSearch2;

  @NonNull
  public final Button buttonNextTrack;

  @NonNull
  public final Button buttonPreviousPiece;

  @NonNull
  public final Button buttonScreensaver;

  @NonNull
  public final Button buttonStartService;

  public LayoutWindowBinding(@NonNull ScrollView rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull Button button6, @NonNull Button button7,
      @NonNull Button buttonFastForward, @NonNull Button buttonSearch,
      @NonNull Button buttonSearch2, @NonNull Button buttonNextTrack,
      @NonNull Button buttonPreviousPiece, @NonNull Button buttonScreensaver,
      @NonNull Button buttonStartService) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.buttonFastForward = buttonFastForward;
    this.buttonSearch = buttonSearch;
    this.buttonSearch2 = buttonSearch2;
    this.buttonNextTrack = buttonNextTrack;
    this.buttonPreviousPiece = buttonPreviousPiece;
    this.buttonScreensaver = buttonScreensaver;
    this.buttonStartService = buttonStartService;
  }

  /**
   * The return type is narrowed to ScrollView, so callers can use the root's scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent. When a parent is given, it still supplies the root's layout params. The attaching
    // itself is done by hand below.
    View root = inflater.inflate(R.layout.layout_window, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWindowBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      // Each step records the ID name before its lookup, so a break leaves missingId naming the
      // first absent view. For example, if but1 and but2 exist but but3 does not, the message ends
      // in "but3" and the other eleven lookups never run.
      missingId = "but1";
      Button button1 = rootView.findViewById(R.id.but1);
      if (button1 == null) {
        break missingId;
      }

      missingId = "but2";
      Button button2 = rootView.findViewById(R.id.but2);
      if (button2 == null) {
        break missingId;
      }

      missingId = "but3";
      Button button3 = rootView.findViewById(R.id.but3);
      if (button3 == null) {
        break missingId;
      }

      missingId = "but4";
      Button button4 = rootView.findViewById(R.id.but4);
      if (button4 == null) {
        break missingId;
      }

      missingId = "but5";
      Button button5 = rootView.findViewById(R.id.but5);
      if (button5 == null) {
        break missingId;
      }

      missingId = "but6";
      Button button6 = rootView.findViewById(R.id.but6);
      if (button6 == null) {
        break missingId;
      }

      missingId = "but7";
      Button button7 = rootView.findViewById(R.id.but7);
      if (button7 == null) {
        break missingId;
      }

      // The reported names are the camel-cased ID names, not the field names. A missing
      // buttonFastForward is reported as "butFastForward", and buttonNextTrack as "nextTrack".
      missingId = "butFastForward";
      Button buttonFastForward = rootView.findViewById(R.id.but_fastForward);
      if (buttonFastForward == null) {
        break missingId;
      }

      missingId = "butSearch";
      Button buttonSearch = rootView.findViewById(R.id.but_search);
      if (buttonSearch == null) {
        break missingId;
      }

      missingId = "butSearch2";
      Button buttonSearch2 = rootView.findViewById(R.id.but_search2);
      if (buttonSearch2 == null) {
        break missingId;
      }

      missingId = "nextTrack";
      Button buttonNextTrack = rootView.findViewById(R.id.nextTrack);
      if (buttonNextTrack == null) {
        break missingId;
      }

      missingId = "previousPiece";
      Button buttonPreviousPiece = rootView.findViewById(R.id.previousPiece);
      if (buttonPreviousPiece == null) {
        break missingId;
      }

      missingId = "screensaver";
      Button buttonScreensaver = rootView.findViewById(R.id.screensaver);
      if (buttonScreensaver == null) {
        break missingId;
      }

      missingId = "startService";
      Button buttonStartService = rootView.findViewById(R.id.startService);
      if (buttonStartService == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ScrollView. Any other root type throws
      // ClassCastException here, even after all fourteen buttons were found.
      return new LayoutWindowBinding((ScrollView) rootView, button1, button2, button3, button4,
          button5, button6, button7, buttonFastForward, buttonSearch, buttonSearch2, buttonNextTrack,
          buttonPreviousPiece, buttonScreensaver, buttonStartService);
    }
    // This line is reached only through a break. The exception is an unchecked
    // NullPointerException, so neither bind nor inflate declares this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
