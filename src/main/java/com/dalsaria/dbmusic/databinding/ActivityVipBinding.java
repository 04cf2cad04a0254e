/*
 * Gives typed access to the nineteen child views of the activity_vip layout under a
 * ConstraintLayout root, so callers read fields instead of repeating findViewById. Both inflate
 * overloads build the view tree and pass its root to bind. bind can also be called on a tree
 * inflated elsewhere. It looks each view up by id in a fixed sequence and throws on the first one
 * it cannot find, so a binding returned by bind has every view field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;

/**
 * Instances never change after construction: every field is final and assigned once in the
 * constructor.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * The layout's top-level view, also returned by getRoot; bind casts whatever view it receives to
   * this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBFrescoView avatar;

  @NonNull
  public final DBFrameLayouts avatarBg;

  @NonNull
  public final FrameLayout channelContent;

  @NonNull
  public final ImageView choiceLogo;

  @NonNull
  public final DBFrescoView dfvActivityVipBg;

  @NonNull
  public final ImageView dfbActivityVipQr;

  @NonNull
  public final MTypefaceTextView description;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final FrameLayout loginContent;

  @NonNull
  public final MTypefaceTextView loginTip;

  @NonNull
  public final MTypefaceTextView name;

  @NonNull
  public final ImageView ivActivityVipQrBg;

  @NonNull
  public final FrameLayout llActivityVipQrContent;

  @NonNull
  public final MBSimpleImageButton msbActivityVipOrder;

  @NonNull
  public final MBSimpleImageButton msbActivityVipProtocol;

  @NonNull
  public final MBSimpleImageButton msbActivityVipRenew;

  @NonNull
  public final MTypefaceTextView price;

  @NonNull
  public final VipRecyclverView rvActivityVip;

  @NonNull
  public final ImageView state;

  /**
   * Parameters follow the order in which bind finds the views, not the order of the field
   * declarations. Several parameters share a type (ImageView, FrameLayout, MTypefaceTextView), so
   * passing two of them in swapped positions compiles and silently fills the wrong fields.
   */
  public ActivityVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dfbActivityVipQr, @NonNull DBFrescoView dfvActivityVipBg,
      @NonNull DBFrescoView avatar, @NonNull DBFrameLayouts avatarBg,
      @NonNull FrameLayout channelContent, @NonNull FrameLayout loginContent,
      @NonNull ImageView choiceLogo, @NonNull ImageView ivActivityVipQrBg,
      @NonNull FrameLayout llActivityVipQrContent,
      @NonNull MBSimpleImageButton msbActivityVipOrder,
      @NonNull MBSimpleImageButton msbActivityVipProtocol,
      @NonNull MBSimpleImageButton msbActivityVipRenew, @NonNull VipRecyclverView rvActivityVip,
      @NonNull MTypefaceTextView description, @NonNull TextView errorTip,
      @NonNull MTypefaceTextView loginTip, @NonNull MTypefaceTextView name,
      @NonNull MTypefaceTextView price, @NonNull ImageView state) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.channelContent = channelContent;
    this.choiceLogo = choiceLogo;
    this.dfvActivityVipBg = dfvActivityVipBg;
    this.dfbActivityVipQr = dfbActivityVipQr;
    this.description = description;
    this.errorTip = errorTip;
    this.loginContent = loginContent;
    this.loginTip = loginTip;
    this.name = name;
    this.ivActivityVipQrBg = ivActivityVipQrBg;
    this.llActivityVipQrContent = llActivityVipQrContent;
    this.msbActivityVipOrder = msbActivityVipOrder;
    this.msbActivityVipProtocol = msbActivityVipProtocol;
    this.msbActivityVipRenew = msbActivityVipRenew;
    this.price = price;
    this.rvActivityVip = rvActivityVip;
    this.state = state;
  }

  /**
   * Returns the root bind received, narrowed from ViewBinding's View return type to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place it.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is left to the explicit addView below. A true attachToParent with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout; otherwise the cast in the final constructor call
   * throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Each failed lookup records the name of the missing view before leaving the block.
    int id;
    String missingId;
    // The return inside this block exits when every view is found, so control reaches the throw
    // after the block only through a break that has set missingId.
    missingId: {
      // Checks run in this sequence, so when several views are absent only the first one reached
      // here is reported.
      id = R.id.dfb_activity_vip_qr;
      // findViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException instead of being reported as missing.
      ImageView dfbActivityVipQr = rootView.findViewById(id);
      if (dfbActivityVipQr == null) {
        missingId = "dfbActivityVipQr";
        break missingId;
      }

      id = R.id.dfv_activity_vip_bg;
      DBFrescoView dfvActivityVipBg = rootView.findViewById(id);
      if (dfvActivityVipBg == null) {
        missingId = "dfvActivityVipBg";
        break missingId;
      }

      id = R.id.dv_activity_vip_avatar;
      DBFrescoView avatar = rootView.findViewById(id);
      if (avatar == null) {
        // The reported name follows the layout id rather than the field. A failure here names
        // dvActivityVipAvatar, although the field it fills is avatar.
        missingId = "dvActivityVipAvatar";
        break missingId;
      }

      id = R.id.dv_activity_vip_avatar_bg;
      // This fills avatarBg, but a failure reports dvActivityVipAvatarBg.
      DBFrameLayouts avatarBg = rootView.findViewById(id);
      if (avatarBg == null) {
        missingId = "dvActivityVipAvatarBg";
        break missingId;
      }

      id = R.id.fl_activity_vip_channel_content;
      FrameLayout channelContent = rootView.findViewById(id);
      if (channelContent == null) {
        missingId = "flActivityVipChannelContent";
        break missingId;
      }

      id = R.id.fl_activity_vip_login_content;
      FrameLayout loginContent = rootView.findViewById(id);
      if (loginContent == null) {
        missingId = "flActivityVipLoginContent";
        break missingId;
      }

      id = R.id.fragment_choice_logo;
      ImageView choiceLogo = rootView.findViewById(id);
      if (choiceLogo == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      id = R.id.iv_activity_vip_qr_bg;
      ImageView ivActivityVipQrBg = rootView.findViewById(id);
      if (ivActivityVipQrBg == null) {
        missingId = "ivActivityVipQrBg";
        break missingId;
      }

      id = R.id.ll_activity_vip_qr_content;
      FrameLayout llActivityVipQrContent = rootView.findViewById(id);
      if (llActivityVipQrContent == null) {
        missingId = "llActivityVipQrContent";
        break missingId;
      }

      id = R.id.msb_activity_vip_order;
      MBSimpleImageButton msbActivityVipOrder = rootView.findViewById(id);
      if (msbActivityVipOrder == null) {
        missingId = "msbActivityVipOrder";
        break missingId;
      }

      id = R.id.msb_activity_vip_protocol;
      MBSimpleImageButton msbActivityVipProtocol = rootView.findViewById(id);
      if (msbActivityVipProtocol == null) {
        missingId = "msbActivityVipProtocol";
        break missingId;
      }

      id = R.id.msb_activity_vip_renew;
      MBSimpleImageButton msbActivityVipRenew = rootView.findViewById(id);
      if (msbActivityVipRenew == null) {
        missingId = "msbActivityVipRenew";
        break missingId;
      }

      id = R.id.rv_activity_vip;
      VipRecyclverView rvActivityVip = rootView.findViewById(id);
      if (rvActivityVip == null) {
        missingId = "rvActivityVip";
        break missingId;
      }

      id = R.id.tv_activity_vip_description;
      // The field is description, while the reported name is tvActivityVipDescription.
      MTypefaceTextView description = rootView.findViewById(id);
      if (description == null) {
        missingId = "tvActivityVipDescription";
        break missingId;
      }

      id = R.id.tv_activity_vip_error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        missingId = "tvActivityVipErrorTip";
        break missingId;
      }

      id = R.id.tv_activity_vip_login_tip;
      MTypefaceTextView loginTip = rootView.findViewById(id);
      if (loginTip == null) {
        missingId = "tvActivityVipLoginTip";
        break missingId;
      }

      id = R.id.tv_activity_vip_name;
      MTypefaceTextView name = rootView.findViewById(id);
      if (name == null) {
        missingId = "tvActivityVipName";
        break missingId;
      }

      id = R.id.tv_activity_vip_price;
      MTypefaceTextView price = rootView.findViewById(id);
      if (price == null) {
        missingId = "tvActivityVipPrice";
        break missingId;
      }

      id = R.id.tv_activity_vip_state;
      ImageView state = rootView.findViewById(id);
      if (state == null) {
        missingId = "tvActivityVipState";
        break missingId;
      }

      // Arguments are passed in constructor-parameter order, which starts with the QR image and
      // background rather than the avatar.
      return new ActivityVipBinding((ConstraintLayout) rootView, dfbActivityVipQr,
          dfvActivityVipBg, avatar, avatarBg, channelContent, loginContent, choiceLogo,
          ivActivityVipQrBg, llActivityVipQrContent, msbActivityVipOrder, msbActivityVipProtocol,
          msbActivityVipRenew, rvActivityVip, description, errorTip, loginTip, name, price, state);
    }
    // For example, if only the recycler view is absent, the message reads "Missing required view
    // with ID: rvActivityVip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
