/*
 * Binds the fragment_vip_up layout to typed final fields. inflate inflates the layout, attaches it
 * to a parent if asked, and passes the root to bind. bind finds 20 child views by ID in a fixed
 * order and builds the binding from them and the root cast to ConstraintLayout. If one view is
 * missing, bind throws and no binding is built, so a returned instance never has a null field.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;

/**
 * A view binding for layout 'fragment_vip_up.xml'.
 */
public final class FragmentVipUpBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names drop the ID prefix, as buttonMyMore from fragment_button_my_more. Error messages
     * use the camel-case ID instead, for example fragmentButtonMyMore.
     */
    @NonNull
    public final MTypefaceTextView buttonMyMore;

    @NonNull
    public final DBFrescoView avatar;

    @NonNull
    public final DBFrameLayouts avatarBg;

    @NonNull
    public final MTypefaceTextView description;

    @NonNull
    public final DBFrameLayouts flQrCode;

    @NonNull
    public final VipRecyclverView goodRv;

    @NonNull
    public final FrameLayout loginContent;

    @NonNull
    public final MTypefaceTextView name;

    @NonNull
    public final FrameLayout priceContent;

    @NonNull
    public final DBFrescoView qrCodeImg;

    @NonNull
    public final MTypefaceTextView qrPriceText;

    @NonNull
    public final DBImageView qrScanner;

    @NonNull
    public final DBImageView rightWebIv;

    /**
     * upTitle1, upTitle2 and buttonMyMore are found only in this binding; FragmentVipBinding has
     * five other views in their place and shares the remaining 17 fields.
     */
    @NonNull
    public final MTypefaceTextView upTitle1;

    @NonNull
    public final MTypefaceTextView upTitle2;

    @NonNull
    public final DBImageView qrPayWx;

    @NonNull
    public final DBImageView qrPayZfb;

    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final TextView qrPayTitle;

    @NonNull
    public final MTypefaceTextView qrPayUnit;

    /**
     * Copies each argument into its field in declaration order and does no null checks; bind, the
     * one caller shown, ensures that every argument was found.
     */
    public FragmentVipUpBinding(@NonNull ConstraintLayout rootView,
            @NonNull MTypefaceTextView buttonMyMore, @NonNull DBFrescoView avatar,
            @NonNull DBFrameLayouts avatarBg, @NonNull MTypefaceTextView description,
            @NonNull DBFrameLayouts flQrCode, @NonNull VipRecyclverView goodRv,
            @NonNull FrameLayout loginContent, @NonNull MTypefaceTextView name,
            @NonNull FrameLayout priceContent, @NonNull DBFrescoView qrCodeImg,
            @NonNull MTypefaceTextView qrPriceText, @NonNull DBImageView qrScanner,
            @NonNull DBImageView rightWebIv, @NonNull MTypefaceTextView upTitle1,
            @NonNull MTypefaceTextView upTitle2, @NonNull DBImageView qrPayWx,
            @NonNull DBImageView qrPayZfb, @NonNull TextView loginTitle,
            @NonNull TextView qrPayTitle, @NonNull MTypefaceTextView qrPayUnit) {
        this.rootView = rootView;
        this.buttonMyMore = buttonMyMore;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.description = description;
        this.flQrCode = flQrCode;
        this.goodRv = goodRv;
        this.loginContent = loginContent;
        this.name = name;
        this.priceContent = priceContent;
        this.qrCodeImg = qrCodeImg;
        this.qrPriceText = qrPriceText;
        this.qrScanner = qrScanner;
        this.rightWebIv = rightWebIv;
        this.upTitle1 = upTitle1;
        this.upTitle2 = upTitle2;
        this.qrPayWx = qrPayWx;
        this.qrPayZfb = qrPayZfb;
        this.loginTitle = loginTitle;
        this.qrPayTitle = qrPayTitle;
        this.qrPayUnit = qrPayUnit;
    }

    /**
     * Hands back the root passed to bind, narrowed to ConstraintLayout by a covariant return type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVipUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root is not in
        // any view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVipUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the new root rather than parent, but it can still use a
        // non-null parent to create matching layout parameters.
        View root = inflater.inflate(R.layout.fragment_vip_up, parent, false);
        // Attachment happens through addView, so a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attached or not, the root is checked by bind, which throws if a required ID is absent.
        return bind(root);
    }

    /**
     * Each findViewById on rootView searches that view and its descendants. The lookups run in the
     * order below and stop at the first null, so only one missing view is named even when several
     * are absent.
     */
    @NonNull
    public static FragmentVipUpBinding bind(@NonNull View rootView) {
        // Each missing view records its binding name and leaves the block.
        int id;
        // Assigned only on a break path. The block can only end through a break, because success
        // returns inside it, so missingId is always set when it is read below.
        String missingId;
        missingId: {
            // id is reassigned before each lookup. The typed locals are scoped to this block,
            // which is why the constructor is called from within it.
            id = R.id.fragment_button_my_more;
            MTypefaceTextView buttonMyMore = rootView.findViewById(id);
            if (buttonMyMore == null) {
                missingId = "fragmentButtonMyMore";
                break missingId;
            }

            id = R.id.fragment_vip_avatar;
            DBFrescoView avatar = rootView.findViewById(id);
            if (avatar == null) {
                missingId = "fragmentVipAvatar";
                break missingId;
            }

            id = R.id.fragment_vip_avatar_bg;
            DBFrameLayouts avatarBg = rootView.findViewById(id);
            if (avatarBg == null) {
                missingId = "fragmentVipAvatarBg";
                break missingId;
            }

            id = R.id.fragment_vip_description;
            MTypefaceTextView description = rootView.findViewById(id);
            if (description == null) {
                missingId = "fragmentVipDescription";
                break missingId;
            }

            id = R.id.fragment_vip_fl_qr_code;
            DBFrameLayouts flQrCode = rootView.findViewById(id);
            if (flQrCode == null) {
                missingId = "fragmentVipFlQrCode";
                break missingId;
            }

            id = R.id.fragment_vip_good_rv;
            VipRecyclverView goodRv = rootView.findViewById(id);
            if (goodRv == null) {
                missingId = "fragmentVipGoodRv";
                break missingId;
            }

            id = R.id.fragment_vip_login_content;
            FrameLayout loginContent = rootView.findViewById(id);
            if (loginContent == null) {
                missingId = "fragmentVipLoginContent";
                break missingId;
            }

            id = R.id.fragment_vip_name;
            MTypefaceTextView name = rootView.findViewById(id);
            if (name == null) {
                missingId = "fragmentVipName";
                break missingId;
            }

            id = R.id.fragment_vip_price_content;
            FrameLayout priceContent = rootView.findViewById(id);
            if (priceContent == null) {
                missingId = "fragmentVipPriceContent";
                break missingId;
            }

            id = R.id.fragment_vip_qr_code_img;
            DBFrescoView qrCodeImg = rootView.findViewById(id);
            if (qrCodeImg == null) {
                missingId = "fragmentVipQrCodeImg";
                break missingId;
            }

            id = R.id.fragment_vip_qr_price_text;
            MTypefaceTextView qrPriceText = rootView.findViewById(id);
            if (qrPriceText == null) {
                missingId = "fragmentVipQrPriceText";
                break missingId;
            }

            id = R.id.fragment_vip_qr_scanner;
            DBImageView qrScanner = rootView.findViewById(id);
            if (qrScanner == null) {
                missingId = "fragmentVipQrScanner";
                break missingId;
            }

            id = R.id.fragment_vip_right_web_iv;
            DBImageView rightWebIv = rootView.findViewById(id);
            if (rightWebIv == null) {
                missingId = "fragmentVipRightWebIv";
                break missingId;
            }

            // The two title views use IDs ending in title1 and title2, and they are checked in
            // that order.
            id = R.id.fragment_vip_up_title1;
            MTypefaceTextView upTitle1 = rootView.findViewById(id);
            if (upTitle1 == null) {
                missingId = "fragmentVipUpTitle1";
                break missingId;
            }

            id = R.id.fragment_vip_up_title2;
            MTypefaceTextView upTitle2 = rootView.findViewById(id);
            if (upTitle2 == null) {
                missingId = "fragmentVipUpTitle2";
                break missingId;
            }

            id = R.id.iv_vip_qr_pay_wx;
            DBImageView qrPayWx = rootView.findViewById(id);
            if (qrPayWx == null) {
                missingId = "ivVipQrPayWx";
                break missingId;
            }

            id = R.id.iv_vip_qr_pay_zfb;
            DBImageView qrPayZfb = rootView.findViewById(id);
            if (qrPayZfb == null) {
                missingId = "ivVipQrPayZfb";
                break missingId;
            }

            id = R.id.tv_vip_login_title;
            TextView loginTitle = rootView.findViewById(id);
            if (loginTitle == null) {
                missingId = "tvVipLoginTitle";
                break missingId;
            }

            id = R.id.tv_vip_qr_pay_title;
            TextView qrPayTitle = rootView.findViewById(id);
            if (qrPayTitle == null) {
                missingId = "tvVipQrPayTitle";
                break missingId;
            }

            id = R.id.tv_vip_qr_pay_unit;
            MTypefaceTextView qrPayUnit = rootView.findViewById(id);
            if (qrPayUnit == null) {
                missingId = "tvVipQrPayUnit";
                break missingId;
            }

            // Runs only when all 20 lookups found a view. A layout root other than
            // ConstraintLayout makes this cast throw ClassCastException.
            return new FragmentVipUpBinding((ConstraintLayout) rootView, buttonMyMore, avatar,
                    avatarBg, description, flQrCode, goodRv, loginContent, name, priceContent,
                    qrCodeImg, qrPriceText, qrScanner, rightWebIv, upTitle1, upTitle2, qrPayWx,
                    qrPayZfb, loginTitle, qrPayTitle, qrPayUnit);
        }
        // Example: with fragment_button_my_more and fragment_vip_avatar present but
        // fragment_vip_avatar_bg absent, the message ends in fragmentVipAvatarBg, and no later IDs
        // are searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
