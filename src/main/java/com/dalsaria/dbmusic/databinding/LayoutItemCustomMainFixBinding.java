/*
 * Binds a layout rooted in an MSimpleInfoViewUpload that needs a view of the same type with ID
 * area_trans and a DBView with ID item_select_cover. The inflate overloads produce the root and
 * hand it to bind. bind looks up both views in order and throws an exception naming the first
 * missing one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;

public final class LayoutItemCustomMainFixBinding implements ViewBinding {

    @NonNull
    public final MSimpleInfoViewUpload rootView;

    @NonNull
    public final MSimpleInfoViewUpload areaTrans;

    @NonNull
    public final DBView itemSelectCover;

    public LayoutItemCustomMainFixBinding(@NonNull MSimpleInfoViewUpload rootView,
        @NonNull MSimpleInfoViewUpload areaTrans, @NonNull DBView itemSelectCover) {
        this.rootView = rootView;
        this.areaTrans = areaTrans;
        this.itemSelectCover = itemSelectCover;
    }

    @Override
    @NonNull
    public MSimpleInfoViewUpload getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemCustomMainFixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCustomMainFixBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value as the layout root, which bind casts to
        // MSimpleInfoViewUpload.
        View root = inflater.inflate(R.layout.layout_item_custom_main_fix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCustomMainFixBinding bind(@NonNull View rootView) {
        // Name of the first required view that is not found
        String missingId;
        // missingId is set before each lookup, so after a break it names the view that was not
        // found; the throw below is reachable only by a break.
        missingId: {
            missingId = "areaTrans";
            // findViewById also checks the view it is called on, so when the root itself has the
            // ID area_trans, areaTrans and rootView are the same object.
            MSimpleInfoViewUpload areaTrans = rootView.findViewById(R.id.area_trans);
            if (areaTrans == null) {
                break missingId;
            }

            missingId = "itemSelectCover";
            DBView itemSelectCover = rootView.findViewById(R.id.item_select_cover);
            if (itemSelectCover == null) {
                break missingId;
            }

            // The root and areaTrans share one type, so swapping these two arguments would compile
            // but store different views.
            return new LayoutItemCustomMainFixBinding((MSimpleInfoViewUpload) rootView, areaTrans,
                    itemSelectCover);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
