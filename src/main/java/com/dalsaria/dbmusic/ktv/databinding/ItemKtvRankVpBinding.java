/*
 * Wraps the item_ktv_rank_vp layout, whose root is one DBFrescoView, as a ViewBinding so callers
 * reach that view with its own type. The one-argument inflate delegates with no parent and no
 * attach, both overloads finish in bind, and bind only checks and casts the view it is given.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.ktv.R;

/**
 * viewbinding
 */
public final class ItemKtvRankVpBinding implements ViewBinding {

    @NonNull
    public final DBFrescoView root;

    public ItemKtvRankVpBinding(@NonNull DBFrescoView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public DBFrescoView getRoot() {
        return root;
    }

    @NonNull
    public static ItemKtvRankVpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvRankVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ktv_rank_vp, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvRankVpBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemKtvRankVpBinding((DBFrescoView) rootView);
    }
}
