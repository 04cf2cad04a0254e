/*
 * Binds the fragment_set_feedbook layout: a DBConstraintLayout root with a plain View kept as
 * qrBackground and an ImageView kept as qrImage. Both inflate overloads end in bind, which looks
 * up the two children in order and throws, naming the first one missing, rather than return a
 * binding with a null view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class FragmentSetFeedbookBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final View qrBackground;

  @NonNull
  public final ImageView qrImage;

  public FragmentSetFeedbookBinding(@NonNull DBConstraintLayout root, @NonNull View qrBackground,
      @NonNull ImageView qrImage) {
    this.root = root;
    this.qrBackground = qrBackground;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetFeedbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetFeedbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_feedbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetFeedbookBinding bind(@NonNull View rootView) {
    // Name of the first view that is not found, used in the exception message
    String missingId;
    missingId: {
      missingId = "dialogBindWxBg";
      // Looked up as a plain View, so any view type carrying this ID passes the check.
      View qrBackground = rootView.findViewById(R.id.dialog_bind_wx_bg);
      if (qrBackground == null) {
        break missingId;
      }

      missingId = "dialogBindWxQr";
      ImageView qrImage = rootView.findViewById(R.id.dialog_bind_wx_qr);
      if (qrImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast needs the root to be a
      // DBConstraintLayout.
      return new FragmentSetFeedbookBinding((DBConstraintLayout) rootView, qrBackground, qrImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
