/*
 * Gives typed access to the four title text views and the shadow background of the view_set_title
 * layout. inflate attaches the layout's views to a caller's parent and passes that parent to bind.
 * bind looks up each required view by ID in a fixed order, then either builds the binding or
 * throws naming the first ID it could not find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.shadow.ShadowLayout;

public final class ViewSetTitleBinding implements ViewBinding {
  /**
   * Holds the view that bind searched. When the binding comes from inflate, this is the caller's
   * parent rather than a view created for the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView title1;

  @NonNull
  public final MTypefaceTextView title2;

  @NonNull
  public final MTypefaceTextView title3;

  @NonNull
  public final MTypefaceTextView title4;

  @NonNull
  public final ShadowLayout titleBg;

  public ViewSetTitleBinding(@NonNull View rootView, @NonNull MTypefaceTextView title1,
      @NonNull MTypefaceTextView title2, @NonNull MTypefaceTextView title3,
      @NonNull MTypefaceTextView title4, @NonNull ShadowLayout titleBg) {
    this.rootView = rootView;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so this explicit test fails with a named exception
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent, so bind
    // searches parent and the binding's root is parent itself.
    inflater.inflate(R.layout.view_set_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSetTitleBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view looked up last.
    String missingId;
    // missingId is set before each lookup, and a null result breaks out of the block. If
    // view_set_title3 is absent, the exception reads "Missing required view with ID:
    // viewSetTitle3" and the last two lookups never run.
    missingId: {
      missingId = "viewSetTitle1";
      MTypefaceTextView title1 = rootView.findViewById(R.id.view_set_title1);
      if (title1 == null) {
        break missingId;
      }

      missingId = "viewSetTitle2";
      MTypefaceTextView title2 = rootView.findViewById(R.id.view_set_title2);
      if (title2 == null) {
        break missingId;
      }

      missingId = "viewSetTitle3";
      MTypefaceTextView title3 = rootView.findViewById(R.id.view_set_title3);
      if (title3 == null) {
        break missingId;
      }

      missingId = "viewSetTitle4";
      MTypefaceTextView title4 = rootView.findViewById(R.id.view_set_title4);
      if (title4 == null) {
        break missingId;
      }

      missingId = "viewSetTitleBg";
      ShadowLayout titleBg = rootView.findViewById(R.id.view_set_title_bg);
      if (titleBg == null) {
        break missingId;
      }

      return new ViewSetTitleBinding(rootView, title1, title2, title3, title4, titleBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
