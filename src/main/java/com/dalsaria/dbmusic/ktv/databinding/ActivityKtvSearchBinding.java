/*
 * Wraps the activity_ktv_search layout in typed final fields for its content frame, button, input
 * text, search keyboard, qwerty row and logo. Both inflate methods create the layout unattached,
 * optionally add it to a parent, and hand the root to bind. bind checks each ID in order, throws a
 * NullPointerException naming the first absent view, and casts the root to DBConstraintLayout.
 * activity_search_input_txt is looked up twice, so inputText and activitySearchInputTxt refer to
 * the same TextView.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvSearchBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final MBSimpleImageButton pointedButton;

  /**
   * The same TextView as activitySearchInputTxt; text written through either field appears on that
   * one view.
   */
  @NonNull
  public final TextView inputText;

  /**
   * Must be a SearchKeyboardView under activity_search_keyboard_skv, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SearchKeyboardView keyboardView;

  @NonNull
  public final LinearLayout qwertyLayout;

  @NonNull
  public final ImageView logoView;

  /**
   * Second reference to the view in inputText, from a repeated lookup of the same ID.
   */
  @NonNull
  public final TextView activitySearchInputTxt;

  public ActivityKtvSearchBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull MBSimpleImageButton pointedButton,
      @NonNull TextView inputText, @NonNull SearchKeyboardView keyboardView,
      @NonNull LinearLayout qwertyLayout, @NonNull ImageView logoView, @NonNull TextView activitySearchInputTxt) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pointedButton = pointedButton;
    this.inputText = inputText;
    this.keyboardView = keyboardView;
    this.qwertyLayout = qwertyLayout;
    this.logoView = logoView;
    this.activitySearchInputTxt = activitySearchInputTxt;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attachment happens only through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ktv_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvSearchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name reported in the exception.
    int id;
    String missingId;
    missingId: {
      id = R.id.activity_ktv_search_content_fl;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        missingId = "activityKtvSearchContentFl";
        break missingId;
      }

      id = R.id.activity_ktv_search_pointed;
      MBSimpleImageButton pointedButton = rootView.findViewById(id);
      if (pointedButton == null) {
        missingId = "activityKtvSearchPointed";
        break missingId;
      }

      // A missing input view is reported here as activitySearchInputTxt. Because this lookup runs
      // first, the second check of the same ID below never produces the message.
      id = R.id.activity_search_input_txt;
      TextView inputText = rootView.findViewById(id);
      if (inputText == null) {
        missingId = "activitySearchInputTxt";
        break missingId;
      }

      id = R.id.activity_search_keyboard_skv;
      SearchKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        missingId = "activitySearchKeyboardSkv";
        break missingId;
      }

      id = R.id.activity_search_qwerty_ll;
      LinearLayout qwertyLayout = rootView.findViewById(id);
      if (qwertyLayout == null) {
        missingId = "activitySearchQwertyLl";
        break missingId;
      }

      // fragment_choice_logo is also bound by ActivityKtvListBinding, so both layouts must hold an
      // ImageView under it.
      id = R.id.fragment_choice_logo;
      ImageView logoView = rootView.findViewById(id);
      if (logoView == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      // Repeats the inputText lookup; the ID is passed directly and matches id, so this returns
      // the same view and cannot fail after the first check passed.
      id = R.id.activity_search_input_txt;
      TextView activitySearchInputTxt = rootView.findViewById(R.id.activity_search_input_txt);
      if (activitySearchInputTxt == null) {
        missingId = "activitySearchInputTxt";
        break missingId;
      }

      // inputText and activitySearchInputTxt are both TextViews, so argument order alone matches
      // them to their fields; here both carry the same view.
      return new ActivityKtvSearchBinding((DBConstraintLayout) rootView, contentLayout,
          pointedButton, inputText, keyboardView, qwertyLayout, logoView, activitySearchInputTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
