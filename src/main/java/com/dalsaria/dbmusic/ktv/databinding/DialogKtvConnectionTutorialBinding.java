/*
 * Holds typed references to the seven required children of the dialog_ktv_connection_tutorial
 * layout: two buttons, one image, two plain text views and two typeface text views. The root is a
 * FrameLayout. inflate creates the tree and passes its root to bind, or callers pass an existing
 * root to bind directly. bind looks the children up in order and stops at the first absent one
 * with a NullPointerException. When all are present, it passes them with the root to the
 * constructor, so a binding from bind has no null fields.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvConnectionTutorialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleButton button1;

  @NonNull
  public final MBSimpleButton button2;

  @NonNull
  public final ImageView ivDialogKtvConnectionTutorial;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final MTypefaceTextView tvDialogKtvConnectionTutorialBluetooth;

  @NonNull
  public final MTypefaceTextView tvDialogKtvConnectionTutorialU;

  /**
   * Stores each reference as given and checks none of them, so the presence guarantee holds only
   * for instances built by bind.
   */
  public DialogKtvConnectionTutorialBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleButton button1, @NonNull MBSimpleButton button2,
      @NonNull ImageView ivDialogKtvConnectionTutorial, @NonNull TextView text,
      @NonNull TextView text2,
      @NonNull MTypefaceTextView tvDialogKtvConnectionTutorialBluetooth,
      @NonNull MTypefaceTextView tvDialogKtvConnectionTutorialU) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.ivDialogKtvConnectionTutorial = ivDialogKtvConnectionTutorial;
    this.text = text;
    this.text2 = text2;
    this.tvDialogKtvConnectionTutorialBluetooth = tvDialogKtvConnectionTutorialBluetooth;
    this.tvDialogKtvConnectionTutorialU = tvDialogKtvConnectionTutorialU;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvConnectionTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvConnectionTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_ktv_connection_tutorial, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvConnectionTutorialBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup writes its name into missingId before searching. For example, if the first six
    // views exist but the last typeface text view does not, the message ends in
    // tvDialogKtvConnectionTutorialU.
    missingId: {
      missingId = "button1";
      // findViewById searches only the tree under this root, so the generic button1 and text IDs
      // match views inside this dialog layout and not elsewhere.
      MBSimpleButton button1 = (MBSimpleButton) rootView.findViewById(R.id.button1);
      if (button1 == null) {
        break missingId;
      }

      missingId = "button2";
      MBSimpleButton button2 = (MBSimpleButton) rootView.findViewById(R.id.button2);
      if (button2 == null) {
        break missingId;
      }

      missingId = "ivDialogKtvConnectionTutorial";
      ImageView ivDialogKtvConnectionTutorial = (ImageView) rootView.findViewById(R.id.iv_dialog_ktv_connection_tutorial);
      if (ivDialogKtvConnectionTutorial == null) {
        break missingId;
      }

      missingId = "text";
      // A view found under this ID but of another class fails this cast with ClassCastException
      // instead of reaching the missing-view exception.
      TextView text = (TextView) rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      missingId = "text2";
      TextView text2 = (TextView) rootView.findViewById(R.id.text2);
      if (text2 == null) {
        break missingId;
      }

      missingId = "tvDialogKtvConnectionTutorialBluetooth";
      MTypefaceTextView tvDialogKtvConnectionTutorialBluetooth = (MTypefaceTextView) rootView.findViewById(R.id.tv_dialog_ktv_connection_tutorial_bluetooth);
      if (tvDialogKtvConnectionTutorialBluetooth == null) {
        break missingId;
      }

      missingId = "tvDialogKtvConnectionTutorialU";
      MTypefaceTextView tvDialogKtvConnectionTutorialU = (MTypefaceTextView) rootView.findViewById(R.id.tv_dialog_ktv_connection_tutorial_u);
      if (tvDialogKtvConnectionTutorialU == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven lookups succeed.
      return new DialogKtvConnectionTutorialBinding((FrameLayout) rootView, button1, button2,
          ivDialogKtvConnectionTutorial, text, text2, tvDialogKtvConnectionTutorialBluetooth,
          tvDialogKtvConnectionTutorialU);
    }
    // Reached only by a break, so the message names the first absent view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
