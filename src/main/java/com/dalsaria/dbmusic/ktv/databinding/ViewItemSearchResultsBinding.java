/*
 * Binds the search-result item layout. inflate adds the layout's views directly to a
 * caller-supplied parent and then binds against that parent. bind resolves sixteen child views by
 * ID in a fixed order and keeps them, together with the root, in public final fields. If any
 * lookup returns null, the search stops and a NullPointerException names the first view that was
 * not found. After a successful bind, every field is non-null and reflects the view tree as it was
 * at that moment.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.AlignCustomLayout;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewItemSearchResultsBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; when created through inflate, this is the parent passed in,
   * not a new view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBLinearLayout resultLayout;

  @NonNull
  public final DBFrameLayouts mainContent;

  @NonNull
  public final DBFrameLayouts sideContent;

  @NonNull
  public final DBImageView pointedIcon;

  @NonNull
  public final DBImageView sideIcon;

  @NonNull
  public final LinearLayout kpvSearchResult;

  @NonNull
  public final FrameLayout rightLayer;

  @NonNull
  public final MTypefaceTextView resultText;

  @NonNull
  public final MTypefaceTextView singer;

  @NonNull
  public final MTypefaceTextView song;

  @NonNull
  public final DBView mainBg;

  @NonNull
  public final DBView mv;

  @NonNull
  public final DBView sideBg;

  @NonNull
  public final DBView vip;

  @NonNull
  public final LinearLayout tag;

  @NonNull
  public final AlignCustomLayout songNameBg;

  /**
   * Assigns the views without validation, so callers that skip bind must supply all sixteen
   * children themselves.
   */
  public ViewItemSearchResultsBinding(@NonNull View rootView,
      @NonNull DBLinearLayout resultLayout, @NonNull DBFrameLayouts mainContent,
      @NonNull DBFrameLayouts sideContent, @NonNull DBImageView pointedIcon,
      @NonNull DBImageView sideIcon, @NonNull LinearLayout kpvSearchResult,
      @NonNull FrameLayout rightLayer, @NonNull MTypefaceTextView resultText,
      @NonNull MTypefaceTextView singer, @NonNull MTypefaceTextView song, @NonNull DBView mainBg,
      @NonNull DBView mv, @NonNull DBView sideBg, @NonNull DBView vip, @NonNull LinearLayout tag,
      @NonNull AlignCustomLayout songNameBg) {
    this.rootView = rootView;
    this.resultLayout = resultLayout;
    this.mainContent = mainContent;
    this.sideContent = sideContent;
    this.pointedIcon = pointedIcon;
    this.sideIcon = sideIcon;
    this.kpvSearchResult = kpvSearchResult;
    this.rightLayer = rightLayer;
    this.resultText = resultText;
    this.singer = singer;
    this.song = song;
    this.mainBg = mainBg;
    this.mv = mv;
    this.sideBg = sideBg;
    this.vip = vip;
    this.tag = tag;
    this.songNameBg = songNameBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ViewItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check fails fast with the
    // message "parent" before the layout is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int view = R.layout.view_item_search_results;
    // The two-argument inflate attaches the new views to parent because parent is non-null, and it
    // returns parent, which is why the result is not kept.
    inflater.inflate(view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSearchResultsBinding bind(@NonNull View rootView) {
    // Records the name of the view that is looked up next, so a missing one can be reported.
    String missingId;
    // A break from anywhere in this block skips the return and lands on the throw, so the
    // constructor only runs when every lookup has found its view.
    missingId: {
      missingId = "flViewItemSearchResult";
      // A view under this ID with a type other than DBLinearLayout makes the cast throw
      // ClassCastException, while a missing view gives null and goes to the check below.
      DBLinearLayout resultLayout = (DBLinearLayout) rootView.findViewById(R.id.fl_view_item_search_result);
      if (resultLayout == null) {
        break missingId;
      }

      // The order of lookups decides the error: if the result layout exists but this view is
      // absent, the exception reads "Missing required view with ID:
      // flViewItemSearchResultMainContent" and the remaining fourteen lookups are skipped.
      missingId = "flViewItemSearchResultMainContent";
      DBFrameLayouts mainContent = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_main_content);
      if (mainContent == null) {
        break missingId;
      }

      missingId = "flViewItemSearchResultSideContent";
      DBFrameLayouts sideContent = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_side_content);
      if (sideContent == null) {
        break missingId;
      }

      missingId = "ivViewItemSearchResultPointed";
      DBImageView pointedIcon = (DBImageView) rootView.findViewById(R.id.iv_view_item_search_result_pointed);
      if (pointedIcon == null) {
        break missingId;
      }

      missingId = "ivViewItemSearchResultSide";
      DBImageView sideIcon = (DBImageView) rootView.findViewById(R.id.iv_view_item_search_result_side);
      if (sideIcon == null) {
        break missingId;
      }

      missingId = "kpvViewItemSearchResult";
      LinearLayout kpvSearchResult = (LinearLayout) rootView.findViewById(R.id.kpv_view_item_search_result);
      if (kpvSearchResult == null) {
        break missingId;
      }

      missingId = "llViewItemSearchResultRight";
      // The view under this ID must be a FrameLayout or a subclass of it for the cast to succeed.
      FrameLayout rightLayer = (FrameLayout) rootView.findViewById(R.id.ll_view_item_search_result_right);
      if (rightLayer == null) {
        break missingId;
      }

      missingId = "tvViewItemSearchResult";
      MTypefaceTextView resultText = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result);
      if (resultText == null) {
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

      missingId = "vViewItemSearchResultSideBg";
      DBView sideBg = (DBView) rootView.findViewById(R.id.v_view_item_search_result_side_bg);
      if (sideBg == null) {
        break missingId;
      }

      missingId = "vViewItemSearchResultVip";
      DBView vip = (DBView) rootView.findViewById(R.id.v_view_item_search_result_vip);
      if (vip == null) {
        break missingId;
      }

      missingId = "viewItemSearchResultsTag";
      // The view under this ID must be a LinearLayout or a subclass of it for the cast to succeed.
      LinearLayout tag = (LinearLayout) rootView.findViewById(R.id.view_item_search_results_tag);
      if (tag == null) {
        break missingId;
      }

      missingId = "viewItemSongNameBg";
      // Last of the sixteen lookups; passing it means every earlier one also returned a view.
      AlignCustomLayout songNameBg = (AlignCustomLayout) rootView.findViewById(R.id.view_item_song_name_bg);
      if (songNameBg == null) {
        break missingId;
      }

      // Only reachable after every check has passed, so none of the arguments is null.
      return new ViewItemSearchResultsBinding(rootView, resultLayout, mainContent, sideContent,
          pointedIcon, sideIcon, kpvSearchResult, rightLayer, resultText, singer, song, mainBg, mv,
          sideBg, vip, tag, songNameBg);
    }
    // missingId holds the label of the lookup that failed, because each label is assigned just
    // before its own search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
