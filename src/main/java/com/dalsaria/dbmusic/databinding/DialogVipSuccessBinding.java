/*
 * Binds the dialog_vip_success layout, whose root is a FrameLayout, to a title text view and a
 * content view found by ID. inflate builds the tree and hands its root to bind. bind looks up the
 * title first and the content second, and throws a NullPointerException naming the first one
 * absent.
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

public final class DialogVipSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final TextView title;

  /**
   * Parameter order is title then content, unlike the field order. bind passes them in this order.
   */
  public DialogVipSuccessBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull View content) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.dialog_vip_success_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "dialogVipSuccessTitle";
        break missingId;
      }

      // Searched only after the title is found, so when both are absent the message names
      // dialogVipSuccessTitle.
      id = R.id.view_item_song_list_menu_component_content;
      View content = rootView.findViewById(id);
      if (content == null) {
        missingId = "viewItemSongListMenuComponentContent";
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException after both
      // lookups succeed.
      return new DialogVipSuccessBinding((FrameLayout) rootView, title, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
