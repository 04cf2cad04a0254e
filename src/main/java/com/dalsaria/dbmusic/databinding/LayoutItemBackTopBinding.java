/*
 * Binds a layout with a DBRelativeLayout root and one required MBSimpleImageButton. The inflate
 * overloads inflate the layout, add it to a parent when asked, and call bind. bind fails with a
 * named exception if the button is missing and otherwise casts the root and stores both views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutItemBackTopBinding implements ViewBinding {

    @NonNull
    public final DBRelativeLayout rootView;

    @NonNull
    public final MBSimpleImageButton backButton;

    public LayoutItemBackTopBinding(@NonNull DBRelativeLayout rootView,
        @NonNull MBSimpleImageButton backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemBackTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemBackTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the DBRelativeLayout root that bind expects, rather
        // than the parent.
        View root = inflater.inflate(R.layout.layout_item_back_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemBackTopBinding bind(@NonNull View rootView) {
        // Searches the root and its subtree; a null result means the layout lacks this ID.
        MBSimpleImageButton backButton = rootView.findViewById(R.id.layout_item_back_top_btn_back);
        if (backButton == null) {
            // The reported name, layoutItemBackTopBtnBack, follows the layout ID rather than the
            // field name backButton.
            throw new NullPointerException("Missing required view with ID: ".concat("layoutItemBackTopBtnBack"));
        }
        // Casting after the lookup means a root of the wrong type fails only once the button has
        // been found.
        return new LayoutItemBackTopBinding((DBRelativeLayout) rootView, backButton);
    }
}
