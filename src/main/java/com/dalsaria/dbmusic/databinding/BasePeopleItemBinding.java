/*
 * Binds views whose layout is inflated directly into a caller-supplied parent, so that parent
 * serves as the root and the seven named views are looked up beneath it. inflate first adds the
 * layout's content to the parent and then calls bind on the parent. bind throws a
 * NullPointerException naming the first id it cannot find, and otherwise builds the binding
 * without casting the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.common.widget.MarqueeTextView;
import com.dalsaria.dbmusic.common.widget.XFocusedCircleBgView;
import com.dalsaria.dbmusic.common.widget.shadow.ShadowLayout;

public final class BasePeopleItemBinding implements ViewBinding {
  /**
   * A plain View, not a specific layout class, because the root is whatever parent inflate used or
   * view bind was given.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView basePeopleItemIconTv;

  @NonNull
  public final DBFrameLayouts basePeopleItemIconRl;

  @NonNull
  public final TextView basePeopleItemNameTv;

  @NonNull
  public final MarqueeTextView basePeopleItemSelectNameTv;

  @NonNull
  public final ShadowLayout basePeopleItemSelectNameRoot;

  @NonNull
  public final XFocusedCircleBgView focusedCircleBgIv;

  @NonNull
  public final View viewVideoItemSelectBgView;

  /**
   * Parameter order differs from field order (icon layout before icon view, shadow root before
   * marquee text), and it matches the order of the lookups in bind.
   */
  public BasePeopleItemBinding(@NonNull View rootView, @NonNull DBFrameLayouts basePeopleItemIconRl,
      @NonNull DBFrescoView basePeopleItemIconTv, @NonNull TextView basePeopleItemNameTv,
      @NonNull ShadowLayout basePeopleItemSelectNameRoot,
      @NonNull MarqueeTextView basePeopleItemSelectNameTv,
      @NonNull XFocusedCircleBgView focusedCircleBgIv, @NonNull View viewVideoItemSelectBgView) {
    this.rootView = rootView;
    this.basePeopleItemIconTv = basePeopleItemIconTv;
    this.basePeopleItemIconRl = basePeopleItemIconRl;
    this.basePeopleItemNameTv = basePeopleItemNameTv;
    this.basePeopleItemSelectNameTv = basePeopleItemSelectNameTv;
    this.basePeopleItemSelectNameRoot = basePeopleItemSelectNameRoot;
    this.focusedCircleBgIv = focusedCircleBgIv;
    this.viewVideoItemSelectBgView = viewVideoItemSelectBgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload and no attach flag, so the content always joins the given
   * parent.
   */
  @NonNull
  public static BasePeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent". Without a parent the content would stay detached,
    // and the bind(parent) call below would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated content to parent.
    // The returned view is ignored because bind works from parent.
    inflater.inflate(R.layout.base_people_item, parent);
    // Lookups start at parent, so other children it already holds are searched too, and a matching
    // id among them can be found instead of the new content.
    return bind(parent);
  }

  @NonNull
  public static BasePeopleItemBinding bind(@NonNull View rootView) {
    // Each failed lookup records the name of the missing view before leaving the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.base_people_item_icon_rl;
      DBFrameLayouts basePeopleItemIconRl = rootView.findViewById(id);
      if (basePeopleItemIconRl == null) {
        missingId = "basePeopleItemIconRl";
        break missingId;
      }

      id = R.id.base_people_item_icon_tv;
      DBFrescoView basePeopleItemIconTv = rootView.findViewById(id);
      if (basePeopleItemIconTv == null) {
        missingId = "basePeopleItemIconTv";
        break missingId;
      }

      id = R.id.base_people_item_name_tv;
      TextView basePeopleItemNameTv = rootView.findViewById(id);
      if (basePeopleItemNameTv == null) {
        missingId = "basePeopleItemNameTv";
        break missingId;
      }

      id = R.id.base_people_item_select_name_root;
      ShadowLayout basePeopleItemSelectNameRoot = rootView.findViewById(id);
      if (basePeopleItemSelectNameRoot == null) {
        missingId = "basePeopleItemSelectNameRoot";
        break missingId;
      }

      id = R.id.base_people_item_select_name_tv;
      MarqueeTextView basePeopleItemSelectNameTv = rootView.findViewById(id);
      if (basePeopleItemSelectNameTv == null) {
        missingId = "basePeopleItemSelectNameTv";
        break missingId;
      }

      id = R.id.focused_circle_bg_iv;
      XFocusedCircleBgView focusedCircleBgIv = rootView.findViewById(id);
      if (focusedCircleBgIv == null) {
        missingId = "focusedCircleBgIv";
        break missingId;
      }

      id = R.id.view_video_item_select_bg_view;
      View viewVideoItemSelectBgView = rootView.findViewById(id);
      if (viewVideoItemSelectBgView == null) {
        missingId = "viewVideoItemSelectBgView";
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new BasePeopleItemBinding(rootView, basePeopleItemIconRl, basePeopleItemIconTv,
          basePeopleItemNameTv, basePeopleItemSelectNameRoot, basePeopleItemSelectNameTv,
          focusedCircleBgIv, viewVideoItemSelectBgView);
    }
    // Reached only through a break. For example, a missing marquee text gives "Missing required
    // view with ID: basePeopleItemSelectNameTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
