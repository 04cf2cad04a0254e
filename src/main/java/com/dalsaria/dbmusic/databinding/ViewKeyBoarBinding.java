package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * Twelve buttons from R.layout.view_key_boar, bound within the parent passed to inflate.
 * ViewKeyBoarSmallBinding looks up the same twelve IDs, so both layouts must define all of them.
 */
public final class ViewKeyBoarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Fields follow name sort order (0, 1, 10, 11, 2 … 9), not numeric order. Keep any new button in
   * the same scheme.
   */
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

  @NonNull
  public final View key0Button;

  @NonNull
  public final View key10Button;

  @NonNull
  public final View key11Button;

  @NonNull
  public final View key1Button;

  @NonNull
  public final View key2Button;

  @NonNull
  public final View key3Button;

  @NonNull
  public final View key4Button;

  @NonNull
  public final View key5Button;

  @NonNull
  public final View key6Button;

  @NonNull
  public final View key7Button;

  @NonNull
  public final View key8Button;

  @NonNull
  public final View key9Button;

  /**
   * All thirteen arguments are positional and nearly all share one type, so a swap still compiles.
   * For example, the third argument is viewKeyBoar10, not viewKeyBoar2.
   */
  public ViewKeyBoarBinding(@NonNull View rootView, @NonNull MBSimpleButton viewKeyBoar0,
      @NonNull MBSimpleButton viewKeyBoar1, @NonNull MBSimpleButton viewKeyBoar10,
      @NonNull MBSimpleButton viewKeyBoar11, @NonNull MBSimpleButton viewKeyBoar2,
      @NonNull MBSimpleButton viewKeyBoar3, @NonNull MBSimpleButton viewKeyBoar4,
      @NonNull MBSimpleButton viewKeyBoar5, @NonNull MBSimpleButton viewKeyBoar6,
      @NonNull MBSimpleButton viewKeyBoar7, @NonNull MBSimpleButton viewKeyBoar8,
      @NonNull MBSimpleButton viewKeyBoar9, @NonNull View key0Button, @NonNull View key10Button, @NonNull View key11Button, @NonNull View key1Button, @NonNull View key2Button, @NonNull View key3Button, @NonNull View key4Button, @NonNull View key5Button, @NonNull View key6Button, @NonNull View key7Button, @NonNull View key8Button, @NonNull View key9Button) {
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
    this.key0Button = key0Button;
    this.key10Button = key10Button;
    this.key11Button = key11Button;
    this.key1Button = key1Button;
    this.key2Button = key2Button;
    this.key3Button = key3Button;
    this.key4Button = key4Button;
    this.key5Button = key5Button;
    this.key6Button = key6Button;
    this.key7Button = key7Button;
    this.key8Button = key8Button;
    this.key9Button = key9Button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyBoarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop null at run time, so the check is made here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached straight into parent. No separate root is returned for the binding.
    inflater.inflate(R.layout.view_key_boar, parent);
    // The search runs over all of parent. Inflating twice into the same parent binds the first
    // match for each ID, not necessarily the newest one.
    return bind(parent);
  }

  @NonNull
  public static ViewKeyBoarBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    // The checks run in the same sort order as the fields. If buttons 2 and 10 are both missing,
    // the message names viewKeyBoar10, because it is checked first.
    missing: {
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

      View key0Button = rootView.findViewById(R.id.key0_button);
      if (key0Button == null) {
        throw new NullPointerException("Missing required view with ID: key0Button");
      }

      View key10Button = rootView.findViewById(R.id.key10_button);
      if (key10Button == null) {
        throw new NullPointerException("Missing required view with ID: key10Button");
      }

      View key11Button = rootView.findViewById(R.id.key11_button);
      if (key11Button == null) {
        throw new NullPointerException("Missing required view with ID: key11Button");
      }

      View key1Button = rootView.findViewById(R.id.key1_button);
      if (key1Button == null) {
        throw new NullPointerException("Missing required view with ID: key1Button");
      }

      View key2Button = rootView.findViewById(R.id.key2_button);
      if (key2Button == null) {
        throw new NullPointerException("Missing required view with ID: key2Button");
      }

      View key3Button = rootView.findViewById(R.id.key3_button);
      if (key3Button == null) {
        throw new NullPointerException("Missing required view with ID: key3Button");
      }

      View key4Button = rootView.findViewById(R.id.key4_button);
      if (key4Button == null) {
        throw new NullPointerException("Missing required view with ID: key4Button");
      }

      View key5Button = rootView.findViewById(R.id.key5_button);
      if (key5Button == null) {
        throw new NullPointerException("Missing required view with ID: key5Button");
      }

      View key6Button = rootView.findViewById(R.id.key6_button);
      if (key6Button == null) {
        throw new NullPointerException("Missing required view with ID: key6Button");
      }

      View key7Button = rootView.findViewById(R.id.key7_button);
      if (key7Button == null) {
        throw new NullPointerException("Missing required view with ID: key7Button");
      }

      View key8Button = rootView.findViewById(R.id.key8_button);
      if (key8Button == null) {
        throw new NullPointerException("Missing required view with ID: key8Button");
      }

      View key9Button = rootView.findViewById(R.id.key9_button);
      if (key9Button == null) {
        throw new NullPointerException("Missing required view with ID: key9Button");
      }

      return new ViewKeyBoarBinding(rootView, viewKeyBoar0, viewKeyBoar1, viewKeyBoar10,
          viewKeyBoar11, viewKeyBoar2, viewKeyBoar3, viewKeyBoar4, viewKeyBoar5, viewKeyBoar6,
          viewKeyBoar7, viewKeyBoar8, viewKeyBoar9, key0Button, key10Button, key11Button, key1Button, key2Button, key3Button, key4Button, key5Button, key6Button, key7Button, key8Button, key9Button);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
