/*
 * Binds layout_cover_mv_error2, a FrameLayout holding two text views, a content FrameLayout and
 * two MBSimpleButton views. Either inflate overload produces the tree and hands its root to bind.
 * bind finds the five children in a fixed order and reports the first missing one by name through
 * a NullPointerException. When all are present, it casts the root to FrameLayout.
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

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class LayoutCoverMvError2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * errorLogButton and errorRetryButton share the MBSimpleButton type and are told apart only by
   * their IDs, layout_error_log_bt and layout_error_retry_bt.
   */
  @NonNull
  public final MBSimpleButton errorLogButton;

  @NonNull
  public final MBSimpleButton errorRetryButton;

  @NonNull
  public final TextView nameTextView;

  public LayoutCoverMvError2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView codeTextView, @NonNull FrameLayout contentLayout,
      @NonNull MBSimpleButton errorLogButton, @NonNull MBSimpleButton errorRetryButton,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.codeTextView = codeTextView;
    this.contentLayout = contentLayout;
    this.errorLogButton = errorLogButton;
    this.errorRetryButton = errorRetryButton;
    this.nameTextView = nameTextView;
  }

  @NonNull
  public static LayoutCoverMvError2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into LayoutParams, and the
    // caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoverMvError2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build LayoutParams here. Attaching, which needs a non-null parent, is
    // done below by addView so that bind gets the inflated root.
    View root = inflater.inflate(R.layout.layout_cover_mv_error2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoverMvError2Binding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by name.
    String missingName;
    // Order matters for the message: if layout_code_tv and layout_name_tv are both absent, the
    // error names layoutCodeTv.
    missingId: {
      TextView codeTextView = (TextView) rootView.findViewById(R.id.layout_code_tv);
      if (codeTextView == null) {
        missingName = "layoutCodeTv";
        break missingId;
      }

      FrameLayout contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_content);
      if (contentLayout == null) {
        missingName = "layoutContent";
        break missingId;
      }

      MBSimpleButton errorLogButton = (MBSimpleButton) rootView.findViewById(R.id.layout_error_log_bt);
      if (errorLogButton == null) {
        missingName = "layoutErrorLogBt";
        break missingId;
      }

      MBSimpleButton errorRetryButton = (MBSimpleButton) rootView.findViewById(R.id.layout_error_retry_bt);
      if (errorRetryButton == null) {
        missingName = "layoutErrorRetryBt";
        break missingId;
      }

      TextView nameTextView = (TextView) rootView.findViewById(R.id.layout_name_tv);
      if (nameTextView == null) {
        missingName = "layoutNameTv";
        break missingId;
      }

      // The root cast runs last, so a root that is not a FrameLayout fails with ClassCastException
      // only after all children were found.
      return new LayoutCoverMvError2Binding((FrameLayout) rootView, codeTextView, contentLayout,
          errorLogButton, errorRetryButton, nameTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
