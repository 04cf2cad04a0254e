/*
 * Holds typed references to the views of the quality-set dialog: a background view, three
 * ToneQualityButton instances, a title text and a plain content view, all under a ConstraintLayout
 * root. Both inflate overloads build the view tree and pass it to bind, and bind can also be used
 * on a tree inflated elsewhere. bind looks up the six children in a fixed order and throws on the
 * first one missing, so a returned binding never has a null field.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.view.ToneQualityButton;

public final class DialogQualitySetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBView dialogQualitySetBg;

  @NonNull
  public final ToneQualityButton dialogQualitySetHq;

  @NonNull
  public final ToneQualityButton dialogQualitySetNor;

  @NonNull
  public final ToneQualityButton dialogQualitySetSq;

  @NonNull
  public final TextView dialogUserNeedVipTitle;

  @NonNull
  public final View viewItemSongListMenuComponentContent;

  /**
   * The constructor does no lookups or checks and only stores what it is given, so a caller that
   * constructs it directly instead of using bind must supply the non-null views itself.
   */
  public DialogQualitySetBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBView dialogQualitySetBg, @NonNull ToneQualityButton dialogQualitySetHq,
      @NonNull ToneQualityButton dialogQualitySetNor, @NonNull ToneQualityButton dialogQualitySetSq,
      @NonNull TextView dialogUserNeedVipTitle,
      @NonNull View viewItemSongListMenuComponentContent) {
    this.rootView = rootView;
    this.dialogQualitySetBg = dialogQualitySetBg;
    this.dialogQualitySetHq = dialogQualitySetHq;
    this.dialogQualitySetNor = dialogQualitySetNor;
    this.dialogQualitySetSq = dialogQualitySetSq;
    this.dialogUserNeedVipTitle = dialogUserNeedVipTitle;
    this.viewItemSongListMenuComponentContent = viewItemSongListMenuComponentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualitySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached even when attachToParent is true. parent only provides layout
    // parameters here, and the attach happens afterward through addView.
    View root = inflater.inflate(R.layout.dialog_quality_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualitySetBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records the resource ID and the field name before searching, so when a lookup
    // returns null the break leaves both values describing that step. With the three buttons
    // present but the title text absent, the message ends in "dialogUserNeedVipTitle".
    missingId: {
      id = R.id.dialog_quality_set_bg;
      missingId = "dialogQualitySetBg";
      DBView dialogQualitySetBg = rootView.findViewById(id);
      if (dialogQualitySetBg == null) {
        break missingId;
      }

      id = R.id.dialog_quality_set_hq;
      missingId = "dialogQualitySetHq";
      ToneQualityButton dialogQualitySetHq = rootView.findViewById(id);
      if (dialogQualitySetHq == null) {
        break missingId;
      }

      id = R.id.dialog_quality_set_nor;
      missingId = "dialogQualitySetNor";
      ToneQualityButton dialogQualitySetNor = rootView.findViewById(id);
      if (dialogQualitySetNor == null) {
        break missingId;
      }

      id = R.id.dialog_quality_set_sq;
      missingId = "dialogQualitySetSq";
      ToneQualityButton dialogQualitySetSq = rootView.findViewById(id);
      if (dialogQualitySetSq == null) {
        break missingId;
      }

      id = R.id.dialog_user_need_vip_title;
      missingId = "dialogUserNeedVipTitle";
      TextView dialogUserNeedVipTitle = rootView.findViewById(id);
      if (dialogUserNeedVipTitle == null) {
        break missingId;
      }

      id = R.id.view_item_song_list_menu_component_content;
      missingId = "viewItemSongListMenuComponentContent";
      // This lookup is typed as plain View, so any view class with this ID satisfies it.
      View viewItemSongListMenuComponentContent = rootView.findViewById(id);
      if (viewItemSongListMenuComponentContent == null) {
        break missingId;
      }

      return new DialogQualitySetBinding((ConstraintLayout) rootView, dialogQualitySetBg,
          dialogQualitySetHq, dialogQualitySetNor, dialogQualitySetSq, dialogUserNeedVipTitle,
          viewItemSongListMenuComponentContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
