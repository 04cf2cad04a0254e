/*
 * Binds layout_menu_bar: a FrameLayout root with a leanback HorizontalGridView for content and a
 * VerticalGridView for titles. inflate builds the tree detached unless asked to attach it. bind
 * finds both grids in order and throws NullPointerException naming the first one that is missing.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

public final class LayoutMenuBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HorizontalGridView content;

    @NonNull
    public final VerticalGridView title;

    public LayoutMenuBarBinding(@NonNull FrameLayout rootView, @NonNull HorizontalGridView content,
                                @NonNull VerticalGridView title) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
    }

    @NonNull
    public static LayoutMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // parent only supplies LayoutParams; attaching, when requested, is done below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_menu_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuBarBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.rv_layout_menu_bar_content;
            // Assigning to HorizontalGridView casts the result, so a view of another type under
            // this id throws ClassCastException.
            HorizontalGridView content = rootView.findViewById(id);
            if (content == null) {
                missingId = "rvLayoutMenuBarContent";
                break missingId;
            }

            id = R.id.rv_layout_menu_bar_title;
            VerticalGridView title = rootView.findViewById(id);
            if (title == null) {
                missingId = "rvLayoutMenuBarTitle";
                break missingId;
            }

            // The root is cast to FrameLayout; a different root type throws ClassCastException.
            return new LayoutMenuBarBinding((FrameLayout) rootView, content, title);
        }
        // If both grids are absent, only rvLayoutMenuBarContent is named, because content is
        // checked first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
