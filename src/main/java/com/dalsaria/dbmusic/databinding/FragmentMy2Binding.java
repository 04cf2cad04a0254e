/*
 * Gives typed access to the views of the fragment_my2 layout, whose root must be a
 * DBConstraintLayout. The inflate overloads build the layout and pass the root to bind, which
 * looks up eighteen child views by id in the order of the fields, throws at the first it cannot
 * find with that field's name, and otherwise passes them with the root to the constructor. Getting
 * a binding any other way than through bind skips those checks, since the constructor only stores
 * what it receives.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

public final class FragmentMy2Binding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Several fields share a type: four MSimpleInfoView, three MBSimpleButton, three ImageView, two
   * DBView, two DBTextView and two TextView. Within each type they are told apart only by id, so
   * ids exchanged in the layout would pass every cast and silently swap which view a field refers
   * to.
   */
  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final MOvalView fragmentMyHeadPortrait;

  @NonNull
  public final DBView fragmentMyHeadPortraitView;

  @NonNull
  public final MSimpleInfoView fragmentMyHistoryPlay;

  @NonNull
  public final MBSimpleButton fragmentMyLogin;

  @NonNull
  public final MSimpleInfoView fragmentMyLove;

  @NonNull
  public final MSimpleInfoView fragmentMySet;

  @NonNull
  public final MSimpleInfoView fragmentMySongList;

  @NonNull
  public final DBView fragmentMyUserBg;

  @NonNull
  public final TextView fragmentMyUserDescription;

  /**
   * A ConstraintLayout Group draws nothing; it applies its visibility to every view it references,
   * so changing this field's visibility shows or hides those views together.
   */
  @NonNull
  public final Group fragmentMyUserGroup;

  @NonNull
  public final TextView fragmentMyUserName;

  @NonNull
  public final ImageView fragmentMyUserVipBg;

  @NonNull
  public final ImageView fragmentMyUserVipKtvBg;

  @NonNull
  public final DBTextView fragmentMyUserVipKtvDesc;

  @NonNull
  public final DBTextView fragmentMyUserVipMusicDesc;

  @NonNull
  public final MBSimpleButton fragmentMyVip;

  @NonNull
  public final MBSimpleButton fragmentMyVipKtv;

  /**
   * Stores the nineteen references as given without checking them; the NonNull promise on the
   * fields holds only for bindings made by bind.
   */
  public FragmentMy2Binding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView fragmentChoiceLogo, @NonNull MOvalView fragmentMyHeadPortrait,
      @NonNull DBView fragmentMyHeadPortraitView,
      @NonNull MSimpleInfoView fragmentMyHistoryPlay, @NonNull MBSimpleButton fragmentMyLogin,
      @NonNull MSimpleInfoView fragmentMyLove, @NonNull MSimpleInfoView fragmentMySet,
      @NonNull MSimpleInfoView fragmentMySongList, @NonNull DBView fragmentMyUserBg,
      @NonNull TextView fragmentMyUserDescription, @NonNull Group fragmentMyUserGroup,
      @NonNull TextView fragmentMyUserName, @NonNull ImageView fragmentMyUserVipBg,
      @NonNull ImageView fragmentMyUserVipKtvBg,
      @NonNull DBTextView fragmentMyUserVipKtvDesc,
      @NonNull DBTextView fragmentMyUserVipMusicDesc, @NonNull MBSimpleButton fragmentMyVip,
      @NonNull MBSimpleButton fragmentMyVipKtv) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentMyHeadPortrait = fragmentMyHeadPortrait;
    this.fragmentMyHeadPortraitView = fragmentMyHeadPortraitView;
    this.fragmentMyHistoryPlay = fragmentMyHistoryPlay;
    this.fragmentMyLogin = fragmentMyLogin;
    this.fragmentMyLove = fragmentMyLove;
    this.fragmentMySet = fragmentMySet;
    this.fragmentMySongList = fragmentMySongList;
    this.fragmentMyUserBg = fragmentMyUserBg;
    this.fragmentMyUserDescription = fragmentMyUserDescription;
    this.fragmentMyUserGroup = fragmentMyUserGroup;
    this.fragmentMyUserName = fragmentMyUserName;
    this.fragmentMyUserVipBg = fragmentMyUserVipBg;
    this.fragmentMyUserVipKtvBg = fragmentMyUserVipKtvBg;
    this.fragmentMyUserVipKtvDesc = fragmentMyUserVipKtvDesc;
    this.fragmentMyUserVipMusicDesc = fragmentMyUserVipMusicDesc;
    this.fragmentMyVip = fragmentMyVip;
    this.fragmentMyVipKtv = fragmentMyVipKtv;
  }

  /**
   * Returns the root typed as DBConstraintLayout, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMy2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root is left unattached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than parent; a non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_my2, parent, false);
    // parent must be non-null here, since addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMy2Binding bind(@NonNull View rootView) {
    // Updated just before each lookup to the field name being sought, so when a check breaks out
    // it still names the view that was missing.
    String missingId;
    // Each failed check breaks out of this labeled block to the throw, while success returns from
    // inside. Lookups stop at the first miss: without fragmentMyLove, the message names
    // fragmentMyLove and the twelve lookups after it are never made.
    missingId: {
      missingId = "fragmentChoiceLogo";
      // findViewById searches rootView and its descendants, including rootView itself; a match of
      // the wrong type throws ClassCastException here instead of being reported as missing.
      ImageView fragmentChoiceLogo = (ImageView) rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        break missingId;
      }

      missingId = "fragmentMyHeadPortrait";
      MOvalView fragmentMyHeadPortrait = (MOvalView) rootView.findViewById(R.id.fragment_my_head_portrait);
      if (fragmentMyHeadPortrait == null) {
        break missingId;
      }

      missingId = "fragmentMyHeadPortraitView";
      DBView fragmentMyHeadPortraitView = (DBView) rootView.findViewById(R.id.fragment_my_head_portrait_view);
      if (fragmentMyHeadPortraitView == null) {
        break missingId;
      }

      missingId = "fragmentMyHistoryPlay";
      MSimpleInfoView fragmentMyHistoryPlay = (MSimpleInfoView) rootView.findViewById(R.id.fragment_my_history_play);
      if (fragmentMyHistoryPlay == null) {
        break missingId;
      }

      missingId = "fragmentMyLogin";
      MBSimpleButton fragmentMyLogin = (MBSimpleButton) rootView.findViewById(R.id.fragment_my_login);
      if (fragmentMyLogin == null) {
        break missingId;
      }

      missingId = "fragmentMyLove";
      MSimpleInfoView fragmentMyLove = (MSimpleInfoView) rootView.findViewById(R.id.fragment_my_love);
      if (fragmentMyLove == null) {
        break missingId;
      }

      missingId = "fragmentMySet";
      MSimpleInfoView fragmentMySet = (MSimpleInfoView) rootView.findViewById(R.id.fragment_my_set);
      if (fragmentMySet == null) {
        break missingId;
      }

      missingId = "fragmentMySongList";
      MSimpleInfoView fragmentMySongList = (MSimpleInfoView) rootView.findViewById(R.id.fragment_my_song_list);
      if (fragmentMySongList == null) {
        break missingId;
      }

      missingId = "fragmentMyUserBg";
      DBView fragmentMyUserBg = (DBView) rootView.findViewById(R.id.fragment_my_user_bg);
      if (fragmentMyUserBg == null) {
        break missingId;
      }

      missingId = "fragmentMyUserDescription";
      TextView fragmentMyUserDescription = (TextView) rootView.findViewById(R.id.fragment_my_user_description);
      if (fragmentMyUserDescription == null) {
        break missingId;
      }

      missingId = "fragmentMyUserGroup";
      // The Group is required like any other view, so a layout without it fails here even though
      // it only refers to other views.
      Group fragmentMyUserGroup = (Group) rootView.findViewById(R.id.fragment_my_user_group);
      if (fragmentMyUserGroup == null) {
        break missingId;
      }

      missingId = "fragmentMyUserName";
      TextView fragmentMyUserName = (TextView) rootView.findViewById(R.id.fragment_my_user_name);
      if (fragmentMyUserName == null) {
        break missingId;
      }

      missingId = "fragmentMyUserVipBg";
      ImageView fragmentMyUserVipBg = (ImageView) rootView.findViewById(R.id.fragment_my_user_vip_bg);
      if (fragmentMyUserVipBg == null) {
        break missingId;
      }

      missingId = "fragmentMyUserVipKtvBg";
      ImageView fragmentMyUserVipKtvBg = (ImageView) rootView.findViewById(R.id.fragment_my_user_vip_ktv_bg);
      if (fragmentMyUserVipKtvBg == null) {
        break missingId;
      }

      missingId = "fragmentMyUserVipKtvDesc";
      DBTextView fragmentMyUserVipKtvDesc = (DBTextView) rootView.findViewById(R.id.fragment_my_user_vip_ktv_desc);
      if (fragmentMyUserVipKtvDesc == null) {
        break missingId;
      }

      missingId = "fragmentMyUserVipMusicDesc";
      DBTextView fragmentMyUserVipMusicDesc = (DBTextView) rootView.findViewById(R.id.fragment_my_user_vip_music_desc);
      if (fragmentMyUserVipMusicDesc == null) {
        break missingId;
      }

      missingId = "fragmentMyVip";
      MBSimpleButton fragmentMyVip = (MBSimpleButton) rootView.findViewById(R.id.fragment_my_vip);
      if (fragmentMyVip == null) {
        break missingId;
      }

      missingId = "fragmentMyVipKtv";
      MBSimpleButton fragmentMyVipKtv = (MBSimpleButton) rootView.findViewById(R.id.fragment_my_vip_ktv);
      if (fragmentMyVipKtv == null) {
        break missingId;
      }

      // The root is cast to DBConstraintLayout only at this point, after all eighteen lookups
      // pass, so a root of another type throws ClassCastException here.
      return new FragmentMy2Binding((DBConstraintLayout) rootView, fragmentChoiceLogo,
          fragmentMyHeadPortrait, fragmentMyHeadPortraitView, fragmentMyHistoryPlay,
          fragmentMyLogin, fragmentMyLove, fragmentMySet, fragmentMySongList, fragmentMyUserBg,
          fragmentMyUserDescription, fragmentMyUserGroup, fragmentMyUserName, fragmentMyUserVipBg,
          fragmentMyUserVipKtvBg, fragmentMyUserVipKtvDesc, fragmentMyUserVipMusicDesc,
          fragmentMyVip, fragmentMyVipKtv);
    }
    // Reached only through a break; the message uses the field name, for example Missing required
    // view with ID: fragmentMyVipKtv, not the resource id name fragment_my_vip_ktv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
