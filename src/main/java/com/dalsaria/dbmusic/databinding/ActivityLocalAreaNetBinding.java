/*
 * Holds typed references to the eleven required child views of the activity_local_area_net layout,
 * beneath a DBConstraintLayout root, among them a QR image and its frame, a title, a URL text and
 * several labels. inflate creates the hierarchy detached, adds it to the parent only on request
 * and passes the root to bind. bind looks the children up in a fixed order and stops at the first
 * one absent, throwing with that view's name; otherwise it returns a holder in which every field
 * is set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class ActivityLocalAreaNetBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final DBFrameLayouts contentLayouts;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final DBFrescoView qrImage;

  @NonNull
  public final FrameLayout qrFrame;

  /**
   * Bound to the view whose ID is textView, and contentLayouts to the one whose ID is cons.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final MTypefaceTextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Bound to R.id.tv4, and fourthLabel to R.id.tv5; the layout IDs skip tv3, so the ordinal field
   * names do not match the ID numbers.
   */
  @NonNull
  public final MTypefaceTextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final MTypefaceTextView urlText;

  public ActivityLocalAreaNetBinding(@NonNull DBConstraintLayout root,
      @NonNull TextView bottomText, @NonNull DBFrameLayouts contentLayouts,
      @NonNull MTypefaceTextView titleText, @NonNull DBFrescoView qrImage,
      @NonNull FrameLayout qrFrame, @NonNull TextView hintText,
      @NonNull MTypefaceTextView firstLabel, @NonNull TextView secondLabel,
      @NonNull MTypefaceTextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull MTypefaceTextView urlText) {
    this.root = root;
    this.bottomText = bottomText;
    this.contentLayouts = contentLayouts;
    this.titleText = titleText;
    this.qrImage = qrImage;
    this.qrFrame = qrFrame;
    this.hintText = hintText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLocalAreaNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAreaNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_local_area_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAreaNetBinding bind(@NonNull View rootView) {
    // Name of the required view that was looked up last
    String missingId;
    // Each step records the name before searching, so the exception names the first missing view:
    // if the first five views are found and textView is absent, the message ends with textView.
    missingId: {
      missingId = "bottomTv";
      TextView bottomText = rootView.findViewById(R.id.bottom_tv);
      if (bottomText == null) {
        break missingId;
      }

      missingId = "cons";
      DBFrameLayouts contentLayouts = rootView.findViewById(R.id.cons);
      if (contentLayouts == null) {
        break missingId;
      }

      missingId = "localAreaNetTitle";
      MTypefaceTextView titleText = rootView.findViewById(R.id.local_area_net_title);
      if (titleText == null) {
        break missingId;
      }

      missingId = "localNetQrIv";
      DBFrescoView qrImage = rootView.findViewById(R.id.local_net_qr_iv);
      if (qrImage == null) {
        break missingId;
      }

      missingId = "qrFrame";
      FrameLayout qrFrame = rootView.findViewById(R.id.qr_frame);
      if (qrFrame == null) {
        break missingId;
      }

      missingId = "textView";
      TextView hintText = rootView.findViewById(R.id.textView);
      if (hintText == null) {
        break missingId;
      }

      missingId = "tv1";
      // A plain TextView under this ID would throw ClassCastException at this assignment instead
      // of breaking out with tv1.
      MTypefaceTextView firstLabel = rootView.findViewById(R.id.tv1);
      if (firstLabel == null) {
        break missingId;
      }

      missingId = "tv2";
      TextView secondLabel = rootView.findViewById(R.id.tv2);
      if (secondLabel == null) {
        break missingId;
      }

      missingId = "tv4";
      MTypefaceTextView thirdLabel = rootView.findViewById(R.id.tv4);
      if (thirdLabel == null) {
        break missingId;
      }

      missingId = "tv5";
      TextView fourthLabel = rootView.findViewById(R.id.tv5);
      if (fourthLabel == null) {
        break missingId;
      }

      missingId = "tvAreaNetUrl";
      MTypefaceTextView urlText = rootView.findViewById(R.id.tv_area_net_url);
      if (urlText == null) {
        break missingId;
      }

      // All eleven lookups have succeeded here; the root is cast to DBConstraintLayout, which
      // fails with ClassCastException for any other root type.
      return new ActivityLocalAreaNetBinding((DBConstraintLayout) rootView, bottomText,
          contentLayouts, titleText, qrImage, qrFrame, hintText, firstLabel, secondLabel,
          thirdLabel, fourthLabel, urlText);
    }
    // Reached only via a break; missingId then holds the ID name, not the field name, for example
    // tv4 when thirdLabel is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
