/*
 * Holds typed references to the six views of the activity_song_list_all_category layout, plus its
 * ConstraintLayout root. Callers get an instance from inflate, which builds the layout and passes
 * its root to bind, or they call bind on a root they already have. bind looks up each view by id
 * and calls the constructor only once every lookup has succeeded. All fields are final and set
 * once, so an instance never changes after bind returns.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;

public final class ActivitySongListAllCategoryBinding implements ViewBinding {
    /**
     * This is the layout's root. bind casts the view it is given to ConstraintLayout, so the
     * layout's top element must be one or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DBTextView activityCustomPlaylistCategoryTitleTv;

    @NonNull
    public final DBImageView fragmentChoiceLogo;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView rvActivitySongListAllCategoryData;

    @NonNull
    public final FrameLayout rvActivitySongListAllCategoryDataContent;

    /**
     * This field and the next share the type AllCategoryTagRecyclerView and differ only in the id
     * used to find them, so their constructor arguments could be swapped without a compile error.
     */
    @NonNull
    public final AllCategoryTagRecyclerView rvActivitySongListAllCategorySubclass;

    @NonNull
    public final AllCategoryTagRecyclerView rvActivitySongListAllCategoryTag;

    /**
     * Assigns each argument unchanged and checks nothing itself; bind reaches this call only after
     * all six lookups returned a view.
     */
    public ActivitySongListAllCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull DBTextView activityCustomPlaylistCategoryTitleTv, @NonNull DBImageView fragmentChoiceLogo, @NonNull DBInterceptKeyVerticalRecyclerView rvActivitySongListAllCategoryData, @NonNull FrameLayout rvActivitySongListAllCategoryDataContent, @NonNull AllCategoryTagRecyclerView rvActivitySongListAllCategorySubclass, @NonNull AllCategoryTagRecyclerView rvActivitySongListAllCategoryTag) {
        this.rootView = rootView;
        this.activityCustomPlaylistCategoryTitleTv = activityCustomPlaylistCategoryTitleTv;
        this.fragmentChoiceLogo = fragmentChoiceLogo;
        this.rvActivitySongListAllCategoryData = rvActivitySongListAllCategoryData;
        this.rvActivitySongListAllCategoryDataContent = rvActivitySongListAllCategoryDataContent;
        this.rvActivitySongListAllCategorySubclass = rvActivitySongListAllCategorySubclass;
        this.rvActivitySongListAllCategoryTag = rvActivitySongListAllCategoryTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySongListAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root comes back detached and the inflater has no
        // parent to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySongListAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent,
        // which bind needs. A given parent still lets the inflater make layout params for that
        // root.
        View root = inflater.inflate(R.layout.activity_song_list_all_category, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySongListAllCategoryBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Each failed lookup sets missingId and breaks out of this block to the throw below. The
        // block always ends in a return, so the throw is reached only through a break.
        missingId: {
            // Lookups run in declaration order and stop at the first miss, so when several views
            // are absent only the first one is named.
            id = R.id.activity_custom_playlist_category_title_tv;
            DBTextView activityCustomPlaylistCategoryTitleTv = rootView.findViewById(id);
            if (activityCustomPlaylistCategoryTitleTv == null) {
                missingId = "activityCustomPlaylistCategoryTitleTv";
                break missingId;
            }

            id = R.id.fragment_choice_logo;
            DBImageView fragmentChoiceLogo = rootView.findViewById(id);
            if (fragmentChoiceLogo == null) {
                missingId = "fragmentChoiceLogo";
                break missingId;
            }

            id = R.id.rv_activity_song_list_all_category_data;
            DBInterceptKeyVerticalRecyclerView rvActivitySongListAllCategoryData = rootView.findViewById(id);
            if (rvActivitySongListAllCategoryData == null) {
                missingId = "rvActivitySongListAllCategoryData";
                break missingId;
            }

            id = R.id.rv_activity_song_list_all_category_data_content;
            FrameLayout rvActivitySongListAllCategoryDataContent = rootView.findViewById(id);
            if (rvActivitySongListAllCategoryDataContent == null) {
                missingId = "rvActivitySongListAllCategoryDataContent";
                break missingId;
            }

            id = R.id.rv_activity_song_list_all_category_subclass;
            AllCategoryTagRecyclerView rvActivitySongListAllCategorySubclass = rootView.findViewById(id);
            if (rvActivitySongListAllCategorySubclass == null) {
                missingId = "rvActivitySongListAllCategorySubclass";
                break missingId;
            }

            id = R.id.rv_activity_song_list_all_category_tag;
            AllCategoryTagRecyclerView rvActivitySongListAllCategoryTag = rootView.findViewById(id);
            if (rvActivitySongListAllCategoryTag == null) {
                missingId = "rvActivitySongListAllCategoryTag";
                break missingId;
            }

            return new ActivitySongListAllCategoryBinding((ConstraintLayout) rootView, activityCustomPlaylistCategoryTitleTv,
                    fragmentChoiceLogo, rvActivitySongListAllCategoryData, rvActivitySongListAllCategoryDataContent,
                    rvActivitySongListAllCategorySubclass, rvActivitySongListAllCategoryTag);
        }
        // Example: if fragment_choice_logo is absent, the message reads "Missing required view
        // with ID: fragmentChoiceLogo", which uses the field name rather than the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
