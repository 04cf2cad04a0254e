/*
 * Wraps the layout_guide_ordered_item layout, a LinearLayout holding a TextView the code calls
 * nextFather and an MOvalWireframeView used as deleteView. bind resolves both children by id in a
 * fixed order and throws a NullPointerException naming the first one not found. Only then does it
 * cast the root and build the binding. Both inflate overloads route through bind, so every
 * instance carries all three views non-null.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.ktv.R;

/**
 * viewbinding
 */
public final class LayoutGuideOrderedItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Resolved from id tv_item_song_menu_next_father inside root.
     */
    @NonNull
    public final TextView nextFather;

    @NonNull
    public final MOvalWireframeView deleteView;

    public LayoutGuideOrderedItemBinding(@NonNull LinearLayout root,
            @NonNull TextView nextFather,
            @NonNull MOvalWireframeView deleteView) {
        this.root = root;
        this.nextFather = nextFather;
        this.deleteView = deleteView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGuideOrderedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideOrderedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_guide_ordered_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideOrderedItemBinding bind(@NonNull View rootView) {
        TextView nextFather;

        MOvalWireframeView deleteView;

        // One id variable is reused for each lookup in turn.
        int id;
        id = R.id.tv_item_song_menu_next_father;
        nextFather = rootView.findViewById(id);
        if (nextFather == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("tvItemSongMenuNextFather"));
        }
        // This view is checked second, so when both views are missing, the error names only
        // tvItemSongMenuNextFather.
        id = R.id.view_item_song_menu_delete;
        deleteView = rootView.findViewById(id);
        if (deleteView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat("viewItemSongMenuDelete"));
        }

        // The root must be a LinearLayout; any other class throws a ClassCastException at this
        // cast.
        return new LayoutGuideOrderedItemBinding((LinearLayout) rootView, nextFather, deleteView);
    }
}
