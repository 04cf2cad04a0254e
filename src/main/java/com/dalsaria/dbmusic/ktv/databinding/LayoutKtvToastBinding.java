/*
 * Binds the toast layout, whose root is a FrameLayout holding an icon image and a message text.
 * inflate creates the root under an optional parent, adds it only when attachToParent is true, and
 * then passes it to bind. bind finds the icon and then the message, and throws a
 * NullPointerException naming the first one that is missing.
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

import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvToastBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  public LayoutKtvToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. addView below does that, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ktv_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvToastBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId holds the name of the lookup in progress. If the icon is found but the text is
    // not, the message ends in "tvLayoutKtvToast".
    missingId: {
      id = R.id.iv_layout_ktv_toast;
      missingId = "ivLayoutKtvToast";
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_layout_ktv_toast;
      missingId = "tvLayoutKtvToast";
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so bind must be given the layout's own root. Any other
      // view type makes this cast throw after both lookups have succeeded.
      return new LayoutKtvToastBinding((FrameLayout) rootView, iconImage, messageText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
