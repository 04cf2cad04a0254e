/*
 * Holds typed references to the six required child views of the activity_listen_to layout, under a
 * ConstraintLayout root: a content frame, a background image, a play view, a lyrics view, a cover
 * pager and a view stub. inflate builds the hierarchy and calls bind. bind checks the children one
 * by one in a fixed order and either returns a complete holder or throws naming the first view it
 * could not find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.CustomViewPager;
import com.dalsaria.dbmusic.model.play.ui.ListenToWidthPlayView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricsBy2View;

public final class ActivityListenToBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DBFrescoView backgroundView;

  @NonNull
  public final ListenToWidthPlayView widthPlayView;

  @NonNull
  public final LyricsBy2View lyricsView;

  @NonNull
  public final CustomViewPager coverPager;

  /**
   * Refers to the stub itself; once the stub is inflated it removes itself from the hierarchy, so
   * this field does not point at the inflated content.
   */
  @NonNull
  public final ViewStub magneticStub;

  public ActivityListenToBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentFrame, @NonNull DBFrescoView backgroundView,
      @NonNull ListenToWidthPlayView widthPlayView, @NonNull LyricsBy2View lyricsView,
      @NonNull CustomViewPager coverPager, @NonNull ViewStub magneticStub) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.backgroundView = backgroundView;
    this.widthPlayView = widthPlayView;
    this.lyricsView = lyricsView;
    this.coverPager = coverPager;
    this.magneticStub = magneticStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityListenToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; when attachment is requested it happens through
    // addView, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_listen_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenToBinding bind(@NonNull View rootView) {
    // Name of the required view that was looked up last
    String missingId;
    // missingId is updated before each lookup, so a break carries the current name out of the
    // block; if the first four views are found and the cover pager is not, the message ends with
    // vpActivityListenToCover.
    missingId: {
      missingId = "flActivityListenToContent";
      FrameLayout contentFrame = rootView.findViewById(R.id.fl_activity_listen_to_content);
      if (contentFrame == null) {
        break missingId;
      }

      missingId = "fvActivityListenToBg";
      DBFrescoView backgroundView = rootView.findViewById(R.id.fv_activity_listen_to_bg);
      if (backgroundView == null) {
        break missingId;
      }

      missingId = "ltpActivityListenTo";
      ListenToWidthPlayView widthPlayView = rootView.findViewById(R.id.ltp_activity_listen_to);
      if (widthPlayView == null) {
        break missingId;
      }

      missingId = "lyvActivityListenTo";
      LyricsBy2View lyricsView = rootView.findViewById(R.id.lyv_activity_listen_to);
      if (lyricsView == null) {
        break missingId;
      }

      missingId = "vpActivityListenToCover";
      CustomViewPager coverPager = rootView.findViewById(R.id.vp_activity_listen_to_cover);
      if (coverPager == null) {
        break missingId;
      }

      missingId = "vsActiviytListenMagnetic";
      // findViewById's result is cast to the declared type on assignment, so a view of a different
      // class under this ID throws ClassCastException rather than breaking out.
      ViewStub magneticStub = rootView.findViewById(R.id.vs_activiyt_listen_magnetic);
      if (magneticStub == null) {
        break missingId;
      }

      return new ActivityListenToBinding((ConstraintLayout) rootView, contentFrame, backgroundView,
          widthPlayView, lyricsView, coverPager, magneticStub);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
