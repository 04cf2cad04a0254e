/*
 * Binds the dialog_ktv_volume_bar layout: a FrameLayout root holding two text views and two
 * VolumeView controls. inflate creates the tree and passes its root to bind, or callers pass an
 * existing root to bind directly. bind looks up the four children by ID and stops at the first one
 * absent with a NullPointerException. A binding it returns holds all four.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.VolumeView;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvVolumeBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dialogVolumeBarTvAcc;

  @NonNull
  public final TextView dialogVolumeBarTvPerson;

  @NonNull
  public final VolumeView volumeAcc;

  @NonNull
  public final VolumeView volumePerson;

  /**
   * Stores the references unchecked; only bind confirms that each view exists.
   */
  public DialogKtvVolumeBarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogVolumeBarTvAcc, @NonNull TextView dialogVolumeBarTvPerson,
      @NonNull VolumeView volumeAcc, @NonNull VolumeView volumePerson) {
    this.rootView = rootView;
    this.dialogVolumeBarTvAcc = dialogVolumeBarTvAcc;
    this.dialogVolumeBarTvPerson = dialogVolumeBarTvPerson;
    this.volumeAcc = volumeAcc;
    this.volumePerson = volumePerson;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvVolumeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvVolumeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_ktv_volume_bar, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvVolumeBarBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookup order is the two text views, then volumeAcc, then volumePerson. For example, a
    // missing volumeAcc ends the block with that name, and volumePerson is not searched.
    missingId: {
      missingId = "dialogVolumeBarTvAcc";
      TextView dialogVolumeBarTvAcc = (TextView) rootView.findViewById(R.id.dialog_volume_bar_tv_acc);
      if (dialogVolumeBarTvAcc == null) {
        break missingId;
      }

      missingId = "dialogVolumeBarTvPerson";
      TextView dialogVolumeBarTvPerson = (TextView) rootView.findViewById(R.id.dialog_volume_bar_tv_person);
      if (dialogVolumeBarTvPerson == null) {
        break missingId;
      }

      missingId = "volumeAcc";
      // A view with this ID that is not a VolumeView fails this cast with ClassCastException.
      VolumeView volumeAcc = (VolumeView) rootView.findViewById(R.id.volume_acc);
      if (volumeAcc == null) {
        break missingId;
      }

      missingId = "volumePerson";
      VolumeView volumePerson = (VolumeView) rootView.findViewById(R.id.volume_person);
      if (volumePerson == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children are found.
      return new DialogKtvVolumeBarBinding((FrameLayout) rootView, dialogVolumeBarTvAcc,
          dialogVolumeBarTvPerson, volumeAcc, volumePerson);
    }
    // Reached only through a break, so missingId names the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
