/*
 * Binds the singer-play screen's layout. Inflating activity_singer_play gives a DBConstraintLayout
 * root, and bind resolves seven required children: a content FrameLayout, a SingerCoverView, an
 * MMaskFrescoView background, a ConstraintLayout Group, an MSelectItemView title, a logo ImageView
 * and a plain View. Lookups run in declaration order and stop at the first absent ID with a
 * NullPointerException naming it. The resulting fields are final and tied to this one view tree.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.singer.view.SingerCoverView;

public final class ActivitySingerPlayBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout activitySingerPlayContent;

  @NonNull
  public final SingerCoverView activitySingerPlayCover;

  @NonNull
  public final MMaskFrescoView activitySingerPlayGlobalBg;

  /**
   * A ConstraintLayout Group is a helper whose visibility and elevation carry over to the views it
   * references. It is looked up by ID like any other child.
   */
  @NonNull
  public final Group activitySingerPlayGroup1;

  @NonNull
  public final MSelectItemView activitySingerPlayTitle;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  /**
   * Typed as plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View vActivitySingerPlay;

  /**
   * Stores the seven children and the root without checking them; bind is the path that guarantees
   * none is null.
   */
  public ActivitySingerPlayBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout activitySingerPlayContent,
      @NonNull SingerCoverView activitySingerPlayCover,
      @NonNull MMaskFrescoView activitySingerPlayGlobalBg, @NonNull Group activitySingerPlayGroup1,
      @NonNull MSelectItemView activitySingerPlayTitle, @NonNull ImageView fragmentChoiceLogo,
      @NonNull View vActivitySingerPlay) {
    this.rootView = rootView;
    this.activitySingerPlayContent = activitySingerPlayContent;
    this.activitySingerPlayCover = activitySingerPlayCover;
    this.activitySingerPlayGlobalBg = activitySingerPlayGlobalBg;
    this.activitySingerPlayGroup1 = activitySingerPlayGroup1;
    this.activitySingerPlayTitle = activitySingerPlayTitle;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.vActivitySingerPlay = vActivitySingerPlay;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingerPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingerPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's LayoutParams at this point; attaching is decided on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_singer_play, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingerPlayBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "activitySingerPlayContent";
      FrameLayout activitySingerPlayContent = rootView.findViewById(R.id.activity_singer_play_content);
      if (activitySingerPlayContent == null) {
        break missingId;
      }

      missingId = "activitySingerPlayCover";
      SingerCoverView activitySingerPlayCover = rootView.findViewById(R.id.activity_singer_play_cover);
      if (activitySingerPlayCover == null) {
        break missingId;
      }

      missingId = "activitySingerPlayGlobalBg";
      MMaskFrescoView activitySingerPlayGlobalBg = rootView.findViewById(R.id.activity_singer_play_global_bg);
      if (activitySingerPlayGlobalBg == null) {
        break missingId;
      }

      missingId = "activitySingerPlayGroup1";
      // A Group found here keeps working only inside the ConstraintLayout root that holds the
      // views it references.
      Group activitySingerPlayGroup1 = rootView.findViewById(R.id.activity_singer_play_group1);
      if (activitySingerPlayGroup1 == null) {
        break missingId;
      }

      missingId = "activitySingerPlayTitle";
      MSelectItemView activitySingerPlayTitle = rootView.findViewById(R.id.activity_singer_play_title);
      if (activitySingerPlayTitle == null) {
        break missingId;
      }

      missingId = "fragmentChoiceLogo";
      ImageView fragmentChoiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        break missingId;
      }

      missingId = "vActivitySingerPlay";
      // The last lookup. Reaching it means the six earlier views were all found.
      View vActivitySingerPlay = rootView.findViewById(R.id.v_activity_singer_play);
      if (vActivitySingerPlay == null) {
        break missingId;
      }

      // Casting to DBConstraintLayout throws ClassCastException if the layout's root has a
      // different type, even after all lookups have passed.
      return new ActivitySingerPlayBinding((DBConstraintLayout) rootView,
          activitySingerPlayContent, activitySingerPlayCover, activitySingerPlayGlobalBg,
          activitySingerPlayGroup1, activitySingerPlayTitle, fragmentChoiceLogo, vActivitySingerPlay);
    }
    // Example: if only v_activity_singer_play is absent, the first six lookups succeed and the
    // message reads "Missing required view with ID: vActivitySingerPlay".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
