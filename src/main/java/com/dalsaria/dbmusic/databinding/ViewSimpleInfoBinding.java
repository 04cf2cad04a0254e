/*
 * Gives typed access to the icon and text views of the view_simple_info layout. inflate adds the
 * layout to a parent and binds against that parent. bind finds both views by ID, icon first, and
 * throws naming the first one missing.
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

public final class ViewSimpleInfoBinding implements ViewBinding {
  /**
   * Set to whatever view bind received. For bindings made by inflate, this is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MTypefaceTextView text;

  public ViewSimpleInfoBinding(@NonNull View rootView, @NonNull ImageView icon,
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
  public static ViewSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so parent is the root that getRoot later returns.
    inflater.inflate(R.layout.view_simple_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleInfoBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view looked up last.
    String missingId;
    // findViewById searches rootView and its descendants. If only the text view is missing, the
    // message ends in viewSimpleInfoText.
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

      return new ViewSimpleInfoBinding(rootView, icon, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
