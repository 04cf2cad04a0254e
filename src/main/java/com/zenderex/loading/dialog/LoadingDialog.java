/*
 * Wraps one Android Dialog made by a DialogBuilder, and keeps the most recently installed wrapper
 * in the static current. install cancels the previous wrapper before it builds the next. When the
 * context resolves to an Activity that is a LifecycleOwner, install also registers an observer
 * that closes the dialog when that Activity is destroyed. show and dismiss act only while the
 * dialog's context unwraps to an Activity that is not finishing, and show posts the real show onto
 * that Activity's UI thread.
 */
package com.zenderex.loading.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import ui.loading.core.LoadingConfig;
import ui.loading.core.api.ILoadingDialog;
import ui.loading.core.builder.DialogBuilder;

public class LoadingDialog implements ILoadingDialog {

  public DialogBuilder builder;
  public Dialog dialog;

  /**
   * Set by install and cleared by the static cancel.
   */
  public static LoadingDialog current;

  /**
   * The dialog is built first because the animation step needs its window; animations are applied
   * only for a positive resource id and a non-null window, so 0 leaves the default.
   */
  public LoadingDialog(Context context, DialogBuilder builder) {
    this.dialog = builder.createDialog(context);
    this.builder = builder;
    int animations = builder.getWindowAnimations();
    if (animations > 0 && dialog.getWindow() != null) {
      dialog.getWindow().setWindowAnimations(animations);
    }
  }

  /**
   * False when there is no dialog, when the context chain ends without an Activity (for example an
   * Application context), or when the Activity is finishing.
   */
  private boolean isContextValid() {
    if (dialog == null) {
      return false;
    }
    Activity activity = LoadingDialog.getActivity(dialog.getContext());
    if (activity == null || activity.isFinishing()) {
      return false;
    }
    return true;
  }

  /**
   * current is cleared even when dismiss did nothing because the Activity was already gone.
   */
  public static void cancel() {
    if (current != null) {
      current.dismiss();
      current = null;
    }
  }

  @Override public Dialog create() {
    return dialog;
  }

  /**
   * Calls are ignored while the dialog is already visible, and posting through runOnUiThread lets
   * callers on other threads ask for the dialog.
   */
  @Override public void show() {
    if (!isContextValid()) {
      return;
    }
    if (dialog.isShowing()) {
      return;
    }
    Activity activity = LoadingDialog.getActivity(dialog.getContext());
    if (activity == null || activity.isFinishing()) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        dialog.show();
      }
    });
  }

  /**
   * Dialog.cancel is used, so any cancel listener on the dialog runs before it is dismissed.
   */
  public void dismiss() {
    if (!isContextValid()) {
      return;
    }
    if (dialog.isShowing()) {
      dialog.cancel();
    }
  }

  /**
   * Uses the builder held globally by LoadingConfig.
   */
  public static LoadingDialog with(Context context) {
    return LoadingDialog.install(context, LoadingConfig.getDialogBuilder());
  }

  @Override public ILoadingDialog setCancelable(boolean flag) {
    dialog.setCancelable(flag);
    return this;
  }

  @Override public ILoadingDialog setMessage(CharSequence text) {
    // The builder knows the dialog's layout, so it writes the text into the dialog.
    builder.setMessage(dialog, text);
    return this;
  }

  /**
   * The previous dialog is cancelled before current is replaced, so it does not stay on screen
   * untracked.
   */
  public static LoadingDialog install(Context context, DialogBuilder dialogBuilder) {
    LoadingDialog.cancel();
    current = new LoadingDialog(context, dialogBuilder);

    Activity activity = getActivity(context);
    if (activity instanceof LifecycleOwner) {
      // 页面销毁时自动关闭当前对话框
      final Dialog ownDialog = current.dialog;
      LifecycleObserver observer = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) public void onDestroy(){
          if (ownDialog != null && ownDialog.isShowing()) ownDialog.dismiss();
          // The observer then removes itself from the lifecycle so it is not kept after the page
          // ends.
          LoadingDialog.cancel();
          ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
        }
      };
      ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
    }
    return current;
  }

  /**
   * Walks base contexts. For example, a ContextThemeWrapper around an Activity unwraps once and
   * returns that Activity. Application is tested before ContextWrapper because it is also a
   * ContextWrapper, and unwrapping it would never reach an Activity.
   */
  @Nullable
  public static Activity getActivity(@NonNull Context context) {
    if (context instanceof FragmentActivity) {
      return (FragmentActivity) context;
    } else if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof Application) {
      return null;
    } else if (context instanceof ContextWrapper) {
      return getActivity(((ContextWrapper) context).getBaseContext());
    } else {
      return null;
    }
  }
}
