/*
 * Gives typed access to the image and text views of the view_vip_button layout. inflate attaches
 * the layout to a parent and binds against it. bind finds the image, then the text, by ID and
 * throws naming the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class ViewVipButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Resolved from ID vip_button_img. text comes from vip_button_text.
   */
  @NonNull
  public final DBImageView img;

  @NonNull
  public final DBTextView text;

  public ViewVipButtonBinding(@NonNull View rootView, @NonNull DBImageView img,
      @NonNull DBTextView text) {
    this.rootView = rootView;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent so that bind can find them by searching parent.
    inflater.inflate(R.layout.view_vip_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipButtonBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view looked up last.
    String missingId;
    missingId: {
      missingId = "vipButtonImg";
      DBImageView img = rootView.findViewById(R.id.vip_button_img);
      if (img == null) {
        break missingId;
      }

      missingId = "vipButtonText";
      // Reached only after img was found, so a failure here reports vipButtonText.
      DBTextView text = rootView.findViewById(R.id.vip_button_text);
      if (text == null) {
        break missingId;
      }

      return new ViewVipButtonBinding(rootView, img, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
