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
import android.widget.ProgressBar;

/**
 * Binding for fragment_ktv_singer: eight required children under a DBConstraintLayout root.
 */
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

  @NonNull
  public final View fallbackFocusView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final View preferredFocusView;

  @NonNull
  public final AlphabetRecyclerView alphabetRecyclerView;

  @NonNull
  public final View focusHolder;

  @NonNull
  public final View focusView;

  @NonNull
  public final DBVerticalRecyclerView listRecyclerView;

  @NonNull
  public final AlphabetRecyclerView rvAlphabet;

  @NonNull
  public final DBVerticalRecyclerView rvSingerList;

  @NonNull
  public final SingerTypeRecyclerView rvSingerType;

  @NonNull
  public final SingerTypeRecyclerView singerTypeRecyclerView;

  @NonNull
  public final View titleBackground;

  @NonNull
  public final ProgressBar titleBar;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final View titleView;

  public FragmentKtvSingerBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView fragmentChoiceLogo, @NonNull DBFrameLayouts fragmentSingerBg,
      @NonNull FrameLayout fragmentSingerListBg,
      @NonNull DBVerticalRecyclerView fragmentSingerListRv,
      @NonNull SingerTypeRecyclerView fragmentSingerRv,
      @NonNull AlphabetRecyclerView fragmentTransceiverAlphabet,
      @NonNull DBView fragmentTransceiverDb, @NonNull OnFocusView onFocusView, @NonNull View fallbackFocusView, @NonNull FrameLayout listContainer, @NonNull View preferredFocusView, @NonNull AlphabetRecyclerView alphabetRecyclerView, @NonNull View focusHolder, @NonNull View focusView, @NonNull DBVerticalRecyclerView listRecyclerView, @NonNull AlphabetRecyclerView rvAlphabet, @NonNull DBVerticalRecyclerView rvSingerList, @NonNull SingerTypeRecyclerView rvSingerType, @NonNull SingerTypeRecyclerView singerTypeRecyclerView, @NonNull View titleBackground, @NonNull ProgressBar titleBar, @NonNull FrameLayout titleLayout, @NonNull View titleView) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentSingerBg = fragmentSingerBg;
    this.fragmentSingerListBg = fragmentSingerListBg;
    this.fragmentSingerListRv = fragmentSingerListRv;
    this.fragmentSingerRv = fragmentSingerRv;
    this.fragmentTransceiverAlphabet = fragmentTransceiverAlphabet;
    this.fragmentTransceiverDb = fragmentTransceiverDb;
    this.onFocusView = onFocusView;
    this.fallbackFocusView = fallbackFocusView;
    this.listContainer = listContainer;
    this.preferredFocusView = preferredFocusView;
    this.alphabetRecyclerView = alphabetRecyclerView;
    this.focusHolder = focusHolder;
    this.focusView = focusView;
    this.listRecyclerView = listRecyclerView;
    this.rvAlphabet = rvAlphabet;
    this.rvSingerList = rvSingerList;
    this.rvSingerType = rvSingerType;
    this.singerTypeRecyclerView = singerTypeRecyclerView;
    this.titleBackground = titleBackground;
    this.titleBar = titleBar;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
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
    // The parent supplies layout params without attaching. With attachToParent true, parent must
    // be non-null or addView throws.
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
    // The eight lookups run in field order, from logo to onFocusView. When several views are
    // absent only the first is named, so fixing one can surface the next.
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

      OnFocusView onFocusView = rootView.findViewById(R.id.on_focus_view);
      if (onFocusView == null) {
        missingId = "onFocusView";
        break missingId;
      }

      // The cast requires the layout root to be a DBConstraintLayout, otherwise ClassCastException
      // is thrown.
      View fallbackFocusView = rootView.findViewById(R.id.fallback_focus_view);
      if (fallbackFocusView == null) {
        missingId = "fallbackFocusView";
        break missingId;
      }

      FrameLayout listContainer = rootView.findViewById(R.id.list_container);
      if (listContainer == null) {
        missingId = "listContainer";
        break missingId;
      }

      View preferredFocusView = rootView.findViewById(R.id.preferred_focus_view);
      if (preferredFocusView == null) {
        missingId = "preferredFocusView";
        break missingId;
      }

      AlphabetRecyclerView alphabetRecyclerView = rootView.findViewById(R.id.alphabet_recycler_view);
      if (alphabetRecyclerView == null) {
        missingId = "alphabetRecyclerView";
        break missingId;
      }

      View focusHolder = rootView.findViewById(R.id.focus_holder);
      if (focusHolder == null) {
        missingId = "focusHolder";
        break missingId;
      }

      View focusView = rootView.findViewById(R.id.focus_view);
      if (focusView == null) {
        missingId = "focusView";
        break missingId;
      }

      DBVerticalRecyclerView listRecyclerView = rootView.findViewById(R.id.list_recycler_view);
      if (listRecyclerView == null) {
        missingId = "listRecyclerView";
        break missingId;
      }

      AlphabetRecyclerView rvAlphabet = rootView.findViewById(R.id.rv_alphabet);
      if (rvAlphabet == null) {
        missingId = "rvAlphabet";
        break missingId;
      }

      DBVerticalRecyclerView rvSingerList = rootView.findViewById(R.id.rv_singer_list);
      if (rvSingerList == null) {
        missingId = "rvSingerList";
        break missingId;
      }

      SingerTypeRecyclerView rvSingerType = rootView.findViewById(R.id.rv_singer_type);
      if (rvSingerType == null) {
        missingId = "rvSingerType";
        break missingId;
      }

      SingerTypeRecyclerView singerTypeRecyclerView = rootView.findViewById(R.id.singer_type_recycler_view);
      if (singerTypeRecyclerView == null) {
        missingId = "singerTypeRecyclerView";
        break missingId;
      }

      View titleBackground = rootView.findViewById(R.id.title_background);
      if (titleBackground == null) {
        missingId = "titleBackground";
        break missingId;
      }

      ProgressBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      FrameLayout titleLayout = rootView.findViewById(R.id.title_layout);
      if (titleLayout == null) {
        missingId = "titleLayout";
        break missingId;
      }

      View titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        missingId = "titleView";
        break missingId;
      }

      return new FragmentKtvSingerBinding((DBConstraintLayout) rootView, fragmentChoiceLogo,
          fragmentSingerBg, fragmentSingerListBg, fragmentSingerListRv, fragmentSingerRv,
          fragmentTransceiverAlphabet, fragmentTransceiverDb, onFocusView, fallbackFocusView, listContainer, preferredFocusView, alphabetRecyclerView, focusHolder, focusView, listRecyclerView, rvAlphabet, rvSingerList, rvSingerType, singerTypeRecyclerView, titleBackground, titleBar, titleLayout, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
