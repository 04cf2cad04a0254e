/*
 * Binds the fragment_transceiver layout, whose DBConstraintLayout root contains a logo ImageView,
 * a background FrameLayout, a DBView, a TransceiverTypeRecyclerView and an MViewPager. The inflate
 * overloads produce the tree and delegate to bind. bind resolves the five children by ID in
 * declaration order and hands them, with the cast root, to the constructor. A lookup that finds
 * nothing ends bind with an exception naming that field, so no partly filled binding is returned.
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
import com.dalsaria.dbmusic.business.widget.MViewPager;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.transceiver.view.TransceiverTypeRecyclerView;

public final class FragmentTransceiverBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Shares the R.id.fragment_choice_logo ID with FragmentSquareBinding; lookups are confined to
   * this binding's root, so the same ID in another layout is not found here.
   */
  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final FrameLayout fragmentTransceiverBg;

  @NonNull
  public final DBView fragmentTransceiverDb;

  @NonNull
  public final TransceiverTypeRecyclerView fragmentTransceiverRv;

  @NonNull
  public final MViewPager vpFragmentTransceiverContent;

  public FragmentTransceiverBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView fragmentChoiceLogo, @NonNull FrameLayout fragmentTransceiverBg,
      @NonNull DBView fragmentTransceiverDb,
      @NonNull TransceiverTypeRecyclerView fragmentTransceiverRv,
      @NonNull MViewPager vpFragmentTransceiverContent) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentTransceiverBg = fragmentTransceiverBg;
    this.fragmentTransceiverDb = fragmentTransceiverDb;
    this.fragmentTransceiverRv = fragmentTransceiverRv;
    this.vpFragmentTransceiverContent = vpFragmentTransceiverContent;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching, so the root's layout_ attributes
    // have no container to produce params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the returned view is the layout root, not parent;
    // bind depends on that root for its cast and its lookups.
    View root = inflater.inflate(R.layout.fragment_transceiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransceiverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID name.
    String id;
    missingId: {
      // With the first three views present but fragmentTransceiverRv absent, control breaks out at
      // its check and vpFragmentTransceiverContent is never looked up. The message then ends with
      // fragmentTransceiverRv.
      ImageView fragmentChoiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        id = "fragmentChoiceLogo";
        break missingId;
      }
      FrameLayout fragmentTransceiverBg = rootView.findViewById(R.id.fragment_transceiver_bg);
      if (fragmentTransceiverBg == null) {
        id = "fragmentTransceiverBg";
        break missingId;
      }
      DBView fragmentTransceiverDb = rootView.findViewById(R.id.fragment_transceiver_db);
      if (fragmentTransceiverDb == null) {
        id = "fragmentTransceiverDb";
        break missingId;
      }
      TransceiverTypeRecyclerView fragmentTransceiverRv = rootView.findViewById(R.id.fragment_transceiver_rv);
      if (fragmentTransceiverRv == null) {
        id = "fragmentTransceiverRv";
        break missingId;
      }
      MViewPager vpFragmentTransceiverContent = rootView.findViewById(R.id.vp_fragment_transceiver_content);
      if (vpFragmentTransceiverContent == null) {
        id = "vpFragmentTransceiverContent";
        break missingId;
      }
      return new FragmentTransceiverBinding((DBConstraintLayout) rootView, fragmentChoiceLogo,
          fragmentTransceiverBg, fragmentTransceiverDb, fragmentTransceiverRv,
          vpFragmentTransceiverContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
