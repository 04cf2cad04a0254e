/*
 * Binds the fragment_serach_result layout: a FrameLayout root, an MSelectItemView, a FrameLayout
 * content area and an MTypefaceTextView. Both inflate overloads end in bind, which looks up the
 * three children in a fixed order and throws with the name of the first one absent, so a binding
 * never holds a null view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;

public final class FragmentSerachResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MSelectItemView selectItemView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final MTypefaceTextView resultText;

  public FragmentSerachResultBinding(@NonNull FrameLayout root,
      @NonNull MSelectItemView selectItemView, @NonNull FrameLayout contentLayout,
      @NonNull MTypefaceTextView resultText) {
    this.root = root;
    this.selectItemView = selectItemView;
    this.contentLayout = contentLayout;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSerachResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerachResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_serach_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerachResultBinding bind(@NonNull View rootView) {
    // Name of the first view that is not found, used in the exception message
    String missingId;
    // missingId is set before each lookup so a break reports that view; if selectItemView is found
    // but contentLayout is not, the message ends in fragmentSearchResultContentFl and resultText
    // is never looked up.
    missingId: {
      missingId = "activityMySongListTitleRv";
      MSelectItemView selectItemView = rootView.findViewById(R.id.activity_my_song_list_title_rv);
      if (selectItemView == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultContentFl";
      FrameLayout contentLayout = rootView.findViewById(R.id.fragment_search_result_content_fl);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "fragmentSearchResultResultTv";
      MTypefaceTextView resultText = rootView.findViewById(R.id.fragment_search_result_result_tv);
      if (resultText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the root to be a FrameLayout.
      return new FragmentSerachResultBinding((FrameLayout) rootView, selectItemView, contentLayout,
          resultText);
    }
    // Runs only after a break; the return inside the block skips it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
