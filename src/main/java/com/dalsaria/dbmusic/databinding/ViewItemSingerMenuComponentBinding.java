/*
 * Binds a LinearLayout-rooted layout to typed references for one MBSimpleImageButton and one
 * MBOvalTagView. Both inflate overloads pass the layout's own top view to bind. bind looks each
 * child up by ID under that root and either builds the binding or throws, naming the first child
 * it could not find. The fields are final and set once in the constructor, so they keep pointing
 * at the views found at bind time.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class ViewItemSingerMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MBSimpleImageButton viewItemSingerMenuComponentCollection;

  @NonNull
  public final MBOvalTagView viewItemSingerMenuComponentMo;

  public ViewItemSingerMenuComponentBinding(@NonNull LinearLayout rootView,
      @NonNull MBSimpleImageButton viewItemSingerMenuComponentCollection,
      @NonNull MBOvalTagView viewItemSingerMenuComponentMo) {
    this.rootView = rootView;
    this.viewItemSingerMenuComponentCollection = viewItemSingerMenuComponentCollection;
    this.viewItemSingerMenuComponentMo = viewItemSingerMenuComponentMo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSingerMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout parameters, and
    // the view comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSingerMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's LinearLayout rather
    // than parent, which is what bind must cast. parent only shapes the layout parameters.
    // Attaching is done by hand below, and a true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_item_singer_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSingerMenuComponentBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    // Each failed lookup breaks straight to the throw after this block, so missingId is always
    // assigned there and only the first absent child in lookup order is named.
    missing: {
      MBSimpleImageButton viewItemSingerMenuComponentCollection =
          (MBSimpleImageButton) rootView.findViewById(R.id.view_item_singer_menu_component_collection);
      if (viewItemSingerMenuComponentCollection == null) {
        missingId = "viewItemSingerMenuComponentCollection";
        break missing;
      }

      MBOvalTagView viewItemSingerMenuComponentMo =
          (MBOvalTagView) rootView.findViewById(R.id.view_item_singer_menu_component_mo);
      if (viewItemSingerMenuComponentMo == null) {
        missingId = "viewItemSingerMenuComponentMo";
        break missing;
      }

      // If the given root is not a LinearLayout, this cast throws a ClassCastException even when
      // both children were found.
      return new ViewItemSingerMenuComponentBinding((LinearLayout) rootView,
          viewItemSingerMenuComponentCollection, viewItemSingerMenuComponentMo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
