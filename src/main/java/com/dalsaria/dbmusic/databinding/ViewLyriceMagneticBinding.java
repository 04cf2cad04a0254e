/*
 * Wraps the view_lyrice_magnetic layout (a LinearLayout root holding a FrameLayout, three
 * TextViews and a MarqueeTextView) in an object whose final fields give direct access to those
 * views. Both inflate overloads end in bind, which checks each child id in a fixed order before
 * the constructor stores them, so a constructed binding never holds a null view. A missing id
 * stops the lookups at that view and throws, so no partial binding is returned.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MarqueeTextView;

public final class ViewLyriceMagneticBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout ffLyricContent;

  @NonNull
  public final TextView tvLyric1;

  @NonNull
  public final TextView tvLyric2;

  @NonNull
  public final MarqueeTextView tvLyric3;

  @NonNull
  public final TextView tvLyric4;

  public ViewLyriceMagneticBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ffLyricContent, @NonNull TextView tvLyric1,
      @NonNull TextView tvLyric2, @NonNull MarqueeTextView tvLyric3, @NonNull TextView tvLyric4) {
    this.rootView = rootView;
    this.ffLyricContent = ffLyricContent;
    this.tvLyric1 = tvLyric1;
    this.tvLyric2 = tvLyric2;
    this.tvLyric3 = tvLyric3;
    this.tvLyric4 = tvLyric4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyriceMagneticBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyriceMagneticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params, addView below
    // does the attaching, and root stays the inflated LinearLayout rather than the parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_lyrice_magnetic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyriceMagneticBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "ffLyricContent";
      FrameLayout ffLyricContent = rootView.findViewById(R.id.ff_lyric_content);
      if (ffLyricContent == null) {
        break missingId;
      }

      missingId = "tvLyric1";
      TextView tvLyric1 = rootView.findViewById(R.id.tv_lyric_1);
      if (tvLyric1 == null) {
        break missingId;
      }

      missingId = "tvLyric2";
      TextView tvLyric2 = rootView.findViewById(R.id.tv_lyric_2);
      if (tvLyric2 == null) {
        break missingId;
      }

      missingId = "tvLyric3";
      MarqueeTextView tvLyric3 = rootView.findViewById(R.id.tv_lyric_3);
      if (tvLyric3 == null) {
        break missingId;
      }

      missingId = "tvLyric4";
      TextView tvLyric4 = rootView.findViewById(R.id.tv_lyric_4);
      if (tvLyric4 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root throws
      // ClassCastException.
      return new ViewLyriceMagneticBinding((LinearLayout) rootView, ffLyricContent, tvLyric1,
          tvLyric2, tvLyric3, tvLyric4);
    }
    // Reached only through a break. For example, if tv_lyric_2 is absent, the message ends in
    // tvLyric2, and tv_lyric_3 and tv_lyric_4 are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
