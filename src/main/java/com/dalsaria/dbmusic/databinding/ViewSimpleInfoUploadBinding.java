/*
 * Gives typed access to an icon and a text view attached from the view_simple_info_upload layout.
 * inflate attaches that layout to a parent and binds against the parent. bind looks up the icon,
 * then the text, and throws naming the first absent ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewSimpleInfoUploadBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MTypefaceTextView text;

  public ViewSimpleInfoUploadBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull MTypefaceTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleInfoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull gives no runtime guarantee, so a null parent fails here with a named exception
    // rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_simple_info_upload, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleInfoUploadBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view looked up last.
    String missingId;
    // bind looks up the same two IDs as ViewSimpleInfoBinding. It therefore accepts any root that
    // contains them, whichever layout supplied them.
    missingId: {
      missingId = "viewSimpleInfoIcon";
      ImageView icon = rootView.findViewById(R.id.view_simple_info_icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "viewSimpleInfoText";
      MTypefaceTextView text = rootView.findViewById(R.id.view_simple_info_text);
      if (text == null) {
        break missingId;
      }

      return new ViewSimpleInfoUploadBinding(rootView, icon, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
