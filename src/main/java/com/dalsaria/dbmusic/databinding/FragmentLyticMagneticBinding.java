/*
 * Holds typed references to the views of the fragment_lytic_magnetic layout so callers can use
 * them without repeated lookups. Both inflate overloads build the layout and pass its root to
 * bind, which looks up nineteen child views by id in a fixed order, throws at the first one it
 * cannot find, and otherwise hands the root and all nineteen views to the constructor. The root
 * must be a FrameLayout, because bind casts it to one. The fields are final, so a binding keeps
 * pointing at the views that existed when bind ran.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricsMagneticView;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicWaveView;
import com.dalsaria.dbmusic.model.play.view.lyric.RectangleView;

public final class FragmentLyticMagneticBinding implements ViewBinding {
  /**
   * Outermost view of the layout and the value returned by getRoot; every other field was found by
   * searching this view's tree.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MusicWaveView activityLyricScreenSaverWaveMwv;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout ivMagneticControlLeft;

  @NonNull
  public final RelativeLayout ivMagneticControlRight;

  /**
   * The six ImageView fields come in left and right pairs told apart only by their ids, so ids
   * exchanged in the layout would pass every cast and quietly swap the views these fields refer
   * to.
   */
  @NonNull
  public final ImageView ivMagneticFlimLeft;

  @NonNull
  public final ImageView ivMagneticFlimRight;

  @NonNull
  public final FrameLayout ivMagneticFlueLeft;

  @NonNull
  public final FrameLayout ivMagneticFlueRight;

  @NonNull
  public final ImageView ivMagneticPointerLeft;

  @NonNull
  public final ImageView ivMagneticPointerRight;

  @NonNull
  public final ImageView ivMagneticRotateLeft;

  @NonNull
  public final ImageView ivMagneticRotateRight;

  /**
   * The same holds for this RectangleView and its right-hand partner.
   */
  @NonNull
  public final RectangleView rectangleVolumeLeft;

  @NonNull
  public final RectangleView rectangleVolumeRight;

  @NonNull
  public final LyricsMagneticView tvLyricsMagnetic;

  @NonNull
  public final TextView tvMagneticTime;

  @NonNull
  public final DBTextView tvSongSonger;

  @NonNull
  public final DBTextView tvSongTitle;

  /**
   * Refers to the stub itself; once ViewStub.inflate runs, the stub removes itself from the
   * hierarchy, so this field then points at a detached view rather than at the inflated content.
   */
  @NonNull
  public final ViewStub vsActiviytLyticMagnetic;

  /**
   * Stores the references unchecked; the NonNull promise on the fields comes from bind, which
   * calls this only after every lookup succeeded.
   */
  public FragmentLyticMagneticBinding(@NonNull FrameLayout rootView,
      @NonNull MusicWaveView activityLyricScreenSaverWaveMwv, @NonNull FrameLayout content,
      @NonNull RelativeLayout ivMagneticControlLeft,
      @NonNull RelativeLayout ivMagneticControlRight, @NonNull ImageView ivMagneticFlimLeft,
      @NonNull ImageView ivMagneticFlimRight, @NonNull FrameLayout ivMagneticFlueLeft,
      @NonNull FrameLayout ivMagneticFlueRight, @NonNull ImageView ivMagneticPointerLeft,
      @NonNull ImageView ivMagneticPointerRight, @NonNull ImageView ivMagneticRotateLeft,
      @NonNull ImageView ivMagneticRotateRight, @NonNull RectangleView rectangleVolumeLeft,
      @NonNull RectangleView rectangleVolumeRight,
      @NonNull LyricsMagneticView tvLyricsMagnetic, @NonNull TextView tvMagneticTime,
      @NonNull DBTextView tvSongSonger, @NonNull DBTextView tvSongTitle,
      @NonNull ViewStub vsActiviytLyticMagnetic) {
    this.rootView = rootView;
    this.activityLyricScreenSaverWaveMwv = activityLyricScreenSaverWaveMwv;
    this.content = content;
    this.ivMagneticControlLeft = ivMagneticControlLeft;
    this.ivMagneticControlRight = ivMagneticControlRight;
    this.ivMagneticFlimLeft = ivMagneticFlimLeft;
    this.ivMagneticFlimRight = ivMagneticFlimRight;
    this.ivMagneticFlueLeft = ivMagneticFlueLeft;
    this.ivMagneticFlueRight = ivMagneticFlueRight;
    this.ivMagneticPointerLeft = ivMagneticPointerLeft;
    this.ivMagneticPointerRight = ivMagneticPointerRight;
    this.ivMagneticRotateLeft = ivMagneticRotateLeft;
    this.ivMagneticRotateRight = ivMagneticRotateRight;
    this.rectangleVolumeLeft = rectangleVolumeLeft;
    this.rectangleVolumeRight = rectangleVolumeRight;
    this.tvLyricsMagnetic = tvLyricsMagnetic;
    this.tvMagneticTime = tvMagneticTime;
    this.tvSongSonger = tvSongSonger;
    this.tvSongTitle = tvSongTitle;
    this.vsActiviytLyticMagnetic = vsActiviytLyticMagnetic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root is left unattached and gets no layout
   * params from a container.
   */
  @NonNull
  public static FragmentLyticMagneticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyticMagneticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent: the parent still supplies the root's layout
    // params, while passing true would make inflate return parent instead of the new root, which
    // bind cannot use.
    View root = inflater.inflate(R.layout.fragment_lytic_magnetic, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLyticMagneticBinding bind(@NonNull View rootView) {
    // Set to the field name of each view just before its lookup, so after a failed lookup it names
    // that view for the exception.
    String missingId;
    // Every failed check breaks out of this labeled block to the throw below, and the success path
    // returns from inside it. Checks stop at the first miss: if content is absent the message
    // names content and the seventeen lookups after it never run.
    missingId: {
      missingId = "activityLyricScreenSaverWaveMwv";
      // findViewById also matches rootView itself; a view found with this id but of another type
      // fails the cast with ClassCastException instead of being reported as missing.
      MusicWaveView activityLyricScreenSaverWaveMwv = (MusicWaveView) rootView.findViewById(R.id.activity_lyric_screen_saver_wave_mwv);
      if (activityLyricScreenSaverWaveMwv == null) {
        break missingId;
      }

      missingId = "content";
      FrameLayout content = (FrameLayout) rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "ivMagneticControlLeft";
      RelativeLayout ivMagneticControlLeft = (RelativeLayout) rootView.findViewById(R.id.iv_magnetic_control_left);
      if (ivMagneticControlLeft == null) {
        break missingId;
      }

      missingId = "ivMagneticControlRight";
      RelativeLayout ivMagneticControlRight = (RelativeLayout) rootView.findViewById(R.id.iv_magnetic_control_right);
      if (ivMagneticControlRight == null) {
        break missingId;
      }

      missingId = "ivMagneticFlimLeft";
      ImageView ivMagneticFlimLeft = (ImageView) rootView.findViewById(R.id.iv_magnetic_flim_left);
      if (ivMagneticFlimLeft == null) {
        break missingId;
      }

      missingId = "ivMagneticFlimRight";
      ImageView ivMagneticFlimRight = (ImageView) rootView.findViewById(R.id.iv_magnetic_flim_right);
      if (ivMagneticFlimRight == null) {
        break missingId;
      }

      missingId = "ivMagneticFlueLeft";
      FrameLayout ivMagneticFlueLeft = (FrameLayout) rootView.findViewById(R.id.iv_magnetic_flue_left);
      if (ivMagneticFlueLeft == null) {
        break missingId;
      }

      missingId = "ivMagneticFlueRight";
      FrameLayout ivMagneticFlueRight = (FrameLayout) rootView.findViewById(R.id.iv_magnetic_flue_right);
      if (ivMagneticFlueRight == null) {
        break missingId;
      }

      missingId = "ivMagneticPointerLeft";
      ImageView ivMagneticPointerLeft = (ImageView) rootView.findViewById(R.id.iv_magnetic_pointer_left);
      if (ivMagneticPointerLeft == null) {
        break missingId;
      }

      missingId = "ivMagneticPointerRight";
      ImageView ivMagneticPointerRight = (ImageView) rootView.findViewById(R.id.iv_magnetic_pointer_right);
      if (ivMagneticPointerRight == null) {
        break missingId;
      }

      missingId = "ivMagneticRotateLeft";
      ImageView ivMagneticRotateLeft = (ImageView) rootView.findViewById(R.id.iv_magnetic_rotate_left);
      if (ivMagneticRotateLeft == null) {
        break missingId;
      }

      missingId = "ivMagneticRotateRight";
      ImageView ivMagneticRotateRight = (ImageView) rootView.findViewById(R.id.iv_magnetic_rotate_right);
      if (ivMagneticRotateRight == null) {
        break missingId;
      }

      missingId = "rectangleVolumeLeft";
      RectangleView rectangleVolumeLeft = (RectangleView) rootView.findViewById(R.id.rectangle_volume_left);
      if (rectangleVolumeLeft == null) {
        break missingId;
      }

      missingId = "rectangleVolumeRight";
      RectangleView rectangleVolumeRight = (RectangleView) rootView.findViewById(R.id.rectangle_volume_right);
      if (rectangleVolumeRight == null) {
        break missingId;
      }

      missingId = "tvLyricsMagnetic";
      LyricsMagneticView tvLyricsMagnetic = (LyricsMagneticView) rootView.findViewById(R.id.tv_Lyrics_Magnetic);
      if (tvLyricsMagnetic == null) {
        break missingId;
      }

      missingId = "tvMagneticTime";
      TextView tvMagneticTime = (TextView) rootView.findViewById(R.id.tv_magnetic_time);
      if (tvMagneticTime == null) {
        break missingId;
      }

      missingId = "tvSongSonger";
      DBTextView tvSongSonger = (DBTextView) rootView.findViewById(R.id.tv_song_songer);
      if (tvSongSonger == null) {
        break missingId;
      }

      missingId = "tvSongTitle";
      DBTextView tvSongTitle = (DBTextView) rootView.findViewById(R.id.tv_song_title);
      if (tvSongTitle == null) {
        break missingId;
      }

      missingId = "vsActiviytLyticMagnetic";
      // Works only before the stub is inflated; afterwards the stub is gone from the tree, so this
      // lookup returns null and throws, or finds another view with this id and fails the cast.
      ViewStub vsActiviytLyticMagnetic = (ViewStub) rootView.findViewById(R.id.vs_activiyt_lytic_magnetic);
      if (vsActiviytLyticMagnetic == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass, so a root that is not a FrameLayout
      // throws ClassCastException even when every child view exists.
      return new FragmentLyticMagneticBinding((FrameLayout) rootView,
          activityLyricScreenSaverWaveMwv, content, ivMagneticControlLeft,
          ivMagneticControlRight, ivMagneticFlimLeft, ivMagneticFlimRight, ivMagneticFlueLeft,
          ivMagneticFlueRight, ivMagneticPointerLeft, ivMagneticPointerRight, ivMagneticRotateLeft,
          ivMagneticRotateRight, rectangleVolumeLeft, rectangleVolumeRight, tvLyricsMagnetic,
          tvMagneticTime, tvSongSonger, tvSongTitle, vsActiviytLyticMagnetic);
    }
    // The name given is the field name, such as tvSongTitle, not the resource id name
    // tv_song_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
