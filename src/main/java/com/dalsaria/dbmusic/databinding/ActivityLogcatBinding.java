/*
 * Binds the activity_logcat layout, a FrameLayout root holding a LogView and three TextView
 * children, to public final fields. inflate inflates the layout, optionally attaches it, and hands
 * the root to bind. bind looks up each child by app ID and throws naming the first one absent, so
 * both entry points check the same things.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.zenderex.logupdate.LogView;
import android.widget.TextView;

public final class ActivityLogcatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LogView logCatView;

  @NonNull
  public final TextView btnLogcat;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvResult;

  public ActivityLogcatBinding(@NonNull FrameLayout rootView, @NonNull LogView logCatView, @NonNull TextView btnLogcat, @NonNull TextView tvDeviceInfo, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.logCatView = logCatView;
    this.btnLogcat = btnLogcat;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams for it.
    // Attaching is left to addView below, which runs only when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatBinding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      // This name is set before its lookup, while each later name is set inside its failing
      // branch, so in both styles missingId names the first absent view when the break happens.
      missingId = "logCatView";
      LogView logCatView = rootView.findViewById(R.id.log_cat_view);
      if (logCatView == null) {
        break missingId;
      }

      TextView btnLogcat = rootView.findViewById(R.id.btn_logcat);
      if (btnLogcat == null) {
        missingId = "btnLogcat";
        break missingId;
      }

      TextView tvDeviceInfo = rootView.findViewById(R.id.tv_device_info);
      if (tvDeviceInfo == null) {
        missingId = "tvDeviceInfo";
        break missingId;
      }

      TextView tvResult = rootView.findViewById(R.id.tv_result);
      if (tvResult == null) {
        missingId = "tvResult";
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // FrameLayout, else ClassCastException.
      return new ActivityLogcatBinding((FrameLayout) rootView, logCatView, btnLogcat, tvDeviceInfo, tvResult);
    }
    // Example: with btn_logcat absent, the message is "Missing required view with ID: btnLogcat".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
