/*
 * Binds item_ktv_player_menu_title by inflating it directly into a caller-supplied parent and then
 * binding against that parent. The binding's root is therefore the container, not a view created
 * by this class. It has only one inflate form, which needs a parent. bind then finds the
 * horizontal list and the title text by ID, or throws a NullPointerException naming the first one
 * absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class ItemKtvPlayerMenuTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBHorizontalRecyclerView rvItemKtvPlayerMenuContent;

  @NonNull
  public final MTypefaceTextView tvItemKtvPlayerMenuTitle;

  public ItemKtvPlayerMenuTitleBinding(@NonNull View rootView,
      @NonNull DBHorizontalRecyclerView rvItemKtvPlayerMenuContent,
      @NonNull MTypefaceTextView tvItemKtvPlayerMenuTitle) {
    this.rootView = rootView;
    this.rvItemKtvPlayerMenuContent = rvItemKtvPlayerMenuContent;
    this.tvItemKtvPlayerMenuTitle = tvItemKtvPlayerMenuTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlayerMenuTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException carrying "parent". Without a
    // container, the two-argument inflate below would not attach anything to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument LayoutInflater.inflate attaches the inflated views
    // to parent. The return value is the parent itself, so it is not kept.
    inflater.inflate(R.layout.item_ktv_player_menu_title, parent);
    // Binding against the parent means its children are searched, including any it already held. A
    // view elsewhere in parent with a matching ID may be found first.
    return bind(parent);
  }

  @NonNull
  public static ItemKtvPlayerMenuTitleBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    missingId: {
      DBHorizontalRecyclerView rvItemKtvPlayerMenuContent = rootView.findViewById(R.id.rv_item_ktv_player_menu_content);
      if (rvItemKtvPlayerMenuContent == null) {
        missingId = "rvItemKtvPlayerMenuContent";
        break missingId;
      }

      MTypefaceTextView tvItemKtvPlayerMenuTitle = rootView.findViewById(R.id.tv_item_ktv_player_menu_title);
      if (tvItemKtvPlayerMenuTitle == null) {
        missingId = "tvItemKtvPlayerMenuTitle";
        break missingId;
      }

      // No cast is applied: the root is kept as a plain View, so any parent type is accepted here.
      return new ItemKtvPlayerMenuTitleBinding(rootView, rvItemKtvPlayerMenuContent,
          tvItemKtvPlayerMenuTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
