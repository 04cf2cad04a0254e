/*
 * Creates the VIP ad dialogs, launches the main page, and manages one audition dialog at a time,
 * relaying its result to whichever caller opened it. The song and MV flows share the dialog field,
 * contextRef and onAuditionResult. Each flow stores its own callback and clears the other, so a
 * result reaches only the most recent caller. A lifecycle observer on the hosting activity drops
 * the callbacks and the context reference on destroy. Dismissing the dialog forgets it and clears
 * the weak context.
 */
package com.dalsaria.dbmusic.model.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.lang.ref.WeakReference;

import core.app.tools.text.util.StringUtils;
import app.jump.JumpLauncher;
import app.jump.handler.JumpCallback;
import app.core.AppManager;
import app.core.MusicPermissions;
import u.a.e.h.dialog.DialogFactory;
import app.util.call.Action;
import app.util.call.ParamAction;

public class MainInterfaceImpl implements DialogFactory {
    /**
     * Holds the open dialog. While it is showing, both create methods return it instead of
     * building a new one, and its dismiss listener resets it to null.
     */
    public BaseDialog dialog;

    /**
     * Callback for the song audition flow; it is also the only callback that receives later login
     * updates from onAuditionResult.
     */
    public ParamAction<Boolean> auditionCallback;

    public ParamAction<Boolean> auditionMvCallback;
    /**
     * Kept weak so this holder does not keep the screen alive; when it is null or cleared, results
     * are ignored.
     */
    public WeakReference<Context> contextRef;

    @Override
    public BaseDialog createCancelDialog(Context context, ParamAction<Boolean> auditionCallback) {
        // Only builds the dialog; showing it is left to the caller.
        return QualityAdDialog.create(context, auditionCallback);
    }

    @Override
    public BaseDialog createConfirmDialog(Context context, ParamAction<Boolean> auditionCallback) {
        return ViperAdDialog.create(context, auditionCallback);
    }

    @Override
    public void showDialog(Context context) {
        // Same as showMessage with an empty tab id, which skips the tab parameter.
        showMessage(context,"");
    }

    @Override
    public void showMessage(Context context,String tabId) {
        JumpConfig config = new JumpConfig("music://main");
        // The tab parameter is added only when an id is given, so an empty id opens the main route
        // without it.
        if(!StringUtils.isEmpty(tabId)){
            config.addParameter("tab_id",tabId);
        }
        JumpLauncher.launch(context,config);
    }

    @Override
    public void showMessageWithCallback(Context context, String tabId, JumpCallback jumpCallback) {
        JumpConfig config = new JumpConfig("music://main");
        if(!StringUtils.isEmpty(tabId)){
            config.addParameter("tab_id",tabId);
        }
        // Same route as showMessage, but the launch reports back through jumpCallback.
        JumpLauncher.launchWithCallback(context,jumpCallback,config);
    }

    @Override
    public BaseDialog createSongDialog(Context context, SongBean songBean, @NonNull ParamAction<Boolean> callback) {
        // While a dialog is showing, it is returned unchanged, and the new song and callback are
        // ignored.
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        this.auditionCallback = callback;
        contextRef    = new WeakReference<>(context);
        // The destroy hook is attached only when the context resolves to a FragmentActivity; for
        // other contexts the callbacks remain until another create call replaces them.
        final Activity activity = ViewHelper.getActivityFromContext(context);
        if (activity instanceof FragmentActivity) {
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // Clearing these on destroy keeps late results from reaching a destroyed
                    // screen; the observer then removes itself, so it fires only once.
                    auditionCallback = null;
                    auditionMvCallback = null;
                    contextRef = null;
                    ((FragmentActivity) activity)
                            .getLifecycle()
                            .removeObserver(this);
                }
            };
            ((FragmentActivity) activity)
                    .getLifecycle()
                    .addObserver(observer);
        }

        dialog = AuditionDialog.newInstance(context, songBean, new ParamAction<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onAuditionResult(aBoolean);
            }
        });

        dialog.setOnDismissListener(dialog -> {
            // Forgetting the dialog lets the next create call build a new one, and clearing the
            // weak reference makes any later result return early in onAuditionResult.
            this.dialog = null;
            if (contextRef != null) {
                contextRef.clear();
            }
        });
        dialog.show();

        // Only the song callback should receive this dialog's result, so any earlier MV callback
        // is dropped.
        auditionMvCallback = null;

        return dialog;
    }

    @Override
    public BaseDialog createDialog(Context context, ParamAction<Boolean> callback) {
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }


        // Same pattern as createSongDialog, but for the MV flow; this destroy hook leaves
        // auditionCallback untouched.
        final Activity activity = ViewHelper.getActivityFromContext(context);
        if (activity instanceof FragmentActivity) {
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    auditionMvCallback = null;
                    contextRef = null;
                    ((FragmentActivity) activity)
                            .getLifecycle()
                            .removeObserver(this);
                }
            };
            ((FragmentActivity) activity)
                    .getLifecycle()
                    .addObserver(observer);
        }

        auditionMvCallback =callback;
        contextRef = new WeakReference<>(context);
        dialog=AuditionMvDialog.newInstance(context, new ParamAction<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onAuditionResult(aBoolean);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MainInterfaceImpl.this.dialog=null;
                if (contextRef!=null){
                    contextRef.clear();
                }
            }
        });
        dialog.show();

        // Only the MV callback should receive this dialog's result, so any earlier song callback
        // is dropped.
        auditionCallback = null;

        return dialog;
    }

    private void onAuditionResult(Boolean aBoolean) {
    // A result that arrives after dismissal, or after the activity was destroyed, stops here
    // without calling either callback.
    if (contextRef == null){
        return;
    }
    Context context=contextRef.get();
    if (context == null){
        return;
    }

        if (aBoolean) {
            // A positive answer opens the VIP page. Its outcome counts as success if the purchase
            // succeeded or the current user is already a valid normal VIP. Example: the page
            // returns false but the user already holds normal VIP, so the callback still receives
            // true.
            AppManager.getInstance().getMvManager().openVipPageForResult(context, "播放页弹出的试听的弹窗", new ParamAction<Boolean>() {
                @Override
                public void call(Boolean isSuccess) {
                    if (auditionCallback != null) {
                        auditionCallback.call(isSuccess || (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()));
                    }
                    if (auditionMvCallback!=null){
                        auditionMvCallback.call(isSuccess || (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()));
                    }
                }
            });
        } else {
            // A negative answer reports false to whichever callback is set.
            if (auditionCallback != null) {
                auditionCallback.call(false);
            }
            if (auditionMvCallback!=null){
                auditionMvCallback.call(false);
            }
        }
        // In the song flow, whatever the answer, a login listener is also bound to the activity's
        // lifecycle. If a later login leaves the user a valid normal VIP, the song callback is
        // called with true, possibly after an earlier false.
        if (auditionCallback != null) {
            Activity activity = ViewHelper.getActivityFromContext(context);
            if (activity instanceof LifecycleOwner) {
                RxBusHelper.bindLogin((LifecycleOwner) activity, new Action() {

                    @Override
                    public void call() {
                        if (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()) {
                            if (auditionCallback != null) {
                                auditionCallback.call(true);
                            }
                        }
                    }
                });
            }
        }
    }
}
