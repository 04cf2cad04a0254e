/*
 * Binds three child views of the layout_tonequality layout to typed fields. inflate puts the
 * layout into a required parent and binds on that parent, so getRoot returns the caller's
 * container. bind checks the three ids in order and throws, naming the first one that is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutTonequalityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView sqVipView;

  @NonNull
  public final DBImageView synopsisImage;

  @NonNull
  public final MTypefaceTextView buttonText;

  public LayoutTonequalityBinding(@NonNull View rootView, @NonNull DBView sqVipView,
      @NonNull DBImageView synopsisImage, @NonNull MTypefaceTextView buttonText) {
    this.rootView = rootView;
    this.sqVipView = sqVipView;
    this.synopsisImage = synopsisImage;
    this.buttonText = buttonText;
  }

  @NonNull
  public static LayoutTonequalityBinding inflate(@NonNull LayoutInflater newLayoutInflater,
      @NonNull ViewGroup parent) {
    // Parent must be non-null because the views are attached to it and bind then searches it.
    if (parent == null) { throw new NullPointerException("parent"); }
    // With a non-null parent, this inflate call attaches the views to it. That is why bind
    // receives parent rather than a returned view.
    newLayoutInflater.inflate(R.layout.layout_tonequality, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTonequalityBinding bind(@NonNull View rootView) {
    // Holds the name of the first view that could not be found.
    String missingId;
    // Each id's name is stored before its lookup so a break leaves missingId naming the failed
    // one. If only the second lookup fails, the message ends in "layoutSingerCoverSynopsis".
    missingId: {
      missingId = "dialogQualitySetSqVip";
      DBView sqVipView = rootView.findViewById(R.id.dialog_quality_set_sq_vip);
      if (sqVipView == null) {
        break missingId;
      }

      missingId = "layoutSingerCoverSynopsis";
      DBImageView synopsisImage = rootView.findViewById(R.id.layout_singer_cover_synopsis);
      if (synopsisImage == null) {
        break missingId;
      }

      missingId = "viewSimpleButtonTv";
      MTypefaceTextView buttonText = rootView.findViewById(R.id.view_simple_button_tv);
      if (buttonText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View holding the three ids is accepted.
      return new LayoutTonequalityBinding(rootView, sqVipView, synopsisImage, buttonText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
