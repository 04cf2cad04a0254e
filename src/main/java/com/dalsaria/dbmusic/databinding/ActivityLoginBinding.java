/*
 * Binds the activity_login layout, a DBConstraintLayout root plus fifteen required child views of
 * mixed custom and platform types. bind runs one findViewById per field in declaration order,
 * stops at the first null and throws with that field's name. Only when all fifteen are found does
 * bind call the constructor. inflate is a thin front end that inflates the layout resource,
 * optionally attaches it and relies on bind for every check, so both entry points require the same
 * views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.business.DBLoginKgQRCodeView;
import com.dalsaria.dbmusic.business.widget.business.LoginTypeView;
import com.dalsaria.dbmusic.business.widget.business.ScanQRFrameLayout;
import com.dalsaria.dbmusic.model.login.ui.SmallVerificationCodeView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it with its concrete type rather than plain View.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final DBFrescoView activityLoginBg;

  @NonNull
  public final TextView activityLoginErrorTip;

  @NonNull
  public final ScanQRFrameLayout activityLoginFlKgQr;

  @NonNull
  public final ScanQRFrameLayout activityLoginQrBg;

  @NonNull
  public final ImageView activityLoginQrIv;

  @NonNull
  public final SmallVerificationCodeView activityLoginVcv;

  @NonNull
  public final LoginTypeView flKugouLogin;

  @NonNull
  public final LoginTypeView flPhoneLogin;

  @NonNull
  public final LoginTypeView flWxLogin;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final ImageView ivLoginListFoc;

  @NonNull
  public final DBLoginKgQRCodeView kgLoginQrCodeView;

  @NonNull
  public final DBConstraintLayout loginConstraintlayout;

  @NonNull
  public final TextView tvBottomTipLeft;

  @NonNull
  public final TextView tvBottomTipRight;

  public ActivityLoginBinding(@NonNull DBConstraintLayout rootView,
      @NonNull DBFrescoView activityLoginBg, @NonNull TextView activityLoginErrorTip,
      @NonNull ScanQRFrameLayout activityLoginFlKgQr,
      @NonNull ScanQRFrameLayout activityLoginQrBg, @NonNull ImageView activityLoginQrIv,
      @NonNull SmallVerificationCodeView activityLoginVcv, @NonNull LoginTypeView flKugouLogin,
      @NonNull LoginTypeView flPhoneLogin, @NonNull LoginTypeView flWxLogin,
      @NonNull ImageView ivLoginBack, @NonNull ImageView ivLoginListFoc,
      @NonNull DBLoginKgQRCodeView kgLoginQrCodeView,
      @NonNull DBConstraintLayout loginConstraintlayout, @NonNull TextView tvBottomTipLeft,
      @NonNull TextView tvBottomTipRight) {
    this.rootView = rootView;
    this.activityLoginBg = activityLoginBg;
    this.activityLoginErrorTip = activityLoginErrorTip;
    this.activityLoginFlKgQr = activityLoginFlKgQr;
    this.activityLoginQrBg = activityLoginQrBg;
    this.activityLoginQrIv = activityLoginQrIv;
    this.activityLoginVcv = activityLoginVcv;
    this.flKugouLogin = flKugouLogin;
    this.flPhoneLogin = flPhoneLogin;
    this.flWxLogin = flWxLogin;
    this.ivLoginBack = ivLoginBack;
    this.ivLoginListFoc = ivLoginListFoc;
    this.kgLoginQrCodeView = kgLoginQrCodeView;
    this.loginConstraintlayout = loginConstraintlayout;
    this.tvBottomTipLeft = tvBottomTipLeft;
    this.tvBottomTipRight = tvBottomTipRight;
  }

  /**
   * Narrows ViewBinding's View return type to DBConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied, and leaves the
    // root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the addView below rather than by the inflater, so the root is fully
    // inflated before it joins parent. Passing true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      // Lookups run in field declaration order, and the first absent ID ends the block, so later
      // views are not searched at all.
      missingId = "activityLoginBg";
      DBFrescoView activityLoginBg = rootView.findViewById(R.id.activity_login_bg);
      if (activityLoginBg == null) {
        break missingId;
      }

      missingId = "activityLoginErrorTip";
      TextView activityLoginErrorTip = rootView.findViewById(R.id.activity_login_error_tip);
      if (activityLoginErrorTip == null) {
        break missingId;
      }

      missingId = "activityLoginFlKgQr";
      // This and the next lookup expect ScanQRFrameLayout. The typed assignment casts the result,
      // so a view of another class under the ID throws ClassCastException instead of reaching the
      // missing-view message.
      ScanQRFrameLayout activityLoginFlKgQr = rootView.findViewById(R.id.activity_login_fl_kg_qr);
      if (activityLoginFlKgQr == null) {
        break missingId;
      }

      missingId = "activityLoginQrBg";
      ScanQRFrameLayout activityLoginQrBg = rootView.findViewById(R.id.activity_login_qr_bg);
      if (activityLoginQrBg == null) {
        break missingId;
      }

      missingId = "activityLoginQrIv";
      ImageView activityLoginQrIv = rootView.findViewById(R.id.activity_login_qr_iv);
      if (activityLoginQrIv == null) {
        break missingId;
      }

      missingId = "activityLoginVcv";
      SmallVerificationCodeView activityLoginVcv = rootView.findViewById(R.id.activity_login_vcv);
      if (activityLoginVcv == null) {
        break missingId;
      }

      missingId = "flKugouLogin";
      LoginTypeView flKugouLogin = rootView.findViewById(R.id.fl_kugou_login);
      if (flKugouLogin == null) {
        break missingId;
      }

      missingId = "flPhoneLogin";
      LoginTypeView flPhoneLogin = rootView.findViewById(R.id.fl_phone_login);
      if (flPhoneLogin == null) {
        break missingId;
      }

      missingId = "flWxLogin";
      LoginTypeView flWxLogin = rootView.findViewById(R.id.fl_wx_login);
      if (flWxLogin == null) {
        break missingId;
      }

      missingId = "ivLoginBack";
      ImageView ivLoginBack = rootView.findViewById(R.id.iv_login_back);
      if (ivLoginBack == null) {
        break missingId;
      }

      missingId = "ivLoginListFoc";
      ImageView ivLoginListFoc = rootView.findViewById(R.id.iv_login_list_foc);
      if (ivLoginListFoc == null) {
        break missingId;
      }

      missingId = "kgLoginQrCodeView";
      DBLoginKgQRCodeView kgLoginQrCodeView = rootView.findViewById(R.id.kg_login_qr_code_view);
      if (kgLoginQrCodeView == null) {
        break missingId;
      }

      missingId = "loginConstraintlayout";
      // findViewById also tests the root view itself, so if the root carries
      // login_constraintlayout, this field and rootView are the same object.
      DBConstraintLayout loginConstraintlayout = rootView.findViewById(R.id.login_constraintlayout);
      if (loginConstraintlayout == null) {
        break missingId;
      }

      missingId = "tvBottomTipLeft";
      TextView tvBottomTipLeft = rootView.findViewById(R.id.tv_bottom_tip_left);
      if (tvBottomTipLeft == null) {
        break missingId;
      }

      missingId = "tvBottomTipRight";
      TextView tvBottomTipRight = rootView.findViewById(R.id.tv_bottom_tip_right);
      if (tvBottomTipRight == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the layout's root to be
      // a DBConstraintLayout.
      return new ActivityLoginBinding((DBConstraintLayout) rootView, activityLoginBg,
          activityLoginErrorTip, activityLoginFlKgQr, activityLoginQrBg, activityLoginQrIv,
          activityLoginVcv, flKugouLogin, flPhoneLogin, flWxLogin, ivLoginBack, ivLoginListFoc,
          kgLoginQrCodeView, loginConstraintlayout, tvBottomTipLeft, tvBottomTipRight);
    }
    // Example: with tv_bottom_tip_right absent, every earlier check passes and missingId was last
    // set to tvBottomTipRight, so the message is "Missing required view with ID:
    // tvBottomTipRight".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
