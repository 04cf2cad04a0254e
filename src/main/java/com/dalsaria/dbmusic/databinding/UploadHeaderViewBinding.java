/*
 * Binds the upload_header_view layout: a DBConstraintLayout root holding a nested
 * DBConstraintLayout and three MSimpleInfoViewUpload views. inflate builds the root detached, adds
 * it to the parent only when asked, and hands it to bind. bind resolves the four children one
 * after another and throws on the first that is absent. A returned binding therefore has every
 * field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;

public final class UploadHeaderViewBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MSimpleInfoViewUpload areaTrans;

  @NonNull
  public final DBConstraintLayout uploadHeader;

  @NonNull
  public final MSimpleInfoViewUpload usbTrans;

  @NonNull
  public final MSimpleInfoViewUpload weChatTrans;

  public UploadHeaderViewBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MSimpleInfoViewUpload areaTrans, @NonNull DBConstraintLayout uploadHeader,
      @NonNull MSimpleInfoViewUpload usbTrans, @NonNull MSimpleInfoViewUpload weChatTrans) {
    this.rootView = rootView;
    this.areaTrans = areaTrans;
    this.uploadHeader = uploadHeader;
    this.usbTrans = usbTrans;
    this.weChatTrans = weChatTrans;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root itself; the parent, if given,
    // only provides layout params.
    View root = inflater.inflate(R.layout.upload_header_view, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadHeaderViewBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      // The lookup order sets which view is reported when several are absent. If both areaTrans
      // and usbTrans are missing, the message names "areaTrans" only.
      missingId = "areaTrans";
      MSimpleInfoViewUpload areaTrans = rootView.findViewById(R.id.area_trans);
      if (areaTrans == null) {
        break missingId;
      }

      missingId = "uploadHeader";
      // Because findViewById also matches the view it is called on, uploadHeader may be rootView
      // itself if the root carries this ID.
      DBConstraintLayout uploadHeader = rootView.findViewById(R.id.upload_header);
      if (uploadHeader == null) {
        break missingId;
      }

      missingId = "usbTrans";
      MSimpleInfoViewUpload usbTrans = rootView.findViewById(R.id.usb_trans);
      if (usbTrans == null) {
        break missingId;
      }

      missingId = "weChatTrans";
      MSimpleInfoViewUpload weChatTrans = rootView.findViewById(R.id.weChat_trans);
      if (weChatTrans == null) {
        break missingId;
      }

      // All four children were found at this point. The remaining requirement is that the root be
      // a DBConstraintLayout, or the cast throws ClassCastException.
      return new UploadHeaderViewBinding((DBConstraintLayout) rootView, areaTrans, uploadHeader,
          usbTrans, weChatTrans);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
