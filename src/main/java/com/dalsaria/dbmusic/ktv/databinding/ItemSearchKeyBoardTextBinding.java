/*
 * Exposes the item_search_key_board_text layout through a ViewBinding holding its DBFrameLayouts
 * root and one text view found by id. Both inflate overloads feed bind. bind looks up the child
 * before casting the root, so a missing child surfaces as a NullPointerException naming it rather
 * than as a bad cast.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

/**
 * viewbinding
 */
public final class ItemSearchKeyBoardTextBinding implements ViewBinding {

    @NonNull
    public final DBFrameLayouts root;

    /**
     * Child text view with id tv_item_search_key_board_text_title, guaranteed non-null once bind
     * returns.
     */
    @NonNull
    public final MTypefaceTextView title;

    public ItemSearchKeyBoardTextBinding(@NonNull DBFrameLayouts root, @NonNull MTypefaceTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public DBFrameLayouts getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchKeyBoardTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchKeyBoardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_key_board_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchKeyBoardTextBinding bind(@NonNull View rootView) {
        MTypefaceTextView title;

        int id;
        id = R.id.tv_item_search_key_board_text_title;
        // findViewById searches the root and its descendants and returns null when no view carries
        // the id.
        title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvItemSearchKeyBoardTextTitle"));
        }

        // Reached only after the title lookup succeeds. The root must be a DBFrameLayouts, or this
        // cast throws.
        return new ItemSearchKeyBoardTextBinding((DBFrameLayouts) rootView, title);
    }
}
