/*
 * Binds the fragment_set_about layout: a DBConstraintLayout root holding a TextView, an ImageView
 * and a DBVerticalRecyclerView. Both inflate overloads end in bind, which finds the three children
 * by ID in order and stops at the first one absent, throwing with its name instead of building a
 * partial binding.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentSetAboutBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final DBVerticalRecyclerView contentRecyclerView;

  public FragmentSetAboutBinding(@NonNull DBConstraintLayout root, @NonNull TextView content,
      @NonNull ImageView image, @NonNull DBVerticalRecyclerView contentRecyclerView) {
    this.root = root;
    this.content = content;
    this.image = image;
    this.contentRecyclerView = contentRecyclerView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without adding it; addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAboutBinding bind(@NonNull View rootView) {
    // Name of the first view that is not found, used in the exception message
    String missingId;
    // Each lookup stores its ID name first, so a break reports that view; if content and imageView
    // are found but rv_fragment_set_content is not, the message ends in rvFragmentSetContent.
    missingId: {
      missingId = "content";
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView image = rootView.findViewById(R.id.imageView);
      if (image == null) {
        break missingId;
      }

      missingId = "rvFragmentSetContent";
      DBVerticalRecyclerView contentRecyclerView = rootView.findViewById(R.id.rv_fragment_set_content);
      if (contentRecyclerView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs the root to be a
      // DBConstraintLayout.
      return new FragmentSetAboutBinding((DBConstraintLayout) rootView, content, image,
          contentRecyclerView);
    }
    // Runs only after a break; the success path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
