/*
 * Gives typed access to the dialog_activation_code layout: a ConstraintLayout root and three image
 * views inside it. The inflate overloads hand the built tree to bind. bind finds each view by id
 * in turn and throws a NullPointerException naming the first one missing; otherwise it casts the
 * root and builds the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class DialogActivationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView activityLoginQrBg;

  @NonNull
  public final ImageView activityLoginQrIv;

  @NonNull
  public final DBImageView fragmentVipQrScanner;

  /**
   * Two parameters are DBImageView, so swapping activityLoginQrBg and fragmentVipQrScanner would
   * compile and fill the wrong fields.
   */
  public DialogActivationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView activityLoginQrBg, @NonNull ImageView activityLoginQrIv,
      @NonNull DBImageView fragmentVipQrScanner) {
    this.rootView = rootView;
    this.activityLoginQrBg = activityLoginQrBg;
    this.activityLoginQrIv = activityLoginQrIv;
    this.fragmentVipQrScanner = fragmentVipQrScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the addView below attaches, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivationCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup records the name of the missing view before leaving the block.
    int id;
    String missingId;
    missingId: {
      // Lookups run in field order, so the first absent view in this sequence is the one reported.
      id = R.id.activity_login_qr_bg;
      DBImageView activityLoginQrBg = rootView.findViewById(id);
      if (activityLoginQrBg == null) {
        missingId = "activityLoginQrBg";
        break missingId;
      }

      id = R.id.activity_login_qr_iv;
      ImageView activityLoginQrIv = rootView.findViewById(id);
      if (activityLoginQrIv == null) {
        missingId = "activityLoginQrIv";
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView fragmentVipQrScanner = rootView.findViewById(id);
      if (fragmentVipQrScanner == null) {
        missingId = "fragmentVipQrScanner";
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all three
      // views were found.
      return new DialogActivationCodeBinding((ConstraintLayout) rootView, activityLoginQrBg,
          activityLoginQrIv, fragmentVipQrScanner);
    }
    // Reached only through a break. For instance, a missing scanner image gives "Missing required
    // view with ID: fragmentVipQrScanner".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
