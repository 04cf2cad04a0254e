/*
 * Binds the view_home_banner_2 layout into a caller-supplied parent and exposes a Banner and two
 * DBFrescoView views. Only the parent-taking inflate exists, because the inflated views go
 * straight into the parent. The parent is then used as the binding's root. bind resolves the three
 * views in order and throws on the first that is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.banner.Banner;

public final class ViewHomeBanner2Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DBFrescoView mrvViewHomeBannerBg;

  @NonNull
  public final DBFrescoView viewBannerItemRight;

  public ViewHomeBanner2Binding(@NonNull View rootView, @NonNull Banner banner,
      @NonNull DBFrescoView mrvViewHomeBannerBg, @NonNull DBFrescoView viewBannerItemRight) {
    this.rootView = rootView;
    this.banner = banner;
    this.mrvViewHomeBannerBg = mrvViewHomeBannerBg;
    this.viewBannerItemRight = viewBannerItemRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root. A null parent fails here, with the
    // message "parent", before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent. That is
    // why bind is called on parent rather than on a returned child.
    inflater.inflate(R.layout.view_home_banner_2, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeBanner2Binding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception.
    String missingId;
    missingId: {
      missingId = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "mrvViewHomeBannerBg";
      DBFrescoView mrvViewHomeBannerBg = rootView.findViewById(R.id.mrv_view_home_banner_bg);
      if (mrvViewHomeBannerBg == null) {
        break missingId;
      }

      missingId = "viewBannerItemRight";
      DBFrescoView viewBannerItemRight = rootView.findViewById(R.id.view_banner_item_right);
      if (viewBannerItemRight == null) {
        break missingId;
      }

      // No cast is needed: the root is typed as a plain View, so any parent type is accepted as
      // the root.
      return new ViewHomeBanner2Binding(rootView, banner, mrvViewHomeBannerBg, viewBannerItemRight);
    }
    // The name in the message is the first absent view in the order banner, mrvViewHomeBannerBg,
    // viewBannerItemRight.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
