/*
 * Binds the activity_logcat_test layout, whose root is a ScrollView, to two TextView fields and
 * two Button fields found by app ID. inflate uses the parent only for layout params, optionally
 * adds the root, then hands it to bind. bind looks up the views in a fixed order and throws,
 * naming the first one that is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ActivityLogcatTestBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button viewOpenLog;

  @NonNull
  public final Button viewOpenSub;

  public ActivityLogcatTestBinding(@NonNull ScrollView rootView, @NonNull TextView deviceId,
      @NonNull TextView msg, @NonNull Button viewOpenLog, @NonNull Button viewOpenSub) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.msg = msg;
    this.viewOpenLog = viewOpenLog;
    this.viewOpenSub = viewOpenSub;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogcatTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate, parent is null, so no LayoutParams are generated and the
    // root's layout_ attributes are dropped. The root is attached only by the addView below.
    View root = inflater.inflate(R.layout.activity_logcat_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatTestBinding bind(@NonNull View rootView) {
    // Each lookup first records its name, so the exception reports the first missing view.
    String missingId;
    missingId: {
      missingId = "deviceId";
      TextView deviceId = rootView.findViewById(R.id.deviceId);
      if (deviceId == null) {
        break missingId;
      }

      missingId = "msg";
      TextView msg = rootView.findViewById(R.id.msg);
      if (msg == null) {
        break missingId;
      }

      missingId = "viewOpenLog";
      // The found view is cast to Button on assignment, so a view of another class under this ID
      // throws ClassCastException rather than reaching the missing-view message.
      Button viewOpenLog = rootView.findViewById(R.id.view_open_log);
      if (viewOpenLog == null) {
        break missingId;
      }

      missingId = "viewOpenSub";
      Button viewOpenSub = rootView.findViewById(R.id.view_open_sub);
      if (viewOpenSub == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root class throws
      // ClassCastException here.
      return new ActivityLogcatTestBinding((ScrollView) rootView, deviceId, msg, viewOpenLog,
          viewOpenSub);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
