/*
 * Collects the twelve views of the activity_user_info layout, plus its DBConstraintLayout root,
 * into one object with a final field for each. inflate builds the layout from resources and passes
 * its root to bind; a caller can also hand bind a root it inflated itself. bind finds every view
 * by id in the order the fields are declared and calls the constructor only after all twelve are
 * found; the first missing one ends the search with an exception. Four fields are MBSimpleButton
 * and several are plain View or TextView, so they are told apart only by their ids.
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

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ActivityUserInfoBinding implements ViewBinding {
    /**
     * Must be the layout's top element and a DBConstraintLayout, since bind casts the given root
     * to that type.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final MBSimpleButton activityMembershipSb;

    @NonNull
    public final MBSimpleButton activityUserInfoAccountSb;

    @NonNull
    public final MBSimpleButton activityUserInfoActivateKugou;

    /**
     * Typed only as View, so any view class may carry this id. Callers get no subtype methods
     * unless they cast it themselves.
     */
    @NonNull
    public final View activityUserInfoAvatarBg;

    /**
     * Looked up as MOvalView; a view of another class under this id makes the assignment in bind
     * throw ClassCastException.
     */
    @NonNull
    public final MOvalView activityUserInfoAvatarMv;

    @NonNull
    public final TextView activityUserInfoDescriptionTv;

    /**
     * Like the avatar background and the line, this is a bare View field; the three are
     * distinguished solely by id.
     */
    @NonNull
    public final View activityUserInfoFocus;

    @NonNull
    public final View activityUserInfoLine;

    @NonNull
    public final TextView activityUserInfoNameTv;

    @NonNull
    public final TextView activityUserInfoTitle;

    @NonNull
    public final ImageView activityUserInfoVipIcon;

    @NonNull
    public final MBSimpleButton activityUserInfoWxSb;

    /**
     * Arguments are positional, and many share a type: four MBSimpleButton, three View and three
     * TextView. The compiler catches no swap among same-typed views, so bind() must pass them in
     * exactly this order.
     */
    public ActivityUserInfoBinding(@NonNull DBConstraintLayout rootView,
            @NonNull MBSimpleButton activityMembershipSb,
            @NonNull MBSimpleButton activityUserInfoAccountSb,
            @NonNull MBSimpleButton activityUserInfoActivateKugou,
            @NonNull View activityUserInfoAvatarBg,
            @NonNull MOvalView activityUserInfoAvatarMv,
            @NonNull TextView activityUserInfoDescriptionTv,
            @NonNull View activityUserInfoFocus,
            @NonNull View activityUserInfoLine,
            @NonNull TextView activityUserInfoNameTv,
            @NonNull TextView activityUserInfoTitle,
            @NonNull ImageView activityUserInfoVipIcon,
            @NonNull MBSimpleButton activityUserInfoWxSb) {
        this.rootView = rootView;
        this.activityMembershipSb = activityMembershipSb;
        this.activityUserInfoAccountSb = activityUserInfoAccountSb;
        this.activityUserInfoActivateKugou = activityUserInfoActivateKugou;
        this.activityUserInfoAvatarBg = activityUserInfoAvatarBg;
        this.activityUserInfoAvatarMv = activityUserInfoAvatarMv;
        this.activityUserInfoDescriptionTv = activityUserInfoDescriptionTv;
        this.activityUserInfoFocus = activityUserInfoFocus;
        this.activityUserInfoLine = activityUserInfoLine;
        this.activityUserInfoNameTv = activityUserInfoNameTv;
        this.activityUserInfoTitle = activityUserInfoTitle;
        this.activityUserInfoVipIcon = activityUserInfoVipIcon;
        this.activityUserInfoWxSb = activityUserInfoWxSb;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the return value is the layout root itself. A parent,
        // when present, is used here only to resolve the root's layout params.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        // Attaching is done separately after inflation. parent must be non-null when
        // attachToParent is true, or this line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // missingId is assigned on every path that breaks out, so it is always set when the throw
        // below runs. The only other way out of the block is the return.
        missingId: {
            id = R.id.activity_membership_sb;
            MBSimpleButton activityMembershipSb = rootView.findViewById(id);
            if (activityMembershipSb == null) {
                missingId = "activityMembershipSb";
                break missingId;
            }

            // Lookups by id search rootView and its descendants and return the first match. If the
            // layout repeats an id, only one of those views is bound.
            id = R.id.activity_user_info_account_sb;
            MBSimpleButton activityUserInfoAccountSb = rootView.findViewById(id);
            if (activityUserInfoAccountSb == null) {
                missingId = "activityUserInfoAccountSb";
                break missingId;
            }

            id = R.id.activity_user_info_activate_kugou;
            MBSimpleButton activityUserInfoActivateKugou = rootView.findViewById(id);
            if (activityUserInfoActivateKugou == null) {
                missingId = "activityUserInfoActivateKugou";
                break missingId;
            }

            id = R.id.activity_user_info_avatar_bg;
            View activityUserInfoAvatarBg = rootView.findViewById(id);
            if (activityUserInfoAvatarBg == null) {
                missingId = "activityUserInfoAvatarBg";
                break missingId;
            }

            id = R.id.activity_user_info_avatar_mv;
            MOvalView activityUserInfoAvatarMv = rootView.findViewById(id);
            if (activityUserInfoAvatarMv == null) {
                missingId = "activityUserInfoAvatarMv";
                break missingId;
            }

            id = R.id.activity_user_info_description_tv;
            TextView activityUserInfoDescriptionTv = rootView.findViewById(id);
            if (activityUserInfoDescriptionTv == null) {
                missingId = "activityUserInfoDescriptionTv";
                break missingId;
            }

            id = R.id.activity_user_info_focus;
            View activityUserInfoFocus = rootView.findViewById(id);
            if (activityUserInfoFocus == null) {
                missingId = "activityUserInfoFocus";
                break missingId;
            }

            id = R.id.activity_user_info_line;
            View activityUserInfoLine = rootView.findViewById(id);
            if (activityUserInfoLine == null) {
                missingId = "activityUserInfoLine";
                break missingId;
            }

            id = R.id.activity_user_info_name_tv;
            TextView activityUserInfoNameTv = rootView.findViewById(id);
            if (activityUserInfoNameTv == null) {
                missingId = "activityUserInfoNameTv";
                break missingId;
            }

            id = R.id.activity_user_info_title;
            TextView activityUserInfoTitle = rootView.findViewById(id);
            if (activityUserInfoTitle == null) {
                missingId = "activityUserInfoTitle";
                break missingId;
            }

            id = R.id.activity_user_info_vip_icon;
            ImageView activityUserInfoVipIcon = rootView.findViewById(id);
            if (activityUserInfoVipIcon == null) {
                missingId = "activityUserInfoVipIcon";
                break missingId;
            }

            // This is the last lookup, although it shares the MBSimpleButton type with the first
            // three; the order follows the field names, not the view types.
            id = R.id.activity_user_info_wx_sb;
            MBSimpleButton activityUserInfoWxSb = rootView.findViewById(id);
            if (activityUserInfoWxSb == null) {
                missingId = "activityUserInfoWxSb";
                break missingId;
            }

            // Reached only after all twelve views were found, so no constructor argument is null.
            // rootView is cast here, after the lookups, so a wrong root type surfaces only once
            // every id has been found.
            return new ActivityUserInfoBinding((DBConstraintLayout) rootView, activityMembershipSb,
                    activityUserInfoAccountSb, activityUserInfoActivateKugou, activityUserInfoAvatarBg,
                    activityUserInfoAvatarMv, activityUserInfoDescriptionTv, activityUserInfoFocus,
                    activityUserInfoLine, activityUserInfoNameTv, activityUserInfoTitle,
                    activityUserInfoVipIcon, activityUserInfoWxSb);
        }
        // Example: with activity_user_info_vip_icon absent and all earlier ids present, eleven
        // lookups run, the message ends with activityUserInfoVipIcon, and activityUserInfoWxSb is
        // never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
