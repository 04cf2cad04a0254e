/*
 * Binds the fragment_play layout under a DBConstraintLayout root. It gives typed access to a
 * content frame, a plain circle view, a film image view, a cover frame, a lyrics view, a pointer
 * image and an oval view. inflate builds the tree, and bind collects the seven children in a fixed
 * order, throwing NullPointerException at the first one not found. Fields are final, so a new tree
 * needs a new binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricsView;

public final class FragmentPlayBinding implements ViewBinding {
  /**
   * Set from the cast rootView in bind, so the layout root must be a DBConstraintLayout.
   */
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View circleView;

  @NonNull
  public final DBFrescoView filmView;

  @NonNull
  public final FrameLayout frontCover;

  @NonNull
  public final LyricsView lyrics;

  @NonNull
  public final ImageView pointerIv;

  @NonNull
  public final MOvalView frontCoverOv;

  /**
   * Takes the root first, then the children in the same order that bind looks them up.
   */
  public FragmentPlayBinding(@NonNull DBConstraintLayout root, @NonNull FrameLayout content,
      @NonNull View circleView, @NonNull DBFrescoView filmView, @NonNull FrameLayout frontCover,
      @NonNull LyricsView lyrics, @NonNull ImageView pointerIv, @NonNull MOvalView frontCoverOv) {
    this.root = root;
    this.content = content;
    this.circleView = circleView;
    this.filmView = filmView;
    this.frontCover = frontCover;
    this.lyrics = lyrics;
    this.pointerIv = pointerIv;
    this.frontCoverOv = frontCoverOv;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other overload, parent only shapes layout params here; addView attaches the
    // view, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayBinding bind(@NonNull View rootView) {
    // Names the first required view that is not found.
    String missingId;
    // If content and lyrics were both absent, the search would stop at content, the first lookup,
    // and the message would name "content"; lyrics would never be checked.
    missingId: {
      missingId = "content";
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "fragmentPlayCircleView";
      View circleView = rootView.findViewById(R.id.fragment_play_circle_view);
      if (circleView == null) {
        break missingId;
      }

      missingId = "fragmentPlayFilmDv";
      DBFrescoView filmView = rootView.findViewById(R.id.fragment_play_film_dv);
      if (filmView == null) {
        break missingId;
      }

      missingId = "fragmentPlayFrontCover";
      FrameLayout frontCover = rootView.findViewById(R.id.fragment_play_frontCover);
      if (frontCover == null) {
        break missingId;
      }

      missingId = "fragmentPlayLyrics";
      LyricsView lyrics = rootView.findViewById(R.id.fragment_play_lyrics);
      if (lyrics == null) {
        break missingId;
      }

      missingId = "fragmentPlayPointerIv";
      ImageView pointerIv = rootView.findViewById(R.id.fragment_play_pointer_iv);
      if (pointerIv == null) {
        break missingId;
      }

      // The name reported here is spelled the same way as the R.id constant it looks up.
      missingId = "framgmentPlayFrontCoverOv";
      MOvalView frontCoverOv = rootView.findViewById(R.id.framgment_play_frontCover_ov);
      if (frontCoverOv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentPlayBinding((DBConstraintLayout) rootView, content, circleView, filmView,
          frontCover, lyrics, pointerIv, frontCoverOv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
