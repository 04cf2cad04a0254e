/*
 * Binds the fragment_leader_board layout, a FrameLayout root with an ImageView and a
 * LeaderBoardRecyclerView, to final fields. inflate builds the view tree without attaching it,
 * adds it to parent when asked, and passes the root to bind. bind looks up the image first and the
 * list second, and throws a NullPointerException naming the first one it cannot find.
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
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;

public final class FragmentLeaderBoardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up by the ID fragment_choice_logo, the same ID FragmentChoiceBinding uses. findViewById
   * searches only this layout's tree, so the shared ID does not mix the two.
   */
  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final LeaderBoardRecyclerView fragmentLeaderBoard;

  public FragmentLeaderBoardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentChoiceLogo,
      @NonNull LeaderBoardRecyclerView fragmentLeaderBoard) {
    this.rootView = rootView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentLeaderBoard = fragmentLeaderBoard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that holds both IDs but is not a FrameLayout passes both lookups, then fails the cast
   * with ClassCastException.
   */
  @NonNull
  public static FragmentLeaderBoardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.fragment_choice_logo;
      ImageView fragmentChoiceLogo = rootView.findViewById(id);
      if (fragmentChoiceLogo == null) {
        missingId = "fragmentChoiceLogo";
        break missingId;
      }

      id = R.id.fragment_leader_board;
      LeaderBoardRecyclerView fragmentLeaderBoard = rootView.findViewById(id);
      if (fragmentLeaderBoard == null) {
        missingId = "fragmentLeaderBoard";
        break missingId;
      }

      // Arguments are root, image, then list, matching the constructor's parameters.
      return new FragmentLeaderBoardBinding((FrameLayout) rootView, fragmentChoiceLogo,
          fragmentLeaderBoard);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
