/*
 * Binds a layout of twelve MBSimpleButton views that is inflated directly into a caller's
 * container. inflate adds the layout's views to the given parent and then calls bind on that
 * parent, so the parent becomes the root and all twelve buttons are searched for in its subtree.
 * bind checks the buttons in a fixed order and throws on the first one missing, naming it.
 * Otherwise every button reference is stored once in a final field.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ViewKeyBoarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MBSimpleButton viewKeyBoar0;

  @NonNull
  public final MBSimpleButton viewKeyBoar1;

  @NonNull
  public final MBSimpleButton viewKeyBoar10;

  @NonNull
  public final MBSimpleButton viewKeyBoar11;

  @NonNull
  public final MBSimpleButton viewKeyBoar2;

  @NonNull
  public final MBSimpleButton viewKeyBoar3;

  @NonNull
  public final MBSimpleButton viewKeyBoar4;

  @NonNull
  public final MBSimpleButton viewKeyBoar5;

  @NonNull
  public final MBSimpleButton viewKeyBoar6;

  @NonNull
  public final MBSimpleButton viewKeyBoar7;

  @NonNull
  public final MBSimpleButton viewKeyBoar8;

  @NonNull
  public final MBSimpleButton viewKeyBoar9;

  /**
   * Parameters run 0, 1, 10, 11, 2 … 9, sorted as strings rather than by number, and bind passes
   * them in that order. All twelve share one type, so swapping two positional arguments would
   * compile and silently attach the wrong buttons to the wrong fields.
   */
  public ViewKeyBoarBinding(@NonNull View rootView, @NonNull MBSimpleButton viewKeyBoar0,
      @NonNull MBSimpleButton viewKeyBoar1, @NonNull MBSimpleButton viewKeyBoar10,
      @NonNull MBSimpleButton viewKeyBoar11, @NonNull MBSimpleButton viewKeyBoar2,
      @NonNull MBSimpleButton viewKeyBoar3, @NonNull MBSimpleButton viewKeyBoar4,
      @NonNull MBSimpleButton viewKeyBoar5, @NonNull MBSimpleButton viewKeyBoar6,
      @NonNull MBSimpleButton viewKeyBoar7, @NonNull MBSimpleButton viewKeyBoar8,
      @NonNull MBSimpleButton viewKeyBoar9) {
    this.rootView = rootView;
    this.viewKeyBoar0 = viewKeyBoar0;
    this.viewKeyBoar1 = viewKeyBoar1;
    this.viewKeyBoar10 = viewKeyBoar10;
    this.viewKeyBoar11 = viewKeyBoar11;
    this.viewKeyBoar2 = viewKeyBoar2;
    this.viewKeyBoar3 = viewKeyBoar3;
    this.viewKeyBoar4 = viewKeyBoar4;
    this.viewKeyBoar5 = viewKeyBoar5;
    this.viewKeyBoar6 = viewKeyBoar6;
    this.viewKeyBoar7 = viewKeyBoar7;
    this.viewKeyBoar8 = viewKeyBoar8;
    this.viewKeyBoar9 = viewKeyBoar9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyBoarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the inflated buttons need a container to land in, and
    // that container is what bind later uses as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the buttons to parent and returns
    // parent, so nothing from the call is kept.
    inflater.inflate(R.layout.view_key_boar, parent);
    // bind receives parent itself, so any views parent already held are searched too. A button ID
    // already present there may be matched before the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ViewKeyBoarBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    // Lookups follow the same string order as the fields. For example, if view_key_boar_2 and
    // view_key_boar_10 were both absent, the message names viewKeyBoar10, because 10 is checked
    // before 2.
    missing: {
      // The cast throws ClassCastException if a view with this ID exists but is another type. Only
      // a null result leads to the named exception below.
      MBSimpleButton viewKeyBoar0 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_0);
      if (viewKeyBoar0 == null) {
        missingId = "viewKeyBoar0";
        break missing;
      }

      MBSimpleButton viewKeyBoar1 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_1);
      if (viewKeyBoar1 == null) {
        missingId = "viewKeyBoar1";
        break missing;
      }

      MBSimpleButton viewKeyBoar10 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_10);
      if (viewKeyBoar10 == null) {
        missingId = "viewKeyBoar10";
        break missing;
      }

      MBSimpleButton viewKeyBoar11 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_11);
      if (viewKeyBoar11 == null) {
        missingId = "viewKeyBoar11";
        break missing;
      }

      MBSimpleButton viewKeyBoar2 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_2);
      if (viewKeyBoar2 == null) {
        missingId = "viewKeyBoar2";
        break missing;
      }

      MBSimpleButton viewKeyBoar3 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_3);
      if (viewKeyBoar3 == null) {
        missingId = "viewKeyBoar3";
        break missing;
      }

      MBSimpleButton viewKeyBoar4 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_4);
      if (viewKeyBoar4 == null) {
        missingId = "viewKeyBoar4";
        break missing;
      }

      MBSimpleButton viewKeyBoar5 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_5);
      if (viewKeyBoar5 == null) {
        missingId = "viewKeyBoar5";
        break missing;
      }

      MBSimpleButton viewKeyBoar6 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_6);
      if (viewKeyBoar6 == null) {
        missingId = "viewKeyBoar6";
        break missing;
      }

      MBSimpleButton viewKeyBoar7 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_7);
      if (viewKeyBoar7 == null) {
        missingId = "viewKeyBoar7";
        break missing;
      }

      MBSimpleButton viewKeyBoar8 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_8);
      if (viewKeyBoar8 == null) {
        missingId = "viewKeyBoar8";
        break missing;
      }

      MBSimpleButton viewKeyBoar9 = (MBSimpleButton) rootView.findViewById(R.id.view_key_boar_9);
      if (viewKeyBoar9 == null) {
        missingId = "viewKeyBoar9";
        break missing;
      }

      // The constructor is reached only when all twelve lookups returned non-null views, so no
      // field of a returned binding is null.
      return new ViewKeyBoarBinding(rootView, viewKeyBoar0, viewKeyBoar1, viewKeyBoar10,
          viewKeyBoar11, viewKeyBoar2, viewKeyBoar3, viewKeyBoar4, viewKeyBoar5, viewKeyBoar6,
          viewKeyBoar7, viewKeyBoar8, viewKeyBoar9);
    }
    // The message carries the field name of the first missing button, for example "Missing
    // required view with ID: viewKeyBoar7".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
