/*
 * Gives typed access to the dialog_choose_account layout: a DBConstraintLayout root holding a
 * background view, a vertical list and a title. The inflate overloads build the tree and call
 * bind. bind finds the three views by id in order and throws a NullPointerException naming the
 * first one it cannot find. When all three are present, it casts the root and returns the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class DialogChooseAccountBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Typed as plain View, so any class of view with this id satisfies the lookup.
   */
  @NonNull
  public final View dialogChooseAccountBg;

  @NonNull
  public final DBVerticalRecyclerView dialogChooseAccountList;

  @NonNull
  public final TextView dialogChooseAccountTitle;

  /**
   * The parameter order matches both the field order and the lookup order in bind.
   */
  public DialogChooseAccountBinding(@NonNull DBConstraintLayout rootView,
      @NonNull View dialogChooseAccountBg, @NonNull DBVerticalRecyclerView dialogChooseAccountList,
      @NonNull TextView dialogChooseAccountTitle) {
    this.rootView = rootView;
    this.dialogChooseAccountBg = dialogChooseAccountBg;
    this.dialogChooseAccountList = dialogChooseAccountList;
    this.dialogChooseAccountTitle = dialogChooseAccountTitle;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseAccountBinding bind(@NonNull View rootView) {
    // Each failed lookup records the name of the missing view before leaving the block.
    int id;
    String missingId;
    missingId: {
      // Checks run background, list, title; if several views are absent, only the earliest in that
      // order is named.
      id = R.id.dialog_choose_account_bg;
      View dialogChooseAccountBg = rootView.findViewById(id);
      if (dialogChooseAccountBg == null) {
        missingId = "dialogChooseAccountBg";
        break missingId;
      }

      id = R.id.dialog_choose_account_list;
      // A view with this id that is not a DBVerticalRecyclerView throws ClassCastException here
      // rather than being reported missing.
      DBVerticalRecyclerView dialogChooseAccountList = rootView.findViewById(id);
      if (dialogChooseAccountList == null) {
        missingId = "dialogChooseAccountList";
        break missingId;
      }

      id = R.id.dialog_choose_account_title;
      TextView dialogChooseAccountTitle = rootView.findViewById(id);
      if (dialogChooseAccountTitle == null) {
        missingId = "dialogChooseAccountTitle";
        break missingId;
      }

      // The root must be a DBConstraintLayout, or this cast throws after all lookups succeed.
      return new DialogChooseAccountBinding((DBConstraintLayout) rootView, dialogChooseAccountBg,
          dialogChooseAccountList, dialogChooseAccountTitle);
    }
    // For example, a layout without the title produces "Missing required view with ID:
    // dialogChooseAccountTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
