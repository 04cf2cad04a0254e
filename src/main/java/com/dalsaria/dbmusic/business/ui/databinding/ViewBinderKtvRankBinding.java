/*
 * Binds view_binder_ktv_rank, whose root is a KtvRankItemView. inflate creates the tree detached
 * unless attachToParent is set. bind looks up view_ktv_rank_item and casts the root.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.KtvRankItemView;

public final class ViewBinderKtvRankBinding implements ViewBinding {
    @NonNull
    public final KtvRankItemView rootView;

    @NonNull
    public final KtvRankItemView item;

    public ViewBinderKtvRankBinding(@NonNull KtvRankItemView rootView, @NonNull KtvRankItemView item) {
        this.rootView = rootView;
        this.item = item;
    }

    @NonNull
    public static ViewBinderKtvRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBinderKtvRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent is used only for LayoutParams here; attaching happens afterwards, only on
        // request.
        View root = inflater.inflate(R.layout.view_binder_ktv_rank, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public KtvRankItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBinderKtvRankBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId:
        {
            id = R.id.view_ktv_rank_item;
            // findViewById also matches rootView itself, so item can be the same object as the
            // root when the root carries this id.
            KtvRankItemView item = rootView.findViewById(id);
            if (item == null) {
                missingId = "viewKtvRankItem";
                break missingId;
            }

            // Throws ClassCastException if rootView is not a KtvRankItemView.
            return new ViewBinderKtvRankBinding((KtvRankItemView) rootView, item);
        }
        // Reached only when the lookup fails, with the message ending in viewKtvRankItem.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
