/*
 * Wraps the layout_ktv_cover_view layout, a ConstraintLayout holding a cover image, an image below
 * it, a title, a description and three buttons. bind looks up the seven children by id one after
 * another and throws a NullPointerException naming the first that is missing, so a returned
 * binding always holds every view non-null. The two inflate overloads create the view and differ
 * only in whether a parent is supplied and attached to. Each hands the result to bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.HideTextScaleButton;

/**
 * viewbinding
 */
public final class LayoutKtvCoverViewBinding implements ViewBinding {

    /**
     * The layout root, returned by getRoot; every other field is one of its descendants.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * Typed as HideTextScaleButton, while the history and ordered buttons share
     * MBSimpleImageButton, so code handling all three buttons cannot treat them as one type.
     */
    @NonNull
    public final HideTextScaleButton deleteButton;

    @NonNull
    public final MBSimpleImageButton historyButton;

    @NonNull
    public final MBSimpleImageButton orderedButton;

    @NonNull
    public final MTypefaceTextView title;

    /**
     * Found by id layout_ktv_cover_view_cover; coverBottom uses
     * layout_ktv_cover_view_cover_bottom.
     */
    @NonNull
    public final MNiceImageView cover;

    @NonNull
    public final ImageView coverBottom;

    public LayoutKtvCoverViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description,
            @NonNull HideTextScaleButton deleteButton, @NonNull MBSimpleImageButton historyButton,
            @NonNull MBSimpleImageButton orderedButton, @NonNull MTypefaceTextView title,
            @NonNull MNiceImageView cover, @NonNull ImageView coverBottom) {
        this.rootView = rootView;
        this.description = description;
        this.deleteButton = deleteButton;
        this.historyButton = historyButton;
        this.orderedButton = orderedButton;
        this.title = title;
        this.cover = cover;
        this.coverBottom = coverBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKtvCoverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvCoverViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent but attaching later takes the root's params from parent and
        // leaves attaching to attachToParent. When attachToParent is true, parent has to be
        // non-null.
        View root = inflater.inflate(R.layout.layout_ktv_cover_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvCoverViewBinding bind(@NonNull View rootView) {
        // Each local is assigned only after its lookup passes, so the constructor is reached only
        // when all seven views are resolved.
        TextView description;
        HideTextScaleButton deleteButton;
        MBSimpleImageButton historyButton;
        MBSimpleImageButton orderedButton;
        MTypefaceTextView title;
        MNiceImageView cover;
        ImageView coverBottom;

        int id;
        // Lookups run in this order, description first and coverBottom last. When several views
        // are missing, the message reports the earliest.
        id = R.id.layout_cover_view_description;
        description = rootView.findViewById(id);
        if (description == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutCoverViewDescription"));
        }
        // findViewById returns a generic type, so the assignment checks the class. A view of
        // another class under this id throws a ClassCastException here.
        id = R.id.layout_cover_view_ktv_delete;
        deleteButton = rootView.findViewById(id);
        if (deleteButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutCoverViewKtvDelete"));
        }
        id = R.id.layout_cover_view_ktv_history;
        historyButton = rootView.findViewById(id);
        if (historyButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutCoverViewKtvHistory"));
        }
        id = R.id.layout_cover_view_ktv_ordered;
        orderedButton = rootView.findViewById(id);
        if (orderedButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutCoverViewKtvOrdered"));
        }
        id = R.id.layout_cover_view_title;
        title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutCoverViewTitle"));
        }
        id = R.id.layout_ktv_cover_view_cover;
        cover = rootView.findViewById(id);
        if (cover == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutKtvCoverViewCover"));
        }
        id = R.id.layout_ktv_cover_view_cover_bottom;
        coverBottom = rootView.findViewById(id);
        if (coverBottom == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("layoutKtvCoverViewCoverBottom"));
        }

        // The root cast comes last, after every child check, so a layout whose root is not a
        // ConstraintLayout fails here rather than earlier.
        return new LayoutKtvCoverViewBinding((ConstraintLayout) rootView, description, deleteButton,
                historyButton, orderedButton, title, cover, coverBottom);
    }
}
