/*
 * Holds typed references to the seven required children of the dialog_ktv_score_success layout,
 * whose root is a FrameLayout: two buttons, one image and four text views. Callers either inflate
 * the layout, which then binds the new root, or call bind on a tree they already hold. bind looks
 * up each child by ID in turn, stops at the first absent one with a NullPointerException naming
 * it, and otherwise passes all of them with the root to the constructor. A binding from bind
 * therefore holds seven non-null child views.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvScoreSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleButton btnNext;

  @NonNull
  public final MBSimpleButton btnReplay;

  @NonNull
  public final ImageView ivLevelValue;

  @NonNull
  public final TextView tvDialogKtvScoreSuccess;

  @NonNull
  public final TextView tvKtvScoreLevel;

  @NonNull
  public final TextView tvKtvScorePoint;

  @NonNull
  public final TextView tvKtvScorePointValue;

  /**
   * Assigns the references with no checks; instances made here directly do not get the presence
   * guarantee that bind gives.
   */
  public DialogKtvScoreSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleButton btnNext, @NonNull MBSimpleButton btnReplay,
      @NonNull ImageView ivLevelValue, @NonNull TextView tvDialogKtvScoreSuccess,
      @NonNull TextView tvKtvScoreLevel, @NonNull TextView tvKtvScorePoint,
      @NonNull TextView tvKtvScorePointValue) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnReplay = btnReplay;
    this.ivLevelValue = ivLevelValue;
    this.tvDialogKtvScoreSuccess = tvDialogKtvScoreSuccess;
    this.tvKtvScoreLevel = tvKtvScoreLevel;
    this.tvKtvScorePoint = tvKtvScorePoint;
    this.tvKtvScorePointValue = tvKtvScorePointValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvScoreSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvScoreSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so bind gets the new root
    // and not the parent.
    View root = inflater.inflate(R.layout.dialog_ktv_score_success, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvScoreSuccessBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId is updated before each lookup. For example, if both buttons are found but the
    // image is absent, the block breaks with missingId set to ivLevelValue and the text views are
    // never searched.
    missingId: {
      missingId = "btnNext";
      MBSimpleButton btnNext = (MBSimpleButton) rootView.findViewById(R.id.btn_next);
      if (btnNext == null) {
        break missingId;
      }

      missingId = "btnReplay";
      MBSimpleButton btnReplay = (MBSimpleButton) rootView.findViewById(R.id.btn_replay);
      if (btnReplay == null) {
        break missingId;
      }

      missingId = "ivLevelValue";
      // A view with this ID whose class is not an ImageView fails the cast with
      // ClassCastException, not with the missing-view exception.
      ImageView ivLevelValue = (ImageView) rootView.findViewById(R.id.iv_level_value);
      if (ivLevelValue == null) {
        break missingId;
      }

      missingId = "tvDialogKtvScoreSuccess";
      TextView tvDialogKtvScoreSuccess = (TextView) rootView.findViewById(R.id.tv_dialog_ktv_score_success);
      if (tvDialogKtvScoreSuccess == null) {
        break missingId;
      }

      missingId = "tvKtvScoreLevel";
      TextView tvKtvScoreLevel = (TextView) rootView.findViewById(R.id.tv_ktv_score_level);
      if (tvKtvScoreLevel == null) {
        break missingId;
      }

      missingId = "tvKtvScorePoint";
      TextView tvKtvScorePoint = (TextView) rootView.findViewById(R.id.tv_ktv_score_point);
      if (tvKtvScorePoint == null) {
        break missingId;
      }

      // Looked up last, so it is reported missing only when the other six views all exist.
      missingId = "tvKtvScorePointValue";
      TextView tvKtvScorePointValue = (TextView) rootView.findViewById(R.id.tv_ktv_score_point_value);
      if (tvKtvScorePointValue == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups succeed.
      return new DialogKtvScoreSuccessBinding((FrameLayout) rootView, btnNext, btnReplay,
          ivLevelValue, tvDialogKtvScoreSuccess, tvKtvScoreLevel, tvKtvScorePoint,
          tvKtvScorePointValue);
    }
    // Reached only by a break from the labeled block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
