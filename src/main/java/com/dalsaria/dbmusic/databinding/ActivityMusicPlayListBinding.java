/*
 * Binds the activity_music_play_list layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up eight child views by ID and fails fast on the first one
 * that is absent. The resulting object keeps the root and each child as final non-null references,
 * so callers reach views through fields rather than through repeated lookups. The root must be a
 * DBConstraintLayout, because bind casts it to that type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.play.view.CoverView2;

/**
 * Immutable holder: every field is set once in the constructor and never reassigned.
 */
public final class ActivityMusicPlayListBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MMaskImageView bg;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoverView2 cover;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Stores the views exactly as given, without checking them. The non-null guarantee comes from
   * bind's lookups, so a direct caller must pass views that really exist.
   */
  public ActivityMusicPlayListBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MMaskImageView bg, @NonNull FrameLayout content, @NonNull CoverView2 cover,
      @NonNull LinearLayout titleMask, @NonNull ImageView logo, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.bg = bg;
    this.content = content;
    this.cover = cover;
    this.titleMask = titleMask;
    this.logo = logo;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. attachToRoot stays
    // false, so the returned view is the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_music_play_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayListBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found.
    String missingId;
    // Labeled block: each failed lookup breaks out to the throw below, with missingId naming that
    // view, and falling through to the return means all eight were found. For example, if text2 is
    // absent, the lookups stop there and the message ends in "text2".
    missingId: {
      missingId = "activityEveryDayBg";
      MMaskImageView bg = rootView.findViewById(R.id.activity_every_day_bg);
      if (bg == null) {
        break missingId;
      }

      missingId = "activityEveryDayVwpContent";
      FrameLayout content = rootView.findViewById(R.id.activity_every_day_vwp_content);
      if (content == null) {
        break missingId;
      }

      missingId = "activityMusicPlayCv2";
      CoverView2 cover = rootView.findViewById(R.id.activity_music_play_cv2);
      if (cover == null) {
        break missingId;
      }

      missingId = "activityMusicPlayListTitleMask";
      LinearLayout titleMask = rootView.findViewById(R.id.activity_music_play_list_title_mask);
      if (titleMask == null) {
        break missingId;
      }

      missingId = "fragmentChoiceLogo";
      ImageView logo = rootView.findViewById(R.id.fragment_choice_logo);
      if (logo == null) {
        break missingId;
      }

      missingId = "text1";
      TextView text1 = rootView.findViewById(R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      missingId = "text2";
      TextView text2 = rootView.findViewById(R.id.text2);
      if (text2 == null) {
        break missingId;
      }

      missingId = "text3";
      TextView text3 = rootView.findViewById(R.id.text3);
      if (text3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a DBConstraintLayout.
      return new ActivityMusicPlayListBinding((DBConstraintLayout) rootView, bg, content, cover,
          titleMask, logo, text1, text2, text3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
