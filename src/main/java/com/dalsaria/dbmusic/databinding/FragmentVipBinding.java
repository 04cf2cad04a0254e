/*
 * Binds the fragment_vip layout to typed final fields so callers can reach its views without doing
 * their own lookups. Both inflate overloads inflate the layout, attach it to a parent if asked,
 * and pass the root to bind. bind looks up 22 child views by ID and hands them, with the root cast
 * to ConstraintLayout, to the constructor. If any lookup fails, bind throws rather than returning
 * a partial binding, so every field of a returned instance holds a view that findViewById found
 * under the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * A view binding for layout 'fragment_vip.xml'.
 */
public final class FragmentVipBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names drop the ID prefix: buttonMyOrder comes from fragment_button_my_order and
     * qrPayWx from iv_vip_qr_pay_wx. The name reported when a view is missing is the ID in camel
     * case, such as fragmentButtonMyOrder, not the field name.
     */
    @NonNull
    public final MTypefaceTextView buttonMyOrder;

    @NonNull
    public final MTypefaceTextView buttonPayProtocol;

    @NonNull
    public final MTypefaceTextView buttonServiceProtocol;

    @NonNull
    public final DBFrescoView avatar;

    @NonNull
    public final DBFrameLayouts avatarBg;

    /**
     * buttonContent, goodContent and the three button text views above have no counterpart in
     * FragmentVipUpBinding, which has buttonMyMore and two title views instead; the other 17
     * fields appear there with the same name and type.
     */
    @NonNull
    public final LinearLayout buttonContent;

    @NonNull
    public final MTypefaceTextView description;

    @NonNull
    public final DBFrameLayouts flQrCode;

    @NonNull
    public final FrameLayout goodContent;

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

    public FragmentVipBinding(@NonNull ConstraintLayout rootView,
            @NonNull MTypefaceTextView buttonMyOrder, @NonNull MTypefaceTextView buttonPayProtocol,
            @NonNull MTypefaceTextView buttonServiceProtocol, @NonNull DBFrescoView avatar,
            @NonNull DBFrameLayouts avatarBg, @NonNull LinearLayout buttonContent,
            @NonNull MTypefaceTextView description, @NonNull DBFrameLayouts flQrCode,
            @NonNull FrameLayout goodContent, @NonNull VipRecyclverView goodRv,
            @NonNull FrameLayout loginContent, @NonNull MTypefaceTextView name,
            @NonNull FrameLayout priceContent, @NonNull DBFrescoView qrCodeImg,
            @NonNull MTypefaceTextView qrPriceText, @NonNull DBImageView qrScanner,
            @NonNull DBImageView rightWebIv, @NonNull DBImageView qrPayWx,
            @NonNull DBImageView qrPayZfb, @NonNull TextView loginTitle,
            @NonNull TextView qrPayTitle, @NonNull MTypefaceTextView qrPayUnit) {
        this.rootView = rootView;
        this.buttonMyOrder = buttonMyOrder;
        this.buttonPayProtocol = buttonPayProtocol;
        this.buttonServiceProtocol = buttonServiceProtocol;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.buttonContent = buttonContent;
        this.description = description;
        this.flQrCode = flQrCode;
        this.goodContent = goodContent;
        this.goodRv = goodRv;
        this.loginContent = loginContent;
        this.name = name;
        this.priceContent = priceContent;
        this.qrCodeImg = qrCodeImg;
        this.qrPriceText = qrPriceText;
        this.qrScanner = qrScanner;
        this.rightWebIv = rightWebIv;
        this.qrPayWx = qrPayWx;
        this.qrPayZfb = qrPayZfb;
        this.loginTitle = loginTitle;
        this.qrPayTitle = qrPayTitle;
        this.qrPayUnit = qrPayUnit;
    }

    /**
     * Returns the root that bind received, typed as ConstraintLayout through a covariant override
     * of ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root comes back
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, so it returns the inflated root rather
        // than parent; a non-null parent still lets it build layout parameters suited to that
        // parent.
        View root = inflater.inflate(R.layout.fragment_vip, parent, false);
        // Attaching is done here with addView instead. When attachToParent is true, parent must be
        // non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both paths, attached or not, go through bind, so a layout that lacks a required ID fails
        // here.
        return bind(root);
    }

    /**
     * Looks the views up one at a time in a fixed order, each with findViewById on rootView, which
     * searches rootView and its descendants. The first null ends the search, so when several views
     * are missing only the earliest in this order is reported.
     */
    @NonNull
    public static FragmentVipBinding bind(@NonNull View rootView) {
        // Each missing view records its binding name and leaves the block.
        int id;
        // Set only just before a break. The compiler accepts its use after the block because the
        // block can only be left through such a break; the success path returns from inside it.
        String missingId;
        missingId: {
            // Each step reassigns id and declares a local named like its field. Those locals exist
            // only inside the block, which is why the constructor call sits inside it too.
            id = R.id.fragment_button_my_order;
            MTypefaceTextView buttonMyOrder = rootView.findViewById(id);
            if (buttonMyOrder == null) {
                missingId = "fragmentButtonMyOrder";
                break missingId;
            }

            id = R.id.fragment_button_pay_protocol;
            MTypefaceTextView buttonPayProtocol = rootView.findViewById(id);
            if (buttonPayProtocol == null) {
                missingId = "fragmentButtonPayProtocol";
                break missingId;
            }

            id = R.id.fragment_button_service_protocol;
            MTypefaceTextView buttonServiceProtocol = rootView.findViewById(id);
            if (buttonServiceProtocol == null) {
                missingId = "fragmentButtonServiceProtocol";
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

            id = R.id.fragment_vip_button_content;
            LinearLayout buttonContent = rootView.findViewById(id);
            if (buttonContent == null) {
                missingId = "fragmentVipButtonContent";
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

            id = R.id.fragment_vip_good_content;
            FrameLayout goodContent = rootView.findViewById(id);
            if (goodContent == null) {
                missingId = "fragmentVipGoodContent";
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

            // The last five IDs use iv_ and tv_ prefixes instead of fragment_, but they are
            // checked the same way.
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

            // Reached only when all 22 lookups have succeeded. The cast assumes the layout's root
            // element is a ConstraintLayout; any other root type throws ClassCastException here
            // rather than the NullPointerException below.
            return new FragmentVipBinding((ConstraintLayout) rootView, buttonMyOrder,
                    buttonPayProtocol, buttonServiceProtocol, avatar, avatarBg, buttonContent,
                    description, flQrCode, goodContent, goodRv, loginContent, name, priceContent,
                    qrCodeImg, qrPriceText, qrScanner, rightWebIv, qrPayWx, qrPayZfb, loginTitle,
                    qrPayTitle, qrPayUnit);
        }
        // Example: if the first three lookups succeed but fragment_vip_avatar is absent, missingId
        // is fragmentVipAvatar and the message reads Missing required view with ID:
        // fragmentVipAvatar; the views after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
