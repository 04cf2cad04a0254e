/*
 * Wraps the views of the KTV search layout in final fields so callers reach them without repeated
 * lookups. inflate inflates the layout straight into the given parent and then calls bind on that
 * parent, so the parent itself becomes the binding's root. bind looks up nine child views by id in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Only when all nine are found does it build the binding through the constructor.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchKeyboardView;

public final class LayoutKtvSearchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBLinearLayout tipLayout;

  @NonNull
  public final DBImageView tipImage;

  @NonNull
  public final KtvSearchKeyboardView keyboardView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout recommendContent;

  @NonNull
  public final FrameLayout singerContent;

  @NonNull
  public final MTypefaceTextView tipText;

  public LayoutKtvSearchBinding(@NonNull View rootView, @NonNull DBLinearLayout tipLayout,
      @NonNull DBImageView tipImage, @NonNull KtvSearchKeyboardView keyboardView,
      @NonNull FrameLayout contentLayout, @NonNull TextView inputText, @NonNull View lineView,
      @NonNull LinearLayout recommendContent, @NonNull FrameLayout singerContent,
      @NonNull MTypefaceTextView tipText) {
    this.rootView = rootView;
    this.tipLayout = tipLayout;
    this.tipImage = tipImage;
    this.keyboardView = keyboardView;
    this.contentLayout = contentLayout;
    this.inputText = inputText;
    this.lineView = lineView;
    this.recommendContent = recommendContent;
    this.singerContent = singerContent;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException named "parent" before
    // inflation, because the parent is both the inflation target and the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // used, since bind works from parent.
    inflater.inflate(R.layout.layout_ktv_search, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup first records the id and its name in missingId, so a break out of this labelled
    // block carries the name of the first view that was not found. For example, if tipLayout is
    // found but tipImage is not, missingId is "ivLayoutKtvSearchTip" and the seven later lookups
    // never run.
    missingId: {
      id = R.id.fl_layout_ktv_search_tip;
      missingId = "flLayoutKtvSearchTip";
      DBLinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.iv_layout_ktv_search_tip;
      missingId = "ivLayoutKtvSearchTip";
      DBImageView tipImage = rootView.findViewById(id);
      if (tipImage == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search;
      missingId = "layoutKtvSearch";
      KtvSearchKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_content;
      missingId = "layoutKtvSearchContent";
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_input_txt;
      missingId = "layoutKtvSearchInputTxt";
      TextView inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_line;
      missingId = "layoutKtvSearchLine";
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_recommend_content;
      missingId = "layoutKtvSearchRecommendContent";
      LinearLayout recommendContent = rootView.findViewById(id);
      if (recommendContent == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_singer_content;
      missingId = "layoutKtvSearchSingerContent";
      FrameLayout singerContent = rootView.findViewById(id);
      if (singerContent == null) {
        break missingId;
      }

      id = R.id.tv_layout_ktv_search_tip;
      missingId = "tvLayoutKtvSearchTip";
      MTypefaceTextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views, which is what lets every field
      // be marked NonNull.
      return new LayoutKtvSearchBinding(rootView, tipLayout, tipImage, keyboardView, contentLayout,
          inputText, lineView, recommendContent, singerContent, tipText);
    }
    // Only a break lands here. The message is the fixed prefix joined with the name recorded just
    // before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
