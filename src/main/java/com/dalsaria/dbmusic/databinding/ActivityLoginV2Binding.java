/*
 * Binds the activity_login_v2 layout, a DBConstraintLayout root with fifteen required children, to
 * public final fields. The three public statics form one path. The one-argument inflate calls the
 * three-argument form with no parent, that form inflates and optionally attaches, and bind does
 * every lookup. bind either returns a fully populated binding or throws. Instances hold references
 * only, and nothing here changes the views after binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.login.ui.VerificationCodeView;

public final class ActivityLoginV2Binding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final TextView activityLoginErrorTip;

  @NonNull
  public final MTypefaceTextView activityLoginKugouPrivacyPolicy;

  /**
   * Typed as plain View, so any view class under this ID is accepted and no cast can fail for it.
   */
  @NonNull
  public final View activityLoginLine;

  @NonNull
  public final MTypefaceTextView activityLoginProtocolDalsaria;

  @NonNull
  public final MTypefaceTextView activityLoginProtocolKugou;

  @NonNull
  public final LinearLayout activityLoginProtocolLinear;

  /**
   * Also plain View here, unlike ActivityLoginBinding, which requires a ScanQRFrameLayout under
   * the same ID name.
   */
  @NonNull
  public final View activityLoginQrBg;

  @NonNull
  public final ImageView activityLoginQrIv;

  @NonNull
  public final TextView activityLoginSub;

  @NonNull
  public final TextView activityLoginTip1;

  @NonNull
  public final TextView activityLoginTip2;

  @NonNull
  public final VerificationCodeView activityLoginVcv;

  @NonNull
  public final DBConstraintLayout loginConstraintlayout;

  @NonNull
  public final TextView tvActivityLoginTip;

  @NonNull
  public final TextView tvActivityLoginTip1;

  public ActivityLoginV2Binding(@NonNull DBConstraintLayout rootView,
      @NonNull TextView activityLoginErrorTip,
      @NonNull MTypefaceTextView activityLoginKugouPrivacyPolicy, @NonNull View activityLoginLine,
      @NonNull MTypefaceTextView activityLoginProtocolDalsaria,
      @NonNull MTypefaceTextView activityLoginProtocolKugou,
      @NonNull LinearLayout activityLoginProtocolLinear, @NonNull View activityLoginQrBg,
      @NonNull ImageView activityLoginQrIv, @NonNull TextView activityLoginSub,
      @NonNull TextView activityLoginTip1, @NonNull TextView activityLoginTip2,
      @NonNull VerificationCodeView activityLoginVcv,
      @NonNull DBConstraintLayout loginConstraintlayout, @NonNull TextView tvActivityLoginTip,
      @NonNull TextView tvActivityLoginTip1) {
    this.rootView = rootView;
    this.activityLoginErrorTip = activityLoginErrorTip;
    this.activityLoginKugouPrivacyPolicy = activityLoginKugouPrivacyPolicy;
    this.activityLoginLine = activityLoginLine;
    this.activityLoginProtocolDalsaria = activityLoginProtocolDalsaria;
    this.activityLoginProtocolKugou = activityLoginProtocolKugou;
    this.activityLoginProtocolLinear = activityLoginProtocolLinear;
    this.activityLoginQrBg = activityLoginQrBg;
    this.activityLoginQrIv = activityLoginQrIv;
    this.activityLoginSub = activityLoginSub;
    this.activityLoginTip1 = activityLoginTip1;
    this.activityLoginTip2 = activityLoginTip2;
    this.activityLoginVcv = activityLoginVcv;
    this.loginConstraintlayout = loginConstraintlayout;
    this.tvActivityLoginTip = tvActivityLoginTip;
    this.tvActivityLoginTip1 = tvActivityLoginTip1;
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
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout_ attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams, and attaching is done by addView below.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      missingId = "activityLoginErrorTip";
      TextView activityLoginErrorTip = rootView.findViewById(R.id.activity_login_error_tip);
      if (activityLoginErrorTip == null) {
        break missingId;
      }

      missingId = "activityLoginKugouPrivacyPolicy";
      // The result is cast to MTypefaceTextView on assignment, so a view of another class under
      // this ID throws ClassCastException rather than being reported missing.
      MTypefaceTextView activityLoginKugouPrivacyPolicy = rootView.findViewById(R.id.activity_login_kugou_privacy_policy);
      if (activityLoginKugouPrivacyPolicy == null) {
        break missingId;
      }

      missingId = "activityLoginLine";
      View activityLoginLine = rootView.findViewById(R.id.activity_login_line);
      if (activityLoginLine == null) {
        break missingId;
      }

      missingId = "activityLoginProtocolDalsaria";
      MTypefaceTextView activityLoginProtocolDalsaria = rootView.findViewById(R.id.activity_login_protocol_dalsaria);
      if (activityLoginProtocolDalsaria == null) {
        break missingId;
      }

      missingId = "activityLoginProtocolKugou";
      MTypefaceTextView activityLoginProtocolKugou = rootView.findViewById(R.id.activity_login_protocol_kugou);
      if (activityLoginProtocolKugou == null) {
        break missingId;
      }

      missingId = "activityLoginProtocolLinear";
      LinearLayout activityLoginProtocolLinear = rootView.findViewById(R.id.activity_login_protocol_linear);
      if (activityLoginProtocolLinear == null) {
        break missingId;
      }

      missingId = "activityLoginQrBg";
      View activityLoginQrBg = rootView.findViewById(R.id.activity_login_qr_bg);
      if (activityLoginQrBg == null) {
        break missingId;
      }

      missingId = "activityLoginQrIv";
      ImageView activityLoginQrIv = rootView.findViewById(R.id.activity_login_qr_iv);
      if (activityLoginQrIv == null) {
        break missingId;
      }

      missingId = "activityLoginSub";
      TextView activityLoginSub = rootView.findViewById(R.id.activity_login_sub);
      if (activityLoginSub == null) {
        break missingId;
      }

      missingId = "activityLoginTip1";
      TextView activityLoginTip1 = rootView.findViewById(R.id.activity_login_tip1);
      if (activityLoginTip1 == null) {
        break missingId;
      }

      missingId = "activityLoginTip2";
      TextView activityLoginTip2 = rootView.findViewById(R.id.activity_login_tip2);
      if (activityLoginTip2 == null) {
        break missingId;
      }

      missingId = "activityLoginVcv";
      VerificationCodeView activityLoginVcv = rootView.findViewById(R.id.activity_login_vcv);
      if (activityLoginVcv == null) {
        break missingId;
      }

      missingId = "loginConstraintlayout";
      // findViewById also tests the root itself, so if the root carries login_constraintlayout,
      // this field and rootView are the same object.
      DBConstraintLayout loginConstraintlayout = rootView.findViewById(R.id.login_constraintlayout);
      if (loginConstraintlayout == null) {
        break missingId;
      }

      missingId = "tvActivityLoginTip";
      TextView tvActivityLoginTip = rootView.findViewById(R.id.tv_activity_login_tip);
      if (tvActivityLoginTip == null) {
        break missingId;
      }

      missingId = "tvActivityLoginTip1";
      // This ID keeps an underscore before the digit while activity_login_tip1 does not. The
      // fields tvActivityLoginTip1 and activityLoginTip1 are likewise distinct, so the two must
      // not be swapped.
      TextView tvActivityLoginTip1 = rootView.findViewById(R.id.tv_activity_login_tip_1);
      if (tvActivityLoginTip1 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the layout root to be a
      // DBConstraintLayout.
      return new ActivityLoginV2Binding((DBConstraintLayout) rootView, activityLoginErrorTip,
          activityLoginKugouPrivacyPolicy, activityLoginLine, activityLoginProtocolDalsaria,
          activityLoginProtocolKugou, activityLoginProtocolLinear, activityLoginQrBg,
          activityLoginQrIv, activityLoginSub, activityLoginTip1, activityLoginTip2,
          activityLoginVcv, loginConstraintlayout, tvActivityLoginTip, tvActivityLoginTip1);
    }
    // Example: if activity_login_qr_iv is absent, the seven earlier lookups pass and missingId
    // holds activityLoginQrIv. The message is "Missing required view with ID: activityLoginQrIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
