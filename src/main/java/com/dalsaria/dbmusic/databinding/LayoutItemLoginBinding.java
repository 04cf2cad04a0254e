/*
 * Binds a layout rooted in a FrameLayout that needs a DBFrescoView with ID fv_layout_item_login_bg
 * and an MBSimpleButton with ID sb_layout_item_login. The inflate overloads produce the root and
 * pass it to bind. bind looks up the two views in that order and throws an exception naming the
 * first one it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class LayoutItemLoginBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final DBFrescoView background;

    @NonNull
    public final MBSimpleButton loginButton;

    public LayoutItemLoginBinding(@NonNull FrameLayout rootView,
        @NonNull DBFrescoView background, @NonNull MBSimpleButton loginButton) {
        this.rootView = rootView;
        this.background = background;
        this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here makes inflate return the FrameLayout root rather than parent, so the
        // cast in bind applies to the layout's own root.
        View root = inflater.inflate(R.layout.layout_item_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLoginBinding bind(@NonNull View rootView) {
        // Name of the first required view that is not found
        String missingId;
        // missingId is set before each lookup, so a break leaves it naming the failed view; the
        // throw after the block runs only after a break.
        missingId: {
            missingId = "fvLayoutItemLoginBg";
            DBFrescoView background = rootView.findViewById(R.id.fv_layout_item_login_bg);
            if (background == null) {
                break missingId;
            }

            // Example: if the background is found but this button is absent, the message ends in
            // sbLayoutItemLogin, which is the ID name and not the field name loginButton.
            missingId = "sbLayoutItemLogin";
            MBSimpleButton loginButton = rootView.findViewById(R.id.sb_layout_item_login);
            if (loginButton == null) {
                break missingId;
            }

            // Both children are confirmed non-null by this point; only the root's type can still
            // fail, at the cast.
            return new LayoutItemLoginBinding((FrameLayout) rootView, background, loginButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
