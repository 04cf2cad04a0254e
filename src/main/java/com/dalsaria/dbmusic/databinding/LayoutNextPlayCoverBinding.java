/*
 * Binds the next-play cover layout, whose root and top child are both DBLinearLayout, plus a title
 * text view. inflate creates the tree detached and adds it to parent only on request. bind then
 * resolves top before title, throwing with the first missing id's name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

public final class LayoutNextPlayCoverBinding implements ViewBinding {
    @NonNull
    public final DBLinearLayout rootView;

    @NonNull
    public final DBLinearLayout top;

    @NonNull
    public final MTypefaceTextView title;

    public LayoutNextPlayCoverBinding(@NonNull DBLinearLayout rootView, @NonNull DBLinearLayout top,
            @NonNull MTypefaceTextView title) {
        this.rootView = rootView;
        this.top = top;
        this.title = title;
    }

    @Override
    @NonNull
    public DBLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNextPlayCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root; the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNextPlayCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. With attachToParent true and a null parent, the
        // call fails at addView.
        View root = inflater.inflate(R.layout.layout_next_play_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNextPlayCoverBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // top is found by layout_mv_cover_top and title by layout_title_mv_cover_next_title. A
            // missing top stops the search before title is checked, and the message then names
            // layoutMvCoverTop.
            DBLinearLayout top = (DBLinearLayout) rootView.findViewById(R.id.layout_mv_cover_top);
            if (top == null) {
                missingId = "layoutMvCoverTop";
                break missingId;
            }

            MTypefaceTextView title = (MTypefaceTextView) rootView.findViewById(R.id.layout_title_mv_cover_next_title);
            if (title == null) {
                missingId = "layoutTitleMvCoverNextTitle";
                break missingId;
            }

            // rootView itself must be a DBLinearLayout, because the cast throws ClassCastException
            // otherwise.
            return new LayoutNextPlayCoverBinding((DBLinearLayout) rootView, top, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
