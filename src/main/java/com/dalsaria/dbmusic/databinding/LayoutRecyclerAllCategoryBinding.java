/*
 * Inflates the all-category layout into a caller's container and exposes its horizontal recycler
 * view and category label. inflate attaches the content to parent and binds parent, so the root is
 * the caller's container. bind finds the recycler view first and the label second; a missing view
 * stops the search, with that view's name in the exception.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class LayoutRecyclerAllCategoryBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final DBHorizontalRecyclerView recyclerView;

    /**
     * Takes recyclerView before categoryText, the reverse of the field order; bind passes them in
     * this order.
     */
    public LayoutRecyclerAllCategoryBinding(@NonNull View rootView,
            @NonNull DBHorizontalRecyclerView recyclerView, @NonNull TextView categoryText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.categoryText = categoryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecyclerAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent throws at once with the message "parent", before the inflater is used.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_recycler_all_category, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutRecyclerAllCategoryBinding bind(@NonNull View rootView) {
        String missingId;
        missingId:
        {
            // Example: a container lacking rv_layout_recycler_all_category makes bind throw
            // "Missing required view with ID: rvLayoutRecyclerAllCategory" without looking for the
            // label.
            DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) rootView.findViewById(R.id.rv_layout_recycler_all_category);
            if (recyclerView == null) {
                missingId = "rvLayoutRecyclerAllCategory";
                break missingId;
            }

            TextView categoryText = (TextView) rootView.findViewById(R.id.tv_layout_recycler_all_category);
            if (categoryText == null) {
                missingId = "tvLayoutRecyclerAllCategory";
                break missingId;
            }

            // There is no cast on rootView, so a container of any class is accepted.
            return new LayoutRecyclerAllCategoryBinding(rootView, recyclerView, categoryText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
