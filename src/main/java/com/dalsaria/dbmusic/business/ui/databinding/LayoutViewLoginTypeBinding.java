/*
 * Binds layout_view_login_type: an ImageView icon plus tip and title MTypefaceTextView views.
 * inflate adds the layout's views into a required parent and binds that parent as the root. bind
 * looks up the three ids in order and throws NullPointerException naming the first absent one.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutViewLoginTypeBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Field names differ from the ids: icon comes from iv_wx_login, tip from tv_wx_login_tip and
     * titleText from tv_wx_login_title, while error messages use names derived from the ids.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final MTypefaceTextView tip;

    @NonNull
    public final MTypefaceTextView titleText;

    public LayoutViewLoginTypeBinding(@NonNull View rootView, @NonNull ImageView icon,
                                      @NonNull MTypefaceTextView tip, @NonNull MTypefaceTextView titleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.tip = tip;
        this.titleText = titleText;
    }

    @NonNull
    public static LayoutViewLoginTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent explicitly, since the annotation is not enforced.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The attaching inflate puts the views into parent and returns parent, so bind searches
        // parent.
        inflater.inflate(R.layout.layout_view_login_type, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewLoginTypeBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.iv_wx_login;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                missingId = "ivWxLogin";
                break missingId;
            }

            id = R.id.tv_wx_login_tip;
            MTypefaceTextView tip = rootView.findViewById(id);
            if (tip == null) {
                missingId = "tvWxLoginTip";
                break missingId;
            }

            id = R.id.tv_wx_login_title;
            MTypefaceTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                missingId = "tvWxLoginTitle";
                break missingId;
            }

            // No cast is applied to the root, so any View works as rootView.
            return new LayoutViewLoginTypeBinding(rootView, icon, tip, titleText);
        }
        // Example: if tv_wx_login_tip is absent, the message ends with tvWxLoginTip and
        // tv_wx_login_title is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
