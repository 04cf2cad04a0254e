/*
 * Holds typed references to the views of the cover layout: a CD cover view, several text views,
 * three constraint Groups, a divider view, two image buttons and a tag text view. inflate adds the
 * layout's views straight into a required parent and then calls bind on that parent, so the parent
 * itself becomes the root. bind looks up each child by ID in a fixed order and either builds the
 * binding from all fourteen children or throws an exception naming the first one it could not
 * find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.model.play.view.CoverCDView;

/**
 * Every field is final and set once in the constructor, and the fields are public so callers read
 * the views directly from the binding.
 */
public final class LayoutCoverViewBinding implements ViewBinding {

    /**
     * Typed as a plain View because inflate passes the parent ViewGroup here; getRoot returns it
     * unchanged.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final CoverCDView coverCdView;

    @NonNull
    public final TextView date2;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView description2;

    /**
     * ConstraintLayout Groups, which change the visibility of the views they reference all at
     * once.
     */
    @NonNull
    public final Group group1;

    @NonNull
    public final Group group2;

    @NonNull
    public final Group group3;

    @NonNull
    public final View line2;

    @NonNull
    public final MBSimpleImageButton operateButton;

    @NonNull
    public final MBSimpleImageButton playAllButton;

    @NonNull
    public final DBTextView tag3;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    /**
     * Stores the references without checking them; only bind checks that each one is non-null
     * before calling this.
     */
    public LayoutCoverViewBinding(@NonNull View rootView,
        @NonNull CoverCDView coverCdView,
        @NonNull TextView date2,
        @NonNull TextView description,
        @NonNull TextView description2,
        @NonNull Group group1,
        @NonNull Group group2,
        @NonNull Group group3,
        @NonNull View line2,
        @NonNull MBSimpleImageButton operateButton,
        @NonNull MBSimpleImageButton playAllButton,
        @NonNull DBTextView tag3,
        @NonNull TextView title,
        @NonNull TextView title2,
        @NonNull TextView title3) {
        this.rootView = rootView;
        this.coverCdView = coverCdView;
        this.date2 = date2;
        this.description = description;
        this.description2 = description2;
        this.group1 = group1;
        this.group2 = group2;
        this.group3 = group3;
        this.line2 = line2;
        this.operateButton = operateButton;
        this.playAllButton = playAllButton;
        this.tag3 = tag3;
        this.title = title;
        this.title2 = title2;
        this.title3 = title3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings here, this has no attachToParent flag and no single-argument
     * overload: the parent is required and always receives the inflated views.
     */
    @NonNull
    public static LayoutCoverViewBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // Fails fast with the message parent before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind then searches parent,
        // which also becomes the value of getRoot().
        inflater.inflate(R.layout.layout_cover_view, parent);
        return bind(parent);
    }

    /**
     * Works on any view whose subtree holds these IDs; findViewById returns null for an absent ID,
     * and that null becomes an exception rather than a binding with a null field.
     */
    @NonNull
    public static LayoutCoverViewBinding bind(@NonNull View rootView) {
        // Name of the first required view that is not found
        String missingId;
        // Each step records the name of the view before looking it up, so a break leaves missingId
        // naming exactly the view that failed, and the checks stop at the first miss.
        missingId: {
            missingId = "coverCdView";
            CoverCDView coverCdView = rootView.findViewById(R.id.cover_cd_view);
            if (coverCdView == null) {
                break missingId;
            }

            missingId = "layoutCoverViewDate2";
            TextView date2 = rootView.findViewById(R.id.layout_cover_view_date2);
            if (date2 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewDescription";
            // Example: if the cover view and date2 exist but this view is absent, the break leaves
            // missingId as layoutCoverViewDescription, and the later IDs are never searched.
            TextView description = rootView.findViewById(R.id.layout_cover_view_description);
            if (description == null) {
                break missingId;
            }

            missingId = "layoutCoverViewDescription2";
            TextView description2 = rootView.findViewById(R.id.layout_cover_view_description2);
            if (description2 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewGroup1";
            Group group1 = rootView.findViewById(R.id.layout_cover_view_group_1);
            if (group1 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewGroup2";
            Group group2 = rootView.findViewById(R.id.layout_cover_view_group_2);
            if (group2 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewGroup3";
            Group group3 = rootView.findViewById(R.id.layout_cover_view_group_3);
            if (group3 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewLine2";
            View line2 = rootView.findViewById(R.id.layout_cover_view_line2);
            if (line2 == null) {
                break missingId;
            }

            // The recorded names follow the layout IDs, not the field names, so a failure for
            // operateButton reports layoutCoverViewOperateBt.
            missingId = "layoutCoverViewOperateBt";
            MBSimpleImageButton operateButton = rootView.findViewById(R.id.layout_cover_view_operate_bt);
            if (operateButton == null) {
                break missingId;
            }

            missingId = "layoutCoverViewPlayAllBt";
            MBSimpleImageButton playAllButton = rootView.findViewById(R.id.layout_cover_view_play_all_bt);
            if (playAllButton == null) {
                break missingId;
            }

            missingId = "layoutCoverViewTag3";
            DBTextView tag3 = rootView.findViewById(R.id.layout_cover_view_tag3);
            if (tag3 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewTitle";
            TextView title = rootView.findViewById(R.id.layout_cover_view_title);
            if (title == null) {
                break missingId;
            }

            missingId = "layoutCoverViewTitle2";
            TextView title2 = rootView.findViewById(R.id.layout_cover_view_title2);
            if (title2 == null) {
                break missingId;
            }

            missingId = "layoutCoverViewTitle3";
            TextView title3 = rootView.findViewById(R.id.layout_cover_view_title3);
            if (title3 == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the arguments must stay in the
            // constructor's parameter order, because several share the type TextView and a swap
            // would still compile.
            return new LayoutCoverViewBinding(rootView, coverCdView, date2, description,
                    description2, group1, group2, group3, line2, operateButton, playAllButton, tag3,
                    title, title2, title3);
        }
        // Reachable only through a break, since the block ends in a return; the message is the
        // fixed prefix followed by the recorded name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
