/*
 * Wraps the progress layout, a LinearLayout root holding one VerticalSeekBar, so callers reach the
 * seek bar as a field. Inflation always creates the root detached, attaches it only on request,
 * and hands it to bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.VerticalSeekBar;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VerticalSeekBar seek;

  public LayoutKtvProgressBinding(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar seek) {
    this.rootView = rootView;
    this.seek = seek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only lends layout parameters. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ktv_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvProgressBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.seek;
      missingName = "seek";
      VerticalSeekBar seek = rootView.findViewById(id);
      if (seek == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutKtvProgressBinding((LinearLayout) rootView, seek);
    }
    // Reached only when the seek bar is absent, so the message ends in 'seek'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
