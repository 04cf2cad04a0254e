/*
 * Binds the dialog_ktv_play_guide layout: a ConstraintLayout root holding a mask image, an image
 * view, a typeface text view and one plain background view. inflate builds the tree and passes its
 * root to bind, which looks up the four children in order. bind stops at the first absent child
 * with a NullPointerException naming it, so a binding it returns holds all four.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvPlayGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MMaskImageView dialogKtvPlayGuideBg;

  @NonNull
  public final DBImageView dialogKtvPlayGuideIv;

  @NonNull
  public final MTypefaceTextView dialogKtvPlayGuideTv;

  /**
   * Typed as a plain View, so any view class carrying the background ID satisfies the lookup
   * without a cast.
   */
  @NonNull
  public final View background;

  /**
   * Stores the references unchecked; only bind verifies that each one was found.
   */
  public DialogKtvPlayGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MMaskImageView dialogKtvPlayGuideBg, @NonNull DBImageView dialogKtvPlayGuideIv,
      @NonNull MTypefaceTextView dialogKtvPlayGuideTv, @NonNull View background) {
    this.rootView = rootView;
    this.dialogKtvPlayGuideBg = dialogKtvPlayGuideBg;
    this.dialogKtvPlayGuideIv = dialogKtvPlayGuideIv;
    this.dialogKtvPlayGuideTv = dialogKtvPlayGuideTv;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvPlayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvPlayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns the layout root itself for bind.
    View root = inflater.inflate(R.layout.dialog_ktv_play_guide, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvPlayGuideBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookup order is the mask image, then the image view, the text view and the background view;
    // the first one absent ends the block.
    missingId: {
      missingId = "dialogKtvPlayGuideBg";
      MMaskImageView dialogKtvPlayGuideBg = (MMaskImageView) rootView.findViewById(R.id.dialog_ktv_play_guide_bg);
      if (dialogKtvPlayGuideBg == null) {
        break missingId;
      }

      missingId = "dialogKtvPlayGuideIv";
      DBImageView dialogKtvPlayGuideIv = (DBImageView) rootView.findViewById(R.id.dialog_ktv_play_guide_iv);
      if (dialogKtvPlayGuideIv == null) {
        break missingId;
      }

      missingId = "dialogKtvPlayGuideTv";
      MTypefaceTextView dialogKtvPlayGuideTv = (MTypefaceTextView) rootView.findViewById(R.id.dialog_ktv_play_guide_tv);
      if (dialogKtvPlayGuideTv == null) {
        break missingId;
      }

      // missingId still reads dialogKtvPlayGuideTv at this point and is set to background only
      // inside the null branch, which gives the same message as setting it before the lookup.
      View background = rootView.findViewById(R.id.background);
      if (background == null) {
        missingId = "background";
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after every
      // child has been found.
      return new DialogKtvPlayGuideBinding((ConstraintLayout) rootView, dialogKtvPlayGuideBg,
          dialogKtvPlayGuideIv, dialogKtvPlayGuideTv, background);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
