/*
 * Holds direct references to the ten child views of the dialog_switch_acc_operate layout plus its
 * root, so callers can reach them without their own lookups. Either inflate overload builds the
 * view tree from that layout and passes its root to bind. bind looks up each child by resource ID
 * in a fixed order and calls the constructor only when every lookup succeeds. The first ID that
 * finds no view ends the search with a NullPointerException naming that field, so a layout that
 * drops or renames an ID fails at bind time instead of at first use. When built through bind,
 * every field is non-null.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class DialogSwitchAccOperateBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView ivDialogScreensaverSwitchLeft;

  @NonNull
  public final DBImageView ivDialogScreensaverSwitchRight;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitch;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchLeftSubtitle;

  @NonNull
  public final MTypefaceTextView tvDialogScreensaverSwitchLeftTitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchRightSubtitle;

  @NonNull
  public final MTypefaceTextView tvDialogScreensaverSwitchRightTitle;

  @NonNull
  public final DBView vDialogScreensaverSwitch;

  @NonNull
  public final DBView vDialogScreensaverSwitchLeftBg;

  @NonNull
  public final DBView vDialogScreensaverSwitchRightBg;

  /**
   * Stores each view as passed, with no checks. bind is the path that ensures the arguments are
   * non-null and come from one tree.
   */
  public DialogSwitchAccOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView ivDialogScreensaverSwitchLeft,
      @NonNull DBImageView ivDialogScreensaverSwitchRight,
      @NonNull DBTextView tvDialogScreensaverSwitch,
      @NonNull DBTextView tvDialogScreensaverSwitchLeftSubtitle,
      @NonNull MTypefaceTextView tvDialogScreensaverSwitchLeftTitle,
      @NonNull DBTextView tvDialogScreensaverSwitchRightSubtitle,
      @NonNull MTypefaceTextView tvDialogScreensaverSwitchRightTitle,
      @NonNull DBView vDialogScreensaverSwitch, @NonNull DBView vDialogScreensaverSwitchLeftBg,
      @NonNull DBView vDialogScreensaverSwitchRightBg) {
    this.rootView = rootView;
    this.ivDialogScreensaverSwitchLeft = ivDialogScreensaverSwitchLeft;
    this.ivDialogScreensaverSwitchRight = ivDialogScreensaverSwitchRight;
    this.tvDialogScreensaverSwitch = tvDialogScreensaverSwitch;
    this.tvDialogScreensaverSwitchLeftSubtitle = tvDialogScreensaverSwitchLeftSubtitle;
    this.tvDialogScreensaverSwitchLeftTitle = tvDialogScreensaverSwitchLeftTitle;
    this.tvDialogScreensaverSwitchRightSubtitle = tvDialogScreensaverSwitchRightSubtitle;
    this.tvDialogScreensaverSwitchRightTitle = tvDialogScreensaverSwitchRightTitle;
    this.vDialogScreensaverSwitch = vDialogScreensaverSwitch;
    this.vDialogScreensaverSwitchLeftBg = vDialogScreensaverSwitchLeftBg;
    this.vDialogScreensaverSwitchRightBg = vDialogScreensaverSwitchRightBg;
  }

  /**
   * Returns the root stored at construction, which is the view a dialog or container should
   * display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the XML root's layout params are not
   * resolved against any container, and the view is attached nowhere.
   */
  @NonNull
  public static DialogSwitchAccOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false and, when asked, adds the root by hand. This keeps the
   * returned view equal to the layout's own top view, which bind must cast. parent must be
   * non-null when attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogSwitchAccOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attach false, still lets the inflater build layout params for
    // the root from parent's type.
    View root = inflater.inflate(R.layout.dialog_switch_acc_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all ten IDs, but rootView itself must be a
   * ConstraintLayout. Otherwise the cast at the end throws ClassCastException after every lookup
   * has passed. A found view whose class does not match the local variable's type also throws
   * ClassCastException at that assignment.
   */
  @NonNull
  public static DialogSwitchAccOperateBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup records the field name in missingId and breaks out of this labeled block
    // to the throw below, so the throw runs only on a miss. Example: if only the right subtitle ID
    // is absent, the first five lookups succeed, missingId becomes
    // "tvDialogScreensaverSwitchRightSubtitle", and the last four IDs are never searched.
    missingId: {
      id = R.id.iv_dialog_screensaver_switch_left;
      DBImageView ivDialogScreensaverSwitchLeft = rootView.findViewById(id);
      if (ivDialogScreensaverSwitchLeft == null) {
        missingId = "ivDialogScreensaverSwitchLeft";
        break missingId;
      }

      id = R.id.iv_dialog_screensaver_switch_right;
      DBImageView ivDialogScreensaverSwitchRight = rootView.findViewById(id);
      if (ivDialogScreensaverSwitchRight == null) {
        missingId = "ivDialogScreensaverSwitchRight";
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch;
      DBTextView tvDialogScreensaverSwitch = rootView.findViewById(id);
      if (tvDialogScreensaverSwitch == null) {
        missingId = "tvDialogScreensaverSwitch";
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_subtitle;
      DBTextView tvDialogScreensaverSwitchLeftSubtitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchLeftSubtitle == null) {
        missingId = "tvDialogScreensaverSwitchLeftSubtitle";
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_title;
      MTypefaceTextView tvDialogScreensaverSwitchLeftTitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchLeftTitle == null) {
        missingId = "tvDialogScreensaverSwitchLeftTitle";
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_subtitle;
      DBTextView tvDialogScreensaverSwitchRightSubtitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchRightSubtitle == null) {
        missingId = "tvDialogScreensaverSwitchRightSubtitle";
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_title;
      MTypefaceTextView tvDialogScreensaverSwitchRightTitle = rootView.findViewById(id);
      if (tvDialogScreensaverSwitchRightTitle == null) {
        missingId = "tvDialogScreensaverSwitchRightTitle";
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch;
      DBView vDialogScreensaverSwitch = rootView.findViewById(id);
      if (vDialogScreensaverSwitch == null) {
        missingId = "vDialogScreensaverSwitch";
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_left_bg;
      DBView vDialogScreensaverSwitchLeftBg = rootView.findViewById(id);
      if (vDialogScreensaverSwitchLeftBg == null) {
        missingId = "vDialogScreensaverSwitchLeftBg";
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_right_bg;
      DBView vDialogScreensaverSwitchRightBg = rootView.findViewById(id);
      if (vDialogScreensaverSwitchRightBg == null) {
        missingId = "vDialogScreensaverSwitchRightBg";
        break missingId;
      }

      // Arguments follow the field order. Swapping two same-typed views, such as the two
      // subtitles, would still compile but wire the wrong view to a field.
      return new DialogSwitchAccOperateBinding((ConstraintLayout) rootView,
          ivDialogScreensaverSwitchLeft, ivDialogScreensaverSwitchRight,
          tvDialogScreensaverSwitch, tvDialogScreensaverSwitchLeftSubtitle,
          tvDialogScreensaverSwitchLeftTitle, tvDialogScreensaverSwitchRightSubtitle,
          tvDialogScreensaverSwitchRightTitle, vDialogScreensaverSwitch,
          vDialogScreensaverSwitchLeftBg, vDialogScreensaverSwitchRightBg);
    }
    // Message is the fixed prefix plus the field name, e.g. "Missing required view with ID:
    // ivDialogScreensaverSwitchLeft" when the first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
