/*
 * Binds the fragment_transceiver_list layout, a LinearLayout root holding a
 * DBInterceptKeyVerticalRecyclerView. bind resolves that one child by ID and wraps it with the
 * root; both inflate overloads inflate the layout and end in bind.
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
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentTransceiverListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView fragmentTransceiverListRv;

  /**
   * Only stores the two references; bind is the path that checks the child exists.
   */
  public FragmentTransceiverListBinding(@NonNull LinearLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView fragmentTransceiverListRv) {
    this.rootView = rootView;
    this.fragmentTransceiverListRv = fragmentTransceiverListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransceiverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransceiverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the LinearLayout root as the inflate result. When parent is given,
    // it still shapes the root's layout params, and addView attaches the root once if requested.
    View root = inflater.inflate(R.layout.fragment_transceiver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransceiverListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID name.
    String id;
    missingId: {
      DBInterceptKeyVerticalRecyclerView fragmentTransceiverListRv = rootView.findViewById(R.id.fragment_transceiver_list_rv);
      if (fragmentTransceiverListRv == null) {
        id = "fragmentTransceiverListRv";
        break missingId;
      }
      // The cast requires a LinearLayout root; a root of another type throws ClassCastException.
      return new FragmentTransceiverListBinding((LinearLayout) rootView, fragmentTransceiverListRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
