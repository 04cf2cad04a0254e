/*
 * Wraps the fragment_search_music layout by inflating it, looking up seven child views by ID and
 * keeping them in final fields beside the RelativeLayout root, so callers reach them without
 * further lookups. Both inflate overloads end in bind. bind does every lookup and also works on a
 * view tree inflated elsewhere. A binding is built only when all seven views are present;
 * otherwise bind throws, naming the first ID it could not find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class FragmentSearchMusicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView menuEdit;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final TextView pressText;

  @NonNull
  public final TextView totalNum;

  @NonNull
  public final TextView totalSongsText;

  @NonNull
  public final TextView totalText;

  /**
   * Stores the given references as they are, with no lookups or checks; bind is the path that
   * checks them before calling this.
   */
  public FragmentSearchMusicBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout contentLayout, @NonNull TextView menuEdit, @NonNull TextView menuText,
      @NonNull TextView pressText, @NonNull TextView totalNum, @NonNull TextView totalSongsText,
      @NonNull TextView totalText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.menuEdit = menuEdit;
    this.menuText = menuText;
    this.pressText = pressText;
    this.totalNum = totalNum;
    this.totalSongsText = totalSongsText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params for the root without
    // adding it; attaching is done with addView instead, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMusicBinding bind(@NonNull View rootView) {
    // Name of the first view that is not found, used in the exception message
    String missingId;
    // Each step records its ID name in missingId before the lookup, so a break jumps to the throw
    // carrying the name of the absent view; with both menuEdit and totalNum missing, the message
    // names fragmentSearchResultMenuEdit, the earlier lookup.
    missingId: {
      missingId = "fragmentSearchMusicContentFl";
      FrameLayout contentLayout = rootView.findViewById(R.id.fragment_search_music_content_fl);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultMenuEdit";
      TextView menuEdit = rootView.findViewById(R.id.fragment_search_result_menu_edit);
      if (menuEdit == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultMenuTv";
      TextView menuText = rootView.findViewById(R.id.fragment_search_result_menu_tv);
      if (menuText == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultPressTv";
      TextView pressText = rootView.findViewById(R.id.fragment_search_result_press_tv);
      if (pressText == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultTotalNum";
      TextView totalNum = rootView.findViewById(R.id.fragment_search_result_total_num);
      if (totalNum == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultTotalSongsTv";
      TextView totalSongsText = rootView.findViewById(R.id.fragment_search_result_total_songs_tv);
      if (totalSongsText == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultTotalTv";
      TextView totalText = rootView.findViewById(R.id.fragment_search_result_total_tv);
      if (totalText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast needs the root to be a
      // RelativeLayout or it throws ClassCastException.
      return new FragmentSearchMusicBinding((RelativeLayout) rootView, contentLayout, menuEdit,
          menuText, pressText, totalNum, totalSongsText, totalText);
    }
    // Runs only after a break, since the success path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
