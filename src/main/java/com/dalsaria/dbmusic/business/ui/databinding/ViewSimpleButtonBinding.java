/*
 * Binds the simple button layout, exposing a typeface text view and a button view found under the
 * root. inflate adds the layout directly into the given parent and binds that parent, so root is
 * the parent itself. bind can also be called on any view whose tree holds both IDs.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

/**
 * View binding for {@code R.layout.view_simple_button}.
 */
public final class ViewSimpleButtonBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final MTypefaceTextView text;

  @NonNull
  public final View buttonView;

  public ViewSimpleButtonBinding(@NonNull View root, @NonNull MTypefaceTextView text, @NonNull View buttonView) {
    this.root = root;
    this.text = text;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so a null parent fails here, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the layout's views to it, so bind below finds them by
    // searching parent.
    inflater.inflate(R.layout.view_simple_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleButtonBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "viewSimpleButtonTv";
      MTypefaceTextView text = rootView.findViewById(R.id.view_simple_button_tv);
      if (text == null) {
        break missingId;
      }

      // Unlike the text lookup, missingId is set only after this lookup fails, which still gives
      // the same form of exception message.
      View buttonView = rootView.findViewById(R.id.button_view);
      if (buttonView == null) {
        missingId = "buttonView";
        break missingId;
      }

      return new ViewSimpleButtonBinding((View) rootView, text, buttonView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
