/*
 * Wraps the load-error layout, a FrameLayout root holding one TextView, so callers reach that text
 * view through a field instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass the root to bind. bind finds the child by ID and then either builds the binding or throws.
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

import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvLoadSimpleErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView accErrorText;

  public LayoutKtvLoadSimpleErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accErrorText) {
    this.rootView = rootView;
    this.accErrorText = accErrorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvLoadSimpleErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvLoadSimpleErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only supplies layout parameters and the
    // explicit addView below does the attaching. A true flag with a null parent fails at that
    // addView.
    View root = inflater.inflate(R.layout.layout_ktv_load_simple_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvLoadSimpleErrorBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.layout_ktv_load_acc_error;
      missingName = "layoutKtvLoadAccError";
      TextView accErrorText = rootView.findViewById(id);
      if (accErrorText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new LayoutKtvLoadSimpleErrorBinding((FrameLayout) rootView, accErrorText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
