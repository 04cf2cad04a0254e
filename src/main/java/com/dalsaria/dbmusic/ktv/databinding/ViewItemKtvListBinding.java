/*
 * Binds one list-item layout whose views are inflated straight into a caller-supplied parent.
 * inflate adds the layout to that parent and passes the parent to bind. bind looks up eleven child
 * views by ID and stores them, with the root, in public final fields. The first ID that is not
 * found ends the search and becomes the message of a NullPointerException. Callers reach the
 * children through the fields and the root through getRoot.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.HideTextScaleButton;

public final class ViewItemKtvListBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate this is the caller's parent, not a view made by this
   * class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrameLayouts mainContent;

  @NonNull
  public final LinearLayout kpvSearchResult;

  @NonNull
  public final MTypefaceTextView position;

  @NonNull
  public final MTypefaceTextView singer;

  @NonNull
  public final MTypefaceTextView song;

  @NonNull
  public final DBView ktvBg;

  @NonNull
  public final DBView mainBg;

  @NonNull
  public final DBView mv;

  @NonNull
  public final DBView vip;

  @NonNull
  public final HideTextScaleButton hideTextButtonFirst;

  @NonNull
  public final HideTextScaleButton hideTextButtonSecond;

  /**
   * Stores the views as given without checking them; only bind guarantees that none of them is
   * null.
   */
  public ViewItemKtvListBinding(@NonNull View rootView, @NonNull DBFrameLayouts mainContent,
      @NonNull LinearLayout kpvSearchResult, @NonNull MTypefaceTextView position,
      @NonNull MTypefaceTextView singer, @NonNull MTypefaceTextView song, @NonNull DBView ktvBg,
      @NonNull DBView mainBg, @NonNull DBView mv, @NonNull DBView vip,
      @NonNull HideTextScaleButton hideTextButtonFirst,
      @NonNull HideTextScaleButton hideTextButtonSecond) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.kpvSearchResult = kpvSearchResult;
    this.position = position;
    this.singer = singer;
    this.song = song;
    this.ktvBg = ktvBg;
    this.mainBg = mainBg;
    this.mv = mv;
    this.vip = vip;
    this.hideTextButtonFirst = hideTextButtonFirst;
    this.hideTextButtonSecond = hideTextButtonSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ViewItemKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int view = R.layout.view_item_ktv_list;
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the return value can be ignored.
    inflater.inflate(view, parent);
    // The lookups run against parent itself, so getRoot on the result returns the caller's parent.
    return bind(parent);
  }

  @NonNull
  public static ViewItemKtvListBinding bind(@NonNull View rootView) {
    // Records the name of the view that is looked up next, so a missing one can be reported.
    String missingId;
    // Each failed lookup breaks out of this labelled block past the return to the single throw
    // below; only a run in which every lookup succeeds reaches the constructor.
    missingId: {
      missingId = "flViewItemSearchResultMainContent";
      // findViewById searches rootView and its descendants; if a view with this ID has another
      // type, the cast throws ClassCastException rather than reaching the null test.
      DBFrameLayouts mainContent = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_main_content);
      if (mainContent == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so only the first absent view is reported: if the main
      // content is found but this one is not, the message ends with "kpvViewItemSearchResult" and
      // the nine later views are never searched.
      missingId = "kpvViewItemSearchResult";
      LinearLayout kpvSearchResult = (LinearLayout) rootView.findViewById(R.id.kpv_view_item_search_result);
      if (kpvSearchResult == null) {
        break missingId;
      }

      missingId = "tvViewItemKtvListPosition";
      MTypefaceTextView position = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_ktv_list_position);
      if (position == null) {
        break missingId;
      }

      missingId = "tvViewItemSearchResultSinger";
      MTypefaceTextView singer = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result_singer);
      if (singer == null) {
        break missingId;
      }

      missingId = "tvViewItemSearchResultSong";
      MTypefaceTextView song = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result_song);
      if (song == null) {
        break missingId;
      }

      missingId = "vViewItemKtvBg";
      DBView ktvBg = (DBView) rootView.findViewById(R.id.v_view_item_ktv_bg);
      if (ktvBg == null) {
        break missingId;
      }

      missingId = "vViewItemSearchResultMainBg";
      DBView mainBg = (DBView) rootView.findViewById(R.id.v_view_item_search_result_main_bg);
      if (mainBg == null) {
        break missingId;
      }

      missingId = "vViewItemSearchResultMv";
      DBView mv = (DBView) rootView.findViewById(R.id.v_view_item_search_result_mv);
      if (mv == null) {
        break missingId;
      }

      missingId = "vViewItemSearchResultVip";
      DBView vip = (DBView) rootView.findViewById(R.id.v_view_item_search_result_vip);
      if (vip == null) {
        break missingId;
      }

      missingId = "viewItemKtvListHideTextButtonFirst";
      HideTextScaleButton hideTextButtonFirst = (HideTextScaleButton) rootView.findViewById(R.id.view_item_ktv_list_hide_text_button_first);
      if (hideTextButtonFirst == null) {
        break missingId;
      }

      missingId = "viewItemKtvListHideTextButtonSecond";
      HideTextScaleButton hideTextButtonSecond = (HideTextScaleButton) rootView.findViewById(R.id.view_item_ktv_list_hide_text_button_second);
      if (hideTextButtonSecond == null) {
        break missingId;
      }

      // Reached only after all eleven null checks pass, so every field of the new binding is
      // non-null.
      return new ViewItemKtvListBinding(rootView, mainContent, kpvSearchResult, position, singer,
          song, ktvBg, mainBg, mv, vip, hideTextButtonFirst, hideTextButtonSecond);
    }
    // missingId is always assigned here, because the block sets it before its first possible
    // break; the name reported is the camel-case label, not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
