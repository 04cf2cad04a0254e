/*
 * Binds the fragment_qr layout, whose root is a ConstraintLayout, to two DBImageView children and
 * one ImageView. inflate builds the tree and passes its root to bind. bind resolves the three
 * children by ID and returns the binding, or throws a NullPointerException naming the first one it
 * did not find.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentQrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView activityLoginQrBg;

  @NonNull
  public final ImageView activityLoginQrIv;

  @NonNull
  public final DBImageView fragmentVipQrScanner;

  public FragmentQrBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, so the returned view is the layout root. addView
    // attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // Checks run in the order activity_login_qr_bg, activity_login_qr_iv, fragment_vip_qr_scanner.
    // If the first is missing, missingId is "activityLoginQrBg" and the other two lookups are
    // skipped.
    missingId: {
      DBImageView activityLoginQrBg = rootView.findViewById(R.id.activity_login_qr_bg);
      if (activityLoginQrBg == null) {
        missingId = "activityLoginQrBg";
        break missingId;
      }

      ImageView activityLoginQrIv = rootView.findViewById(R.id.activity_login_qr_iv);
      if (activityLoginQrIv == null) {
        missingId = "activityLoginQrIv";
        break missingId;
      }

      // The scanner view is looked up last, so it is reported missing only when both earlier views
      // were found.
      DBImageView fragmentVipQrScanner = rootView.findViewById(R.id.fragment_vip_qr_scanner);
      if (fragmentVipQrScanner == null) {
        missingId = "fragmentVipQrScanner";
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root class makes this cast throw
      // ClassCastException.
      return new FragmentQrBinding((ConstraintLayout) rootView, activityLoginQrBg, activityLoginQrIv,
          fragmentVipQrScanner);
    }
    // Reached only through a break, with the binding field name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
