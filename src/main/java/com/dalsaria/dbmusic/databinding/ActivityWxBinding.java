/*
 * Gives typed access to the eleven child views of the activity_wx layout, whose root is a
 * DBConstraintLayout. The inflate overloads build the tree and defer to bind. bind resolves each
 * view by id in the same order as the fields and throws a NullPointerException naming the first
 * one it cannot find. Only when all eleven are found does it call the constructor, so a binding
 * from bind never holds a null view.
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
import com.dalsaria.dbmusic.common.widget.ChangeSpaceTextView;

public final class ActivityWxBinding implements ViewBinding {
  /**
   * Typed as DBConstraintLayout, so bind requires the inflated root to be exactly that class or a
   * subclass.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final DBFrameLayouts cons;

  @NonNull
  public final MTypefaceTextView localAreaNetTitle;

  @NonNull
  public final DBFrescoView localNetQrIv;

  @NonNull
  public final FrameLayout qrFrame;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MTypefaceTextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final MTypefaceTextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final ChangeSpaceTextView tvAreaNetUrl;

  public ActivityWxBinding(@NonNull DBConstraintLayout rootView, @NonNull TextView bottomTv,
      @NonNull DBFrameLayouts cons, @NonNull MTypefaceTextView localAreaNetTitle,
      @NonNull DBFrescoView localNetQrIv, @NonNull FrameLayout qrFrame, @NonNull TextView textView,
      @NonNull MTypefaceTextView tv1, @NonNull TextView tv2, @NonNull MTypefaceTextView tv4,
      @NonNull TextView tv5, @NonNull ChangeSpaceTextView tvAreaNetUrl) {
    this.rootView = rootView;
    this.bottomTv = bottomTv;
    this.cons = cons;
    this.localAreaNetTitle = localAreaNetTitle;
    this.localNetQrIv = localNetQrIv;
    this.qrFrame = qrFrame;
    this.textView = textView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAreaNetUrl = tvAreaNetUrl;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the returned root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the addView below does the attaching. A
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBinding bind(@NonNull View rootView) {
    // Each failed lookup records the name of the missing view before leaving the block.
    int id;
    String missingId;
    missingId: {
      // The order of these checks decides which id is named when more than one view is missing.
      id = R.id.bottom_tv;
      TextView bottomTv = rootView.findViewById(id);
      if (bottomTv == null) {
        missingId = "bottomTv";
        break missingId;
      }

      id = R.id.cons;
      DBFrameLayouts cons = rootView.findViewById(id);
      if (cons == null) {
        missingId = "cons";
        break missingId;
      }

      id = R.id.local_area_net_title;
      MTypefaceTextView localAreaNetTitle = rootView.findViewById(id);
      if (localAreaNetTitle == null) {
        missingId = "localAreaNetTitle";
        break missingId;
      }

      id = R.id.local_net_qr_iv;
      DBFrescoView localNetQrIv = rootView.findViewById(id);
      if (localNetQrIv == null) {
        missingId = "localNetQrIv";
        break missingId;
      }

      id = R.id.qr_frame;
      FrameLayout qrFrame = rootView.findViewById(id);
      if (qrFrame == null) {
        missingId = "qrFrame";
        break missingId;
      }

      // Both the id and the reported name are textView.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        missingId = "textView";
        break missingId;
      }

      id = R.id.tv1;
      MTypefaceTextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        missingId = "tv1";
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        missingId = "tv2";
        break missingId;
      }

      id = R.id.tv4;
      MTypefaceTextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        missingId = "tv4";
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        missingId = "tv5";
        break missingId;
      }

      id = R.id.tv_area_net_url;
      ChangeSpaceTextView tvAreaNetUrl = rootView.findViewById(id);
      if (tvAreaNetUrl == null) {
        missingId = "tvAreaNetUrl";
        break missingId;
      }

      // The cast runs only after every lookup succeeded; a root of another class throws
      // ClassCastException here.
      return new ActivityWxBinding((DBConstraintLayout) rootView, bottomTv, cons, localAreaNetTitle,
          localNetQrIv, qrFrame, textView, tv1, tv2, tv4, tv5, tvAreaNetUrl);
    }
    // Reached only via a break. For instance, a layout lacking tv_area_net_url yields "Missing
    // required view with ID: tvAreaNetUrl".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
