/*
 * Gives typed access to two DBFrescoView views from the view_transceiver_info layout. inflate
 * attaches the layout to a parent and binds against that parent. bind resolves fv1 then fv2 by ID
 * and throws naming the first one not found, so a binding exists only when both views do.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ViewTransceiverInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Found through ID view_transceiver_info_fv1. frescoView2 likewise maps to
   * view_transceiver_info_fv2.
   */
  @NonNull
  public final DBFrescoView frescoView1;

  @NonNull
  public final DBFrescoView frescoView2;

  public ViewTransceiverInfoBinding(@NonNull View rootView, @NonNull DBFrescoView frescoView1,
      @NonNull DBFrescoView frescoView2) {
    this.rootView = rootView;
    this.frescoView1 = frescoView1;
    this.frescoView2 = frescoView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransceiverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes the layout's views children of parent, and getRoot returns parent.
    inflater.inflate(R.layout.view_transceiver_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTransceiverInfoBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view looked up last.
    String missingId;
    missingId: {
      missingId = "viewTransceiverInfoFv1";
      DBFrescoView frescoView1 = rootView.findViewById(R.id.view_transceiver_info_fv1);
      if (frescoView1 == null) {
        break missingId;
      }

      missingId = "viewTransceiverInfoFv2";
      DBFrescoView frescoView2 = rootView.findViewById(R.id.view_transceiver_info_fv2);
      // Reaching this check means frescoView1 was found, so a failure here always names
      // viewTransceiverInfoFv2.
      if (frescoView2 == null) {
        break missingId;
      }

      return new ViewTransceiverInfoBinding(rootView, frescoView1, frescoView2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
