/*
 * Binds the relate dialog: a ConstraintLayout root containing a nested ConstraintLayout, singer
 * and song text views, a title container and a vertical recycler view. inflate produces the tree
 * and calls bind, which finds the five children by ID in declaration order. The first absent child
 * stops the binding with a NullPointerException naming that field. Callers then work through the
 * public final fields, which stay fixed for the life of the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class DialogRelateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView dialogRelateSingerName;

  @NonNull
  public final MTypefaceTextView dialogRelateSongName;

  @NonNull
  public final DBFrameLayouts dialogRelateTitleContent;

  @NonNull
  public final DBVerticalRecyclerView rvDialogRelate;

  public DialogRelateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView dialogRelateSingerName,
      @NonNull MTypefaceTextView dialogRelateSongName,
      @NonNull DBFrameLayouts dialogRelateTitleContent,
      @NonNull DBVerticalRecyclerView rvDialogRelate) {
    this.rootView = rootView;
    this.content = content;
    this.dialogRelateSingerName = dialogRelateSingerName;
    this.dialogRelateSongName = dialogRelateSongName;
    this.dialogRelateTitleContent = dialogRelateTitleContent;
    this.rvDialogRelate = rvDialogRelate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the inflater from adding the view, so the attach below
    // happens once, and only when requested.
    View root = inflater.inflate(R.layout.dialog_relate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelateBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // findViewById searches the root and all its descendants, so a child with the right ID
    // satisfies a lookup however deeply it is nested.
    missingId: {
      id = R.id.content;
      missingId = "content";
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_relate_singer_name;
      missingId = "dialogRelateSingerName";
      TextView dialogRelateSingerName = rootView.findViewById(id);
      if (dialogRelateSingerName == null) {
        break missingId;
      }

      id = R.id.dialog_relate_song_name;
      missingId = "dialogRelateSongName";
      MTypefaceTextView dialogRelateSongName = rootView.findViewById(id);
      if (dialogRelateSongName == null) {
        break missingId;
      }

      id = R.id.dialog_relate_title_content;
      missingId = "dialogRelateTitleContent";
      DBFrameLayouts dialogRelateTitleContent = rootView.findViewById(id);
      if (dialogRelateTitleContent == null) {
        break missingId;
      }

      id = R.id.rv_dialog_relate;
      missingId = "rvDialogRelate";
      DBVerticalRecyclerView rvDialogRelate = rootView.findViewById(id);
      if (rvDialogRelate == null) {
        break missingId;
      }

      // Both rootView and content are ConstraintLayout fields. rootView is the cast root itself,
      // while content is the child found under R.id.content.
      return new DialogRelateBinding((ConstraintLayout) rootView, content, dialogRelateSingerName,
          dialogRelateSongName, dialogRelateTitleContent, rvDialogRelate);
    }
    // Reached only through a break, so missingId always holds the name set by the step whose
    // lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
