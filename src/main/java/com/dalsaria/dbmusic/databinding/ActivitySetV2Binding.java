/*
 * Binds the activity_set_v2 layout. It uses the same two view IDs and the same field names as the
 * binding for activity_set, so both layouts must declare activity_set_content and
 * activity_set_title_rv. Inflation hands the root to bind, which resolves both children in order
 * and throws NullPointerException on the first one that is absent.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;

public final class ActivitySetV2Binding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout activitySetContent;

  @NonNull
  public final MSelectItemView activitySetTitleRv;

  public ActivitySetV2Binding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout activitySetContent, @NonNull MSelectItemView activitySetTitleRv) {
    this.rootView = rootView;
    this.activitySetContent = activitySetContent;
    this.activitySetTitleRv = activitySetTitleRv;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the activity_set binding. With attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_set_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetV2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Same ID as in the activity_set binding. The lookup is limited to this root's tree, so the
      // other layout does not affect it.
      missingId = "activitySetContent";
      FrameLayout activitySetContent = rootView.findViewById(R.id.activity_set_content);
      if (activitySetContent == null) {
        break missingId;
      }

      missingId = "activitySetTitleRv";
      MSelectItemView activitySetTitleRv = rootView.findViewById(R.id.activity_set_title_rv);
      if (activitySetTitleRv == null) {
        break missingId;
      }

      // The v2 layout's root must also be a DBConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivitySetV2Binding((DBConstraintLayout) rootView, activitySetContent,
          activitySetTitleRv);
    }
    // Reports the first absent ID, for example activitySetContent when the content container is
    // not in activity_set_v2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
