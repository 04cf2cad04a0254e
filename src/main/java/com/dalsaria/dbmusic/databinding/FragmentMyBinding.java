/*
 * Holds direct references to the views of the fragment_my layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind can also be called directly on a tree inflated elsewhere. It finds each required child by
 * ID and builds the instance, and if any child is absent it throws instead of returning a partly
 * filled object. All references are final and set once, so an instance stays tied to the one view
 * tree it was bound from.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * bind casts the passed rootView to this type, so the layout's root element must be a
   * DBConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final ImageView choiceLogo;

  @NonNull
  public final MOvalView headPortrait;

  @NonNull
  public final DBView headPortraitView;

  @NonNull
  public final MSimpleInfoView historyPlay;

  @NonNull
  public final MBSimpleButton login;

  @NonNull
  public final MSimpleInfoView love;

  @NonNull
  public final MSimpleInfoView set;

  @NonNull
  public final MSimpleInfoView songList;

  @NonNull
  public final View userBg;

  @NonNull
  public final TextView userDescription;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userVip;

  @NonNull
  public final View userVipBg;

  @NonNull
  public final MBSimpleButton vip;

  @NonNull
  public final ImageView vipIcon1;

  @NonNull
  public final ImageView vipIcon2;

  @NonNull
  public final ImageView vipIcon3;

  @NonNull
  public final TextView vipRightsAndInterests;

  public FragmentMyBinding(@NonNull DBConstraintLayout root, @NonNull ImageView choiceLogo,
      @NonNull MOvalView headPortrait, @NonNull DBView headPortraitView,
      @NonNull MSimpleInfoView historyPlay, @NonNull MBSimpleButton login,
      @NonNull MSimpleInfoView love, @NonNull MSimpleInfoView set,
      @NonNull MSimpleInfoView songList, @NonNull View userBg, @NonNull TextView userDescription,
      @NonNull TextView userName, @NonNull ImageView userVip, @NonNull View userVipBg,
      @NonNull MBSimpleButton vip, @NonNull ImageView vipIcon1, @NonNull ImageView vipIcon2,
      @NonNull ImageView vipIcon3, @NonNull TextView vipRightsAndInterests) {
    this.root = root;
    this.choiceLogo = choiceLogo;
    this.headPortrait = headPortrait;
    this.headPortraitView = headPortraitView;
    this.historyPlay = historyPlay;
    this.login = login;
    this.love = love;
    this.set = set;
    this.songList = songList;
    this.userBg = userBg;
    this.userDescription = userDescription;
    this.userName = userName;
    this.userVip = userVip;
    this.userVipBg = userVipBg;
    this.vip = vip;
    this.vipIcon1 = vipIcon1;
    this.vipIcon2 = vipIcon2;
    this.vipIcon3 = vipIcon3;
    this.vipRightsAndInterests = vipRightsAndInterests;
  }

  /**
   * Returns the same object as the root field, typed as DBConstraintLayout rather than the plain
   * View the interface declares.
   */
  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, LayoutInflater has no container to turn the root element's layout
   * attributes into layout params, and the view is left unattached.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here, so parent only supplies layout params; attaching is done by addView
    // below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is absent the root is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and returns a binding holding all
   * of them; the first lookup that returns null stops the search.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Names the first required view that is not found.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw below. For example, if
    // only fragment_my_login is absent, the five lookups before it succeed, missingId becomes
    // "fragmentMyLogin", and the message reads "Missing required view with ID: fragmentMyLogin".
    missingId: {
      // missingId is set before each lookup, so on a break it already names the view that failed.
      missingId = "fragmentChoiceLogo";
      ImageView choiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (choiceLogo == null) {
        break missingId;
      }

      missingId = "fragmentMyHeadPortrait";
      MOvalView headPortrait = rootView.findViewById(R.id.fragment_my_head_portrait);
      if (headPortrait == null) {
        break missingId;
      }

      missingId = "fragmentMyHeadPortraitView";
      DBView headPortraitView = rootView.findViewById(R.id.fragment_my_head_portrait_view);
      if (headPortraitView == null) {
        break missingId;
      }

      missingId = "fragmentMyHistoryPlay";
      MSimpleInfoView historyPlay = rootView.findViewById(R.id.fragment_my_history_play);
      if (historyPlay == null) {
        break missingId;
      }

      missingId = "fragmentMyLogin";
      MBSimpleButton login = rootView.findViewById(R.id.fragment_my_login);
      if (login == null) {
        break missingId;
      }

      missingId = "fragmentMyLove";
      MSimpleInfoView love = rootView.findViewById(R.id.fragment_my_love);
      if (love == null) {
        break missingId;
      }

      missingId = "fragmentMySet";
      MSimpleInfoView set = rootView.findViewById(R.id.fragment_my_set);
      if (set == null) {
        break missingId;
      }

      missingId = "fragmentMySongList";
      MSimpleInfoView songList = rootView.findViewById(R.id.fragment_my_song_list);
      if (songList == null) {
        break missingId;
      }

      missingId = "fragmentMyUserBg";
      View userBg = rootView.findViewById(R.id.fragment_my_user_bg);
      if (userBg == null) {
        break missingId;
      }

      missingId = "fragmentMyUserDescription";
      TextView userDescription = rootView.findViewById(R.id.fragment_my_user_description);
      if (userDescription == null) {
        break missingId;
      }

      missingId = "fragmentMyUserName";
      TextView userName = rootView.findViewById(R.id.fragment_my_user_name);
      if (userName == null) {
        break missingId;
      }

      missingId = "fragmentMyUserVip";
      ImageView userVip = rootView.findViewById(R.id.fragment_my_user_vip);
      if (userVip == null) {
        break missingId;
      }

      missingId = "fragmentMyUserVipBg";
      View userVipBg = rootView.findViewById(R.id.fragment_my_user_vip_bg);
      if (userVipBg == null) {
        break missingId;
      }

      missingId = "fragmentMyVip";
      MBSimpleButton vip = rootView.findViewById(R.id.fragment_my_vip);
      if (vip == null) {
        break missingId;
      }

      missingId = "fragmentMyVipIcon1";
      ImageView vipIcon1 = rootView.findViewById(R.id.fragment_my_vip_icon1);
      if (vipIcon1 == null) {
        break missingId;
      }

      missingId = "fragmentMyVipIcon2";
      ImageView vipIcon2 = rootView.findViewById(R.id.fragment_my_vip_icon2);
      if (vipIcon2 == null) {
        break missingId;
      }

      missingId = "fragmentMyVipIcon3";
      ImageView vipIcon3 = rootView.findViewById(R.id.fragment_my_vip_icon3);
      if (vipIcon3 == null) {
        break missingId;
      }

      missingId = "fragmentMyVipRightsAndInterests";
      TextView vipRightsAndInterests = rootView.findViewById(R.id.fragment_my_vip_rights_and_interests);
      if (vipRightsAndInterests == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the root is not looked up but taken
      // from rootView by a cast.
      return new FragmentMyBinding((DBConstraintLayout) rootView, choiceLogo, headPortrait,
          headPortraitView, historyPlay, login, love, set, songList, userBg, userDescription,
          userName, userVip, userVipBg, vip, vipIcon1, vipIcon2, vipIcon3, vipRightsAndInterests);
    }
    // Throws NullPointerException rather than returning null, so callers never get a binding with
    // an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
