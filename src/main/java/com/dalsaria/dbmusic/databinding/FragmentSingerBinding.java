/*
 * Binds the fragment_singer layout: a ConstraintLayout root with seven children, among them three
 * list views of different types (DBVerticalRecyclerView, SingerTypeRecyclerView,
 * AlphabetRecyclerView), two background containers, a logo image and a DBView. Both inflate
 * overloads end in bind, which finds each child by ID in a fixed order. It builds the binding only
 * when all seven are present; otherwise it throws with the name of the first ID missing, so no
 * field of a binding is ever null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.model.singer.view.SingerTypeRecyclerView;

public final class FragmentSingerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView choiceLogo;

  @NonNull
  public final DBFrameLayouts singerBackground;

  @NonNull
  public final FrameLayout singerListBackground;

  @NonNull
  public final DBVerticalRecyclerView singerListRecyclerView;

  @NonNull
  public final SingerTypeRecyclerView singerTypeRecyclerView;

  @NonNull
  public final AlphabetRecyclerView alphabetRecyclerView;

  @NonNull
  public final DBView transceiverView;

  /**
   * Stores the references as given, with no lookups or checks; bind runs the checks before calling
   * this.
   */
  public FragmentSingerBinding(@NonNull ConstraintLayout root, @NonNull ImageView choiceLogo,
      @NonNull DBFrameLayouts singerBackground, @NonNull FrameLayout singerListBackground,
      @NonNull DBVerticalRecyclerView singerListRecyclerView,
      @NonNull SingerTypeRecyclerView singerTypeRecyclerView,
      @NonNull AlphabetRecyclerView alphabetRecyclerView, @NonNull DBView transceiverView) {
    this.root = root;
    this.choiceLogo = choiceLogo;
    this.singerBackground = singerBackground;
    this.singerListBackground = singerListBackground;
    this.singerListRecyclerView = singerListRecyclerView;
    this.singerTypeRecyclerView = singerTypeRecyclerView;
    this.alphabetRecyclerView = alphabetRecyclerView;
    this.transceiverView = transceiverView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false only gives the root matching layout params;
    // attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerBinding bind(@NonNull View rootView) {
    // Name of the first view that is not found, used in the exception message
    String missingId;
    // missingId is updated before each lookup, so a break carries the name of the view just
    // sought; if the logo and both backgrounds are found but fragment_singer_list_rv is not, the
    // message ends in fragmentSingerListRv and the last three lookups never run.
    missingId: {
      missingId = "fragmentChoiceLogo";
      ImageView choiceLogo = rootView.findViewById(R.id.fragment_choice_logo);
      if (choiceLogo == null) {
        break missingId;
      }

      missingId = "fragmentSingerBg";
      // The type of each local must match the view in the layout, because findViewById returns it
      // without a check and the assignment casts it.
      DBFrameLayouts singerBackground = rootView.findViewById(R.id.fragment_singer_bg);
      if (singerBackground == null) {
        break missingId;
      }

      missingId = "fragmentSingerListBg";
      FrameLayout singerListBackground = rootView.findViewById(R.id.fragment_singer_list_bg);
      if (singerListBackground == null) {
        break missingId;
      }

      missingId = "fragmentSingerListRv";
      DBVerticalRecyclerView singerListRecyclerView = rootView.findViewById(R.id.fragment_singer_list_rv);
      if (singerListRecyclerView == null) {
        break missingId;
      }

      missingId = "fragmentSingerRv";
      SingerTypeRecyclerView singerTypeRecyclerView = rootView.findViewById(R.id.fragment_singer_rv);
      if (singerTypeRecyclerView == null) {
        break missingId;
      }

      missingId = "fragmentTransceiverAlphabet";
      AlphabetRecyclerView alphabetRecyclerView = rootView.findViewById(R.id.fragment_transceiver_alphabet);
      if (alphabetRecyclerView == null) {
        break missingId;
      }

      missingId = "fragmentTransceiverDb";
      DBView transceiverView = rootView.findViewById(R.id.fragment_transceiver_db);
      if (transceiverView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new FragmentSingerBinding((ConstraintLayout) rootView, choiceLogo, singerBackground,
          singerListBackground, singerListRecyclerView, singerTypeRecyclerView,
          alphabetRecyclerView, transceiverView);
    }
    // Runs only after a break, as the success path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
