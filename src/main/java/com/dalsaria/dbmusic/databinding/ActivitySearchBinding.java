/*
 * Binds the search screen's layout. Inflating activity_search gives a DBConstraintLayout root, and
 * bind then resolves five required children: a content container, an input text view, a
 * SearchKeyboardView, a LinearLayout and a logo image. They are checked in a fixed order, and the
 * first one absent aborts the bind with a NullPointerException naming it. Once built, the
 * binding's fields never change.
 */
package com.dalsaria.dbmusic.databinding;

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

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout activitySearchContentFl;

  @NonNull
  public final TextView activitySearchInputTxt;

  @NonNull
  public final SearchKeyboardView activitySearchKeyboardSkv;

  @NonNull
  public final LinearLayout activitySearchQwertyLl;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  public ActivitySearchBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout activitySearchContentFl, @NonNull TextView activitySearchInputTxt,
      @NonNull SearchKeyboardView activitySearchKeyboardSkv,
      @NonNull LinearLayout activitySearchQwertyLl, @NonNull ImageView fragmentChoiceLogo) {
    this.rootView = rootView;
    this.activitySearchContentFl = activitySearchContentFl;
    this.activitySearchInputTxt = activitySearchInputTxt;
    this.activitySearchKeyboardSkv = activitySearchKeyboardSkv;
    this.activitySearchQwertyLl = activitySearchQwertyLl;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached yet; it gains the parent's LayoutParams only if parent is non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Lookup order fixes which name is reported. If both the content FrameLayout and the
      // keyboard are absent, the message names activitySearchContentFl, because it is checked
      // first.
      missingId = "activitySearchContentFl";
      FrameLayout activitySearchContentFl = rootView.findViewById(R.id.activity_search_content_fl);
      if (activitySearchContentFl == null) {
        break missingId;
      }

      missingId = "activitySearchInputTxt";
      TextView activitySearchInputTxt = rootView.findViewById(R.id.activity_search_input_txt);
      if (activitySearchInputTxt == null) {
        break missingId;
      }

      missingId = "activitySearchKeyboardSkv";
      SearchKeyboardView activitySearchKeyboardSkv = rootView.findViewById(R.id.activity_search_keyboard_skv);
      if (activitySearchKeyboardSkv == null) {
        break missingId;
      }

      missingId = "activitySearchQwertyLl";
      LinearLayout activitySearchQwertyLl = rootView.findViewById(R.id.activity_search_qwerty_ll);
      if (activitySearchQwertyLl == null) {
        break missingId;
      }

      missingId = "fragmentChoiceLogo";
      // The song-list binding also looks up fragment_choice_logo. Each binding searches only its
      // own root's tree, so the two lookups do not affect each other.
      ImageView fragmentChoiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        break missingId;
      }

      // The root is cast to DBConstraintLayout, which throws ClassCastException if the layout uses
      // another root type.
      return new ActivitySearchBinding((DBConstraintLayout) rootView, activitySearchContentFl,
          activitySearchInputTxt, activitySearchKeyboardSkv, activitySearchQwertyLl,
          fragmentChoiceLogo);
    }
    // The message joins the fixed prefix with the recorded field name, for example "Missing
    // required view with ID: activitySearchQwertyLl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
