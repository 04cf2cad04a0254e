/*
 * Holds typed references to the views of the song-list screen. The inflate methods build the view
 * tree from the activity_my_song_list layout and pass its root to bind. bind looks up ten child
 * views by ID and stores them, with the root, in final fields, so callers reach each view without
 * searching again. Every view is required: bind throws instead of returning a binding with gaps.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class ActivityMySongListBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to DBConstraintLayout; getRoot returns it as is.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MBSimpleImageButton activityMySongListBuild;

  @NonNull
  public final FrameLayout activityMySongListContent;

  @NonNull
  public final MBSimpleImageButton activityMySongListImport;

  @NonNull
  public final DBView activityMySongListImportVip;

  @NonNull
  public final LinearLayout activityMySongListTitleMask;

  @NonNull
  public final MSelectItemView activityMySongListTitleRv;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  /**
   * text1, text2 and text3 are three separate TextViews. Their IDs come from the app's own R class
   * imported above, not from android.R.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public ActivityMySongListBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MBSimpleImageButton activityMySongListBuild,
      @NonNull FrameLayout activityMySongListContent,
      @NonNull MBSimpleImageButton activityMySongListImport, @NonNull DBView activityMySongListImportVip,
      @NonNull LinearLayout activityMySongListTitleMask,
      @NonNull MSelectItemView activityMySongListTitleRv, @NonNull ImageView fragmentChoiceLogo,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.activityMySongListBuild = activityMySongListBuild;
    this.activityMySongListContent = activityMySongListContent;
    this.activityMySongListImport = activityMySongListImport;
    this.activityMySongListImportVip = activityMySongListImportVip;
    this.activityMySongListTitleMask = activityMySongListTitleMask;
    this.activityMySongListTitleRv = activityMySongListTitleRv;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityMySongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. A non-null parent still supplies
    // the root's LayoutParams; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_my_song_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a lookup then fails, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMySongListBinding bind(@NonNull View rootView) {
    // Each step below sets this name before its lookup. A break therefore leaves it holding the
    // name of the first view that could not be found.
    String missingId;
    // Labeled block: a failed lookup breaks out to the throw after the block and skips the
    // constructor. Success returns from inside the block.
    missingId: {
      missingId = "activityMySongListBuild";
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID.
      MBSimpleImageButton activityMySongListBuild = rootView.findViewById(R.id.activity_my_song_list_build);
      if (activityMySongListBuild == null) {
        break missingId;
      }

      missingId = "activityMySongListContent";
      FrameLayout activityMySongListContent = rootView.findViewById(R.id.activity_my_song_list_content);
      if (activityMySongListContent == null) {
        break missingId;
      }

      missingId = "activityMySongListImport";
      MBSimpleImageButton activityMySongListImport = rootView.findViewById(R.id.activity_my_song_list_import);
      if (activityMySongListImport == null) {
        break missingId;
      }

      missingId = "activityMySongListImportVip";
      DBView activityMySongListImportVip = rootView.findViewById(R.id.activity_my_song_list_import_vip);
      if (activityMySongListImportVip == null) {
        break missingId;
      }

      missingId = "activityMySongListTitleMask";
      LinearLayout activityMySongListTitleMask = rootView.findViewById(R.id.activity_my_song_list_title_mask);
      if (activityMySongListTitleMask == null) {
        break missingId;
      }

      missingId = "activityMySongListTitleRv";
      MSelectItemView activityMySongListTitleRv = rootView.findViewById(R.id.activity_my_song_list_title_rv);
      if (activityMySongListTitleRv == null) {
        break missingId;
      }

      missingId = "fragmentChoiceLogo";
      ImageView fragmentChoiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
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

      // The cast expects the layout's root to be a DBConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all ten lookups have passed.
      return new ActivityMySongListBinding((DBConstraintLayout) rootView,
          activityMySongListBuild, activityMySongListContent, activityMySongListImport,
          activityMySongListImportVip, activityMySongListTitleMask, activityMySongListTitleRv,
          fragmentChoiceLogo, text1, text2, text3);
    }
    // Example: if activity_my_song_list_import_vip is absent, the first three lookups succeed and
    // missingId is activityMySongListImportVip. The message then reads "Missing required view with
    // ID: activityMySongListImportVip". Lookups stop at the first absent view, so only one name is
    // ever reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
