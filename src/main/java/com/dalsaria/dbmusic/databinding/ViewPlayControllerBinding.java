/*
 * Binds the view_play_controller layout, merged into a caller-supplied parent, and exposes three
 * DBImageView controls (back, play, next) and three DBFrameLayouts containers (left, middle,
 * right). inflate appends the layout's views to parent and binds against parent, so the binding's
 * root is that parent. bind resolves six ids in a fixed order, so a constructed binding holds all
 * six as non-null views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ViewPlayControllerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBImageView backImage;

  @NonNull
  public final DBFrameLayouts leftLayout;

  @NonNull
  public final DBFrameLayouts middleLayout;

  @NonNull
  public final DBImageView nextImage;

  @NonNull
  public final DBImageView playImage;

  @NonNull
  public final DBFrameLayouts rightLayout;

  public ViewPlayControllerBinding(@NonNull View rootView, @NonNull DBImageView backImage,
      @NonNull DBFrameLayouts leftLayout, @NonNull DBFrameLayouts middleLayout,
      @NonNull DBImageView nextImage, @NonNull DBImageView playImage,
      @NonNull DBFrameLayouts rightLayout) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.leftLayout = leftLayout;
    this.middleLayout = middleLayout;
    this.nextImage = nextImage;
    this.playImage = playImage;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time, since @NonNull alone does not stop one. The NPE is
    // raised before any view is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when it is non-null, which the check above
    // ensures.
    inflater.inflate(R.layout.view_play_controller, parent);
    // Lookups run against parent, so they see the whole parent subtree, not only the views just
    // added.
    return bind(parent);
  }

  @NonNull
  public static ViewPlayControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // Lookup order matches the constructor's argument order below. Each missing-name string
      // comes from the id, such as viewPlayControllerLeft for leftLayout.
      missingId = "viewPlayControllerBackImage";
      DBImageView backImage = rootView.findViewById(R.id.view_play_controller_back_image);
      if (backImage == null) {
        break missingId;
      }

      missingId = "viewPlayControllerLeft";
      DBFrameLayouts leftLayout = rootView.findViewById(R.id.view_play_controller_left);
      if (leftLayout == null) {
        break missingId;
      }

      missingId = "viewPlayControllerMiddle";
      DBFrameLayouts middleLayout = rootView.findViewById(R.id.view_play_controller_middle);
      if (middleLayout == null) {
        break missingId;
      }

      missingId = "viewPlayControllerNextImage";
      DBImageView nextImage = rootView.findViewById(R.id.view_play_controller_next_image);
      if (nextImage == null) {
        break missingId;
      }

      missingId = "viewPlayControllerPlayImage";
      DBImageView playImage = rootView.findViewById(R.id.view_play_controller_play_image);
      if (playImage == null) {
        break missingId;
      }

      missingId = "viewPlayControllerRight";
      DBFrameLayouts rightLayout = rootView.findViewById(R.id.view_play_controller_right);
      if (rightLayout == null) {
        break missingId;
      }

      return new ViewPlayControllerBinding(rootView, backImage, leftLayout, middleLayout, nextImage,
          playImage, rightLayout);
    }
    // Example: if view_play_controller_play_image is missing, back, left, middle and next were
    // already found, the right layout is never looked up, and the message ends in
    // viewPlayControllerPlayImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
