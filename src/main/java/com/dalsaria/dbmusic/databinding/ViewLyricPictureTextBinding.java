/*
 * Binds a layout rooted at a DBLinearLayout to a DBFrameLayouts container and three text views,
 * the middle one a MarqueeTextView. The inflate overloads pass the layout's own root to bind. bind
 * resolves four IDs in order and throws, naming the first one it cannot find; otherwise it stores
 * them with the root in final fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.MarqueeTextView;

public final class ViewLyricPictureTextBinding implements ViewBinding {
  @NonNull
  public final DBLinearLayout rootView;

  @NonNull
  public final DBFrameLayouts viewLyricTextFlContent;

  @NonNull
  public final DBTextView viewLyricTextTv1;

  @NonNull
  public final MarqueeTextView viewLyricTextTv2;

  @NonNull
  public final DBTextView viewLyricTextTv3;

  /**
   * The field and ID names use the view_lyric_text prefix even though the layout resource is
   * view_lyric_picture_text, so searches for the layout name will not find these IDs.
   */
  public ViewLyricPictureTextBinding(@NonNull DBLinearLayout rootView,
      @NonNull DBFrameLayouts viewLyricTextFlContent, @NonNull DBTextView viewLyricTextTv1,
      @NonNull MarqueeTextView viewLyricTextTv2, @NonNull DBTextView viewLyricTextTv3) {
    this.rootView = rootView;
    this.viewLyricTextFlContent = viewLyricTextFlContent;
    this.viewLyricTextTv1 = viewLyricTextTv1;
    this.viewLyricTextTv2 = viewLyricTextTv2;
    this.viewLyricTextTv3 = viewLyricTextTv3;
  }

  @Override
  @NonNull
  public DBLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricPictureTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the returned DBLinearLayout is unattached and its layout_
    // attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricPictureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false so that the DBLinearLayout, not parent, reaches bind.
    // Attaching is done separately below and fails with a NullPointerException if the flag is true
    // and parent is null.
    View root = inflater.inflate(R.layout.view_lyric_picture_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricPictureTextBinding bind(@NonNull View rootView) {
    // Each missing child sets the name reported in the exception below.
    String missingId;
    // The content container is checked first, then text views 1, 2 and 3. If the container and
    // text view 3 are both missing, the message names only viewLyricTextFlContent.
    missing: {
      DBFrameLayouts viewLyricTextFlContent =
          (DBFrameLayouts) rootView.findViewById(R.id.view_lyric_text_fl_content);
      if (viewLyricTextFlContent == null) {
        missingId = "viewLyricTextFlContent";
        break missing;
      }

      DBTextView viewLyricTextTv1 = (DBTextView) rootView.findViewById(R.id.view_lyric_text_tv_1);
      if (viewLyricTextTv1 == null) {
        missingId = "viewLyricTextTv1";
        break missing;
      }

      // This ID must resolve to a MarqueeTextView. A plain TextView carrying it makes the cast
      // throw ClassCastException rather than report a missing view.
      MarqueeTextView viewLyricTextTv2 =
          (MarqueeTextView) rootView.findViewById(R.id.view_lyric_text_tv_2);
      if (viewLyricTextTv2 == null) {
        missingId = "viewLyricTextTv2";
        break missing;
      }

      DBTextView viewLyricTextTv3 = (DBTextView) rootView.findViewById(R.id.view_lyric_text_tv_3);
      if (viewLyricTextTv3 == null) {
        missingId = "viewLyricTextTv3";
        break missing;
      }

      // The root cast requires a DBLinearLayout. Passing any other root to bind fails here, even
      // after all four children were found.
      return new ViewLyricPictureTextBinding((DBLinearLayout) rootView, viewLyricTextFlContent,
          viewLyricTextTv1, viewLyricTextTv2, viewLyricTextTv3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
