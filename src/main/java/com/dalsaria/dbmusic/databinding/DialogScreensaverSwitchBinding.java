/*
 * Binds the screensaver-switch dialog, a ConstraintLayout root with ten children. Their IDs come
 * in left and right sets of image, title, subtitle and background, plus one further text view and
 * one further view. inflate creates the tree and passes it to bind, which finds all ten children
 * by ID and either builds the binding or throws, naming the first child missing. The constructor
 * takes its parameters in a different order from the field declarations, so the arguments line up
 * by name only in bind's call, not with the field list.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class DialogScreensaverSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView ivDialogScreensaverSwitchLeft;

  @NonNull
  public final DBImageView ivDialogScreensaverSwitchRight;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchLeftSubtitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchLeftTitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchRightSubtitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchRightTitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitch;

  @NonNull
  public final DBView vDialogScreensaverSwitch;

  @NonNull
  public final DBView vDialogScreensaverSwitchLeftBg;

  @NonNull
  public final DBView vDialogScreensaverSwitchRightBg;

  /**
   * tvDialogScreensaverSwitch is the fourth parameter, right after the two image views, but its
   * field is declared after the four left and right title and subtitle fields. All five of these
   * are DBTextView, so a call written in field order would still compile and silently assign the
   * wrong views.
   */
  public DialogScreensaverSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView ivDialogScreensaverSwitchLeft,
      @NonNull DBImageView ivDialogScreensaverSwitchRight,
      @NonNull DBTextView tvDialogScreensaverSwitch,
      @NonNull DBTextView tvDialogScreensaverSwitchLeftSubtitle,
      @NonNull DBTextView tvDialogScreensaverSwitchLeftTitle,
      @NonNull DBTextView tvDialogScreensaverSwitchRightSubtitle,
      @NonNull DBTextView tvDialogScreensaverSwitchRightTitle,
      @NonNull DBView vDialogScreensaverSwitch, @NonNull DBView vDialogScreensaverSwitchLeftBg,
      @NonNull DBView vDialogScreensaverSwitchRightBg) {
    this.rootView = rootView;
    this.ivDialogScreensaverSwitchLeft = ivDialogScreensaverSwitchLeft;
    this.ivDialogScreensaverSwitchRight = ivDialogScreensaverSwitchRight;
    this.tvDialogScreensaverSwitchLeftSubtitle = tvDialogScreensaverSwitchLeftSubtitle;
    this.tvDialogScreensaverSwitchLeftTitle = tvDialogScreensaverSwitchLeftTitle;
    this.tvDialogScreensaverSwitchRightSubtitle = tvDialogScreensaverSwitchRightSubtitle;
    this.tvDialogScreensaverSwitchRightTitle = tvDialogScreensaverSwitchRightTitle;
    this.tvDialogScreensaverSwitch = tvDialogScreensaverSwitch;
    this.vDialogScreensaverSwitch = vDialogScreensaverSwitch;
    this.vDialogScreensaverSwitchLeftBg = vDialogScreensaverSwitchLeftBg;
    this.vDialogScreensaverSwitchRightBg = vDialogScreensaverSwitchRightBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it never attaches the view itself and parent only sets layout
    // parameters. addView attaches the view only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_screensaver_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverSwitchBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in the same order as the constructor parameters, and if several children are
    // absent only the first in this sequence is reported. With both image views present and
    // tv_dialog_screensaver_switch missing, the message ends in "tvDialogScreensaverSwitch".
    missingId: {
      id = R.id.iv_dialog_screensaver_switch_left;
      missingId = "ivDialogScreensaverSwitchLeft";
      DBImageView ivDialogScreensaverSwitchLeft = rootView.findViewById(id);
      if (ivDialogScreensaverSwitchLeft == null) {
        break missingId;
      }

      id = R.id.iv_dialog_screensaver_switch_right;
      missingId = "ivDialogScreensaverSwitchRight";
      DBImageView ivDialogScreensaverSwitchRight = rootView.findViewById(id);
      if (ivDialogScreensaverSwitchRight == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch;
      missingId = "tvDialogScreensaverSwitch";
      DBTextView tvDialogScreensaverSwitch = rootView.findViewById(id);
      if (tvDialogScreensaverSwitch == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_subtitle;
      missingId = "tvDialogScreensaverSwitchLeftSubtitle";
      DBTextView tvDialogScreensaverSwitchLeftSubtitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchLeftSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_title;
      missingId = "tvDialogScreensaverSwitchLeftTitle";
      DBTextView tvDialogScreensaverSwitchLeftTitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_subtitle;
      missingId = "tvDialogScreensaverSwitchRightSubtitle";
      DBTextView tvDialogScreensaverSwitchRightSubtitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchRightSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_title;
      missingId = "tvDialogScreensaverSwitchRightTitle";
      DBTextView tvDialogScreensaverSwitchRightTitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchRightTitle == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch;
      missingId = "vDialogScreensaverSwitch";
      DBView vDialogScreensaverSwitch = rootView.findViewById(id);
      if (vDialogScreensaverSwitch == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_left_bg;
      missingId = "vDialogScreensaverSwitchLeftBg";
      DBView vDialogScreensaverSwitchLeftBg = rootView.findViewById(id);
      if (vDialogScreensaverSwitchLeftBg == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_right_bg;
      missingId = "vDialogScreensaverSwitchRightBg";
      DBView vDialogScreensaverSwitchRightBg = rootView.findViewById(id);
      if (vDialogScreensaverSwitchRightBg == null) {
        break missingId;
      }

      // Each argument here is the local found under its own ID, so this call, not the field order,
      // decides which view each field receives. Reordering either list requires reordering the
      // other.
      return new DialogScreensaverSwitchBinding((ConstraintLayout) rootView,
          ivDialogScreensaverSwitchLeft, ivDialogScreensaverSwitchRight,
          tvDialogScreensaverSwitch, tvDialogScreensaverSwitchLeftSubtitle,
          tvDialogScreensaverSwitchLeftTitle, tvDialogScreensaverSwitchRightSubtitle,
          tvDialogScreensaverSwitchRightTitle, vDialogScreensaverSwitch,
          vDialogScreensaverSwitchLeftBg, vDialogScreensaverSwitchRightBg);
    }
    // Only a break from the block arrives here, because the block otherwise ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
