/*
 * Binds the fragment_square layout, whose DBConstraintLayout root holds a logo ImageView, two
 * FrameLayouts, a DBInterceptKeyVerticalRecyclerView, a DBLinearLayout, a DBImageView, an
 * MTypefaceTextView, a DBView and a SquareTypeRecyclerView. inflate creates the layout and passes
 * its root to bind. bind resolves the nine child views by ID in a fixed order and either
 * constructs the binding or throws. getRoot returns the same DBConstraintLayout that bind cast, so
 * callers can add it to a container directly.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.square.ui.view.SquareTypeRecyclerView;

public final class FragmentSquareBinding implements ViewBinding {
  /**
   * Typed as DBConstraintLayout rather than View, which is why bind requires the root to be that
   * class.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Looked up through R.id.fragment_choice_logo, an ID that FragmentTransceiverBinding also
   * resolves; each binding searches only under its own root, so the two do not clash.
   */
  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final FrameLayout fragmentSquareBgFl;

  @NonNull
  public final FrameLayout fragmentSquareListContent;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView fragmentSquareListRv;

  @NonNull
  public final DBLinearLayout fragmentSquareTopAllBg;

  @NonNull
  public final DBImageView fragmentSquareTopAllIv;

  @NonNull
  public final MTypefaceTextView fragmentSquareTopAllTv;

  @NonNull
  public final DBView fragmentSquareTopDb;

  @NonNull
  public final SquareTypeRecyclerView fragmentSquareTopRv;

  /**
   * Takes the root plus nine children in the same order bind resolves them; it only assigns and
   * does not verify that the views share one hierarchy.
   */
  public FragmentSquareBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView fragmentChoiceLogo, @NonNull FrameLayout fragmentSquareBgFl,
      @NonNull FrameLayout fragmentSquareListContent,
      @NonNull DBInterceptKeyVerticalRecyclerView fragmentSquareListRv,
      @NonNull DBLinearLayout fragmentSquareTopAllBg, @NonNull DBImageView fragmentSquareTopAllIv,
      @NonNull MTypefaceTextView fragmentSquareTopAllTv, @NonNull DBView fragmentSquareTopDb,
      @NonNull SquareTypeRecyclerView fragmentSquareTopRv) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentSquareBgFl = fragmentSquareBgFl;
    this.fragmentSquareListContent = fragmentSquareListContent;
    this.fragmentSquareListRv = fragmentSquareListRv;
    this.fragmentSquareTopAllBg = fragmentSquareTopAllBg;
    this.fragmentSquareTopAllIv = fragmentSquareTopAllIv;
    this.fragmentSquareTopAllTv = fragmentSquareTopAllTv;
    this.fragmentSquareTopDb = fragmentSquareTopDb;
    this.fragmentSquareTopRv = fragmentSquareTopRv;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to produce layout params
    // from; callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done below. This way bind runs on the
    // layout root rather than on parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID name.
    String id;
    missingId: {
      // Each findViewById searches the root's subtree. The first null sets id to the field name
      // and skips all later lookups, so a layout lacking both fragmentSquareTopAllTv and
      // fragmentSquareTopRv reports only fragmentSquareTopAllTv.
      ImageView fragmentChoiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        id = "fragmentChoiceLogo";
        break missingId;
      }
      FrameLayout fragmentSquareBgFl = rootView.findViewById(R.id.fragment_square_bg_fl);
      if (fragmentSquareBgFl == null) {
        id = "fragmentSquareBgFl";
        break missingId;
      }
      FrameLayout fragmentSquareListContent = rootView.findViewById(R.id.fragment_square_list_content);
      if (fragmentSquareListContent == null) {
        id = "fragmentSquareListContent";
        break missingId;
      }
      DBInterceptKeyVerticalRecyclerView fragmentSquareListRv = rootView.findViewById(R.id.fragment_square_list_rv);
      if (fragmentSquareListRv == null) {
        id = "fragmentSquareListRv";
        break missingId;
      }
      DBLinearLayout fragmentSquareTopAllBg = rootView.findViewById(R.id.fragment_square_top_all_bg);
      if (fragmentSquareTopAllBg == null) {
        id = "fragmentSquareTopAllBg";
        break missingId;
      }
      DBImageView fragmentSquareTopAllIv = rootView.findViewById(R.id.fragment_square_top_all_iv);
      if (fragmentSquareTopAllIv == null) {
        id = "fragmentSquareTopAllIv";
        break missingId;
      }
      MTypefaceTextView fragmentSquareTopAllTv = rootView.findViewById(R.id.fragment_square_top_all_tv);
      if (fragmentSquareTopAllTv == null) {
        id = "fragmentSquareTopAllTv";
        break missingId;
      }
      DBView fragmentSquareTopDb = rootView.findViewById(R.id.fragment_square_top_db);
      if (fragmentSquareTopDb == null) {
        id = "fragmentSquareTopDb";
        break missingId;
      }
      SquareTypeRecyclerView fragmentSquareTopRv = rootView.findViewById(R.id.fragment_square_top_rv);
      if (fragmentSquareTopRv == null) {
        id = "fragmentSquareTopRv";
        break missingId;
      }
      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a DBConstraintLayout.
      return new FragmentSquareBinding((DBConstraintLayout) rootView, fragmentChoiceLogo,
          fragmentSquareBgFl, fragmentSquareListContent, fragmentSquareListRv,
          fragmentSquareTopAllBg, fragmentSquareTopAllIv, fragmentSquareTopAllTv, fragmentSquareTopDb,
          fragmentSquareTopRv);
    }
    // Only the break paths arrive here, each having assigned id, so the message names exactly one
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
