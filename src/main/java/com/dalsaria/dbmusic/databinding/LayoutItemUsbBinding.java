/*
 * Holds the layout_item_usb view, whose root is a UsbPicItemView, and exposes it through getRoot
 * and the public rootView field.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.upload.usb.view.UsbPicItemView;

public final class LayoutItemUsbBinding implements ViewBinding {
  @NonNull
  public final UsbPicItemView rootView;

  public LayoutItemUsbBinding(@NonNull UsbPicItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UsbPicItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, and
    // parent, if any, still sets the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_item_usb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemUsbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a UsbPicItemView, otherwise the cast throws ClassCastException.
    return new LayoutItemUsbBinding((UsbPicItemView) rootView);
  }
}
