/*
 * Holds typed references to the activity_html layout: the root ConstraintLayout, a
 * ConstraintLayout found by ID, and a WebView. inflate inflates the layout and hands the root to
 * bind. bind looks up both children in order and, if either is missing, throws naming the first
 * one absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ActivityHtmlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout htmlRootView;

  @NonNull
  public final WebView webView;

  public ActivityHtmlBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout htmlRootView, @NonNull WebView webView) {
    this.root = root;
    this.htmlRootView = htmlRootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlBinding bind(@NonNull View rootView) {
    // Name of the required view that was looked up last
    String missingId;
    missingId: {
      missingId = "activityHtmlRootView";
      // findViewById also tests the view it is called on, so htmlRootView is the same object as
      // root when the root itself carries this ID.
      ConstraintLayout htmlRootView = rootView.findViewById(R.id.activity_html_root_view);
      if (htmlRootView == null) {
        break missingId;
      }

      missingId = "activityHtmlWebView";
      WebView webView = rootView.findViewById(R.id.activity_html_webView);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityHtmlBinding((ConstraintLayout) rootView, htmlRootView, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
