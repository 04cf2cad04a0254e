/*
 * Gives typed access to the item_search_recommend_singer layout: its DBFrameLayouts root and the
 * MTypefaceTextView under it that the binding calls name. Callers inflate with or without a
 * parent, or call bind on a view they already have. Every route ends in bind, which fails fast
 * when the name view is absent.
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
public final class ItemSearchRecommendSingerBinding implements ViewBinding {

    @NonNull
    public final DBFrameLayouts root;

    @NonNull
    public final MTypefaceTextView name;

    public ItemSearchRecommendSingerBinding(@NonNull DBFrameLayouts root,
                                            @NonNull MTypefaceTextView name) {
        this.root = root;
        this.name = name;
    }

    @Override
    @NonNull
    public DBFrameLayouts getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchRecommendSingerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchRecommendSingerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so a parent may be given just for
        // layout params. The branch below attaches only on request, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.item_search_recommend_singer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchRecommendSingerBinding bind(@NonNull View rootView) {
        MTypefaceTextView name;

        name = rootView.findViewById(R.id.item_search_recommend_singer_name);
        // The message uses the id's camel-case form, itemSearchRecommendSingerName, to point at
        // the missing view.
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("itemSearchRecommendSingerName"));
        }

        return new ItemSearchRecommendSingerBinding((DBFrameLayouts) rootView, name);
    }
}
