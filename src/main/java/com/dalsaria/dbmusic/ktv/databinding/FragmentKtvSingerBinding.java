/*
 * Binds the fragment_ktv_singer layout, whose root is a DBConstraintLayout, to eight required
 * children: a logo, background frames, a singer list, a singer type list, an alphabet list, a view
 * and a focus view. inflate creates the tree and defers to bind. bind looks up every child by ID
 * in a fixed order and either builds the binding from all eight or throws a NullPointerException
 * naming the first one absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.ktv.ui.singer.view.SingerTypeRecyclerView;

public final class FragmentKtvSingerBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final DBFrameLayouts fragmentSingerBg;

  @NonNull
  public final FrameLayout fragmentSingerListBg;

  @NonNull
  public final DBVerticalRecyclerView fragmentSingerListRv;

  @NonNull
  public final SingerTypeRecyclerView fragmentSingerRv;

  @NonNull
  public final AlphabetRecyclerView fragmentTransceiverAlphabet;

  @NonNull
  public final DBView fragmentTransceiverDb;

  @NonNull
  public final OnFocusView onFocusView;

  public FragmentKtvSingerBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView fragmentChoiceLogo, @NonNull DBFrameLayouts fragmentSingerBg,
      @NonNull FrameLayout fragmentSingerListBg,
      @NonNull DBVerticalRecyclerView fragmentSingerListRv,
      @NonNull SingerTypeRecyclerView fragmentSingerRv,
      @NonNull AlphabetRecyclerView fragmentTransceiverAlphabet,
      @NonNull DBView fragmentTransceiverDb, @NonNull OnFocusView onFocusView) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentSingerBg = fragmentSingerBg;
    this.fragmentSingerListBg = fragmentSingerListBg;
    this.fragmentSingerListRv = fragmentSingerListRv;
    this.fragmentSingerRv = fragmentSingerRv;
    this.fragmentTransceiverAlphabet = fragmentTransceiverAlphabet;
    this.fragmentTransceiverDb = fragmentTransceiverDb;
    this.onFocusView = onFocusView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is left to the addView below, so the
    // layout's own root is returned, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ktv_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSingerBinding bind(@NonNull View rootView) {
    // Each missing child view records its binding name before leaving the block.
    String missingId;
    // Eight lookups run in field order, and each runs only if all earlier ones succeeded. For
    // example, if just fragment_transceiver_alphabet is absent, five lookups succeed, the sixth
    // sets missingId to "fragmentTransceiverAlphabet", and the db view and focus view are never
    // looked up.
    missingId: {
      ImageView fragmentChoiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (fragmentChoiceLogo == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      DBFrameLayouts fragmentSingerBg = rootView.findViewById(R.id.fragment_singer_bg);
      if (fragmentSingerBg == null) {
        missingId = "fragmentSingerBg";
        break missingId;
      }

      FrameLayout fragmentSingerListBg = rootView.findViewById(R.id.fragment_singer_list_bg);
      if (fragmentSingerListBg == null) {
        missingId = "fragmentSingerListBg";
        break missingId;
      }

      DBVerticalRecyclerView fragmentSingerListRv = rootView.findViewById(R.id.fragment_singer_list_rv);
      if (fragmentSingerListRv == null) {
        missingId = "fragmentSingerListRv";
        break missingId;
      }

      SingerTypeRecyclerView fragmentSingerRv = rootView.findViewById(R.id.fragment_singer_rv);
      if (fragmentSingerRv == null) {
        missingId = "fragmentSingerRv";
        break missingId;
      }

      AlphabetRecyclerView fragmentTransceiverAlphabet = rootView.findViewById(R.id.fragment_transceiver_alphabet);
      if (fragmentTransceiverAlphabet == null) {
        missingId = "fragmentTransceiverAlphabet";
        break missingId;
      }

      DBView fragmentTransceiverDb = rootView.findViewById(R.id.fragment_transceiver_db);
      if (fragmentTransceiverDb == null) {
        missingId = "fragmentTransceiverDb";
        break missingId;
      }

      // This is the last child checked, so its absence is reported only when all seven earlier
      // views were found.
      OnFocusView onFocusView = rootView.findViewById(R.id.on_focus_view);
      if (onFocusView == null) {
        missingId = "onFocusView";
        break missingId;
      }

      // The root must be a DBConstraintLayout; any other root class throws ClassCastException
      // after all eight children are found.
      return new FragmentKtvSingerBinding((DBConstraintLayout) rootView, fragmentChoiceLogo,
          fragmentSingerBg, fragmentSingerListBg, fragmentSingerListRv, fragmentSingerRv,
          fragmentTransceiverAlphabet, fragmentTransceiverDb, onFocusView);
    }
    // Only a break reaches here. The message names the binding field, for example "onFocusView",
    // rather than the resource ID on_focus_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
