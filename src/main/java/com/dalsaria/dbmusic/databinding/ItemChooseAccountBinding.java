/*
 * Binds the item_choose_account layout, whose root itself is the MSelectAccountView; there are no
 * child fields, so inflate passes the root to bind, which only checks it and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSelectAccountView;

/**
 * A view binding for layout 'item_choose_account.xml'.
 */
public final class ItemChooseAccountBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final MSelectAccountView rootView;

    public ItemChooseAccountBinding(@NonNull MSelectAccountView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MSelectAccountView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the new root instead of parent; when attachToParent is
        // true, addView on parent below does the attaching and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_choose_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChooseAccountBinding bind(@NonNull View rootView) {
        // An explicit null check, since @NonNull alone does not stop a null from being passed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root must be an MSelectAccountView; any other root type throws
        // ClassCastException here.
        return new ItemChooseAccountBinding((MSelectAccountView) rootView);
    }
}
