/*
 * Gives typed access to the views of the view_verification_code layout: six code buttons, a
 * countdown button, get, phone and post buttons, two linear layouts and a KeyBoardView. inflate
 * attaches the layout's views to a parent and hands the parent to bind. bind resolves all thirteen
 * IDs in a fixed order, stopping at the first absent one and throwing with its name. Only when
 * every lookup succeeds does bind call the constructor, which copies the views into final fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.login.view.KeyBoardView;

public final class ViewVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MBSimpleButton code1Button;

  @NonNull
  public final MBSimpleButton code2Button;

  @NonNull
  public final MBSimpleButton code3Button;

  @NonNull
  public final MBSimpleButton code4Button;

  @NonNull
  public final MBSimpleButton code5Button;

  @NonNull
  public final MBSimpleButton code6Button;

  /**
   * contentLayout comes from ID view_verification_code_content, while codeLayout below comes from
   * view_verification_code_ll. The field names do not follow the ID suffixes.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MBSimpleButton countdownButton;

  /**
   * Bound to ID view_verification_code_get, which is separate from countdownButton's
   * view_verification_code_countdown.
   */
  @NonNull
  public final MBSimpleButton getButton;

  /**
   * Declared as KeyBoardView. The small variant binds the same ID as a KeyBoardSmallView, so the
   * view under view_verification_code_key must be a KeyBoardView for this binding.
   */
  @NonNull
  public final KeyBoardView keyBoard;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final MBSimpleButton phoneButton;

  @NonNull
  public final MBSimpleButton postButton;

  public ViewVerificationCodeBinding(@NonNull View rootView, @NonNull MBSimpleButton code1Button,
      @NonNull MBSimpleButton code2Button, @NonNull MBSimpleButton code3Button,
      @NonNull MBSimpleButton code4Button, @NonNull MBSimpleButton code5Button,
      @NonNull MBSimpleButton code6Button, @NonNull LinearLayout contentLayout,
      @NonNull MBSimpleButton countdownButton, @NonNull MBSimpleButton getButton,
      @NonNull KeyBoardView keyBoard, @NonNull LinearLayout codeLayout,
      @NonNull MBSimpleButton phoneButton, @NonNull MBSimpleButton postButton) {
    this.rootView = rootView;
    this.code1Button = code1Button;
    this.code2Button = code2Button;
    this.code3Button = code3Button;
    this.code4Button = code4Button;
    this.code5Button = code5Button;
    this.code6Button = code6Button;
    this.contentLayout = contentLayout;
    this.countdownButton = countdownButton;
    this.getButton = getButton;
    this.keyBoard = keyBoard;
    this.codeLayout = codeLayout;
    this.phoneButton = phoneButton;
    this.postButton = postButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the views are attached to parent, so bind runs on parent and getRoot
    // later returns it.
    inflater.inflate(R.layout.view_verification_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerificationCodeBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view looked up last.
    String missingId;
    // Lookups run in field order, and missingId is updated just before each one. If
    // view_verification_code_4 is absent, buttons 1 to 3 are found, buttons 5 onward are never
    // searched, and the message ends in viewVerificationCode4.
    missingId: {
      missingId = "viewVerificationCode1";
      MBSimpleButton code1Button = rootView.findViewById(R.id.view_verification_code_1);
      if (code1Button == null) {
        break missingId;
      }

      missingId = "viewVerificationCode2";
      MBSimpleButton code2Button = rootView.findViewById(R.id.view_verification_code_2);
      if (code2Button == null) {
        break missingId;
      }

      missingId = "viewVerificationCode3";
      MBSimpleButton code3Button = rootView.findViewById(R.id.view_verification_code_3);
      if (code3Button == null) {
        break missingId;
      }

      missingId = "viewVerificationCode4";
      MBSimpleButton code4Button = rootView.findViewById(R.id.view_verification_code_4);
      if (code4Button == null) {
        break missingId;
      }

      missingId = "viewVerificationCode5";
      MBSimpleButton code5Button = rootView.findViewById(R.id.view_verification_code_5);
      if (code5Button == null) {
        break missingId;
      }

      missingId = "viewVerificationCode6";
      MBSimpleButton code6Button = rootView.findViewById(R.id.view_verification_code_6);
      if (code6Button == null) {
        break missingId;
      }

      missingId = "viewVerificationCodeContent";
      LinearLayout contentLayout = rootView.findViewById(R.id.view_verification_code_content);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "viewVerificationCodeCountdown";
      MBSimpleButton countdownButton = rootView.findViewById(R.id.view_verification_code_countdown);
      if (countdownButton == null) {
        break missingId;
      }

      missingId = "viewVerificationCodeGet";
      MBSimpleButton getButton = rootView.findViewById(R.id.view_verification_code_get);
      if (getButton == null) {
        break missingId;
      }

      missingId = "viewVerificationCodeKey";
      // findViewById casts its result to the variable's type. A view under this ID that is not a
      // KeyBoardView therefore raises ClassCastException here instead of the missing-ID exception.
      KeyBoardView keyBoard = rootView.findViewById(R.id.view_verification_code_key);
      if (keyBoard == null) {
        break missingId;
      }

      missingId = "viewVerificationCodeLl";
      LinearLayout codeLayout = rootView.findViewById(R.id.view_verification_code_ll);
      if (codeLayout == null) {
        break missingId;
      }

      missingId = "viewVerificationCodePhone";
      MBSimpleButton phoneButton = rootView.findViewById(R.id.view_verification_code_phone);
      if (phoneButton == null) {
        break missingId;
      }

      missingId = "viewVerificationCodePost";
      MBSimpleButton postButton = rootView.findViewById(R.id.view_verification_code_post);
      if (postButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null views.
      return new ViewVerificationCodeBinding(rootView, code1Button, code2Button, code3Button,
          code4Button, code5Button, code6Button, contentLayout, countdownButton, getButton,
          keyBoard, codeLayout, phoneButton, postButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
