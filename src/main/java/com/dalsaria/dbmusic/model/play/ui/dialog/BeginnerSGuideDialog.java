/*
 * Shows a one-time beginner guide dialog that counts down from five seconds and closes itself, or
 * closes at the first key press. showGuide decides whether to show it at all. Once storage records
 * the guide as seen, it runs the caller's action at once; otherwise it shows the dialog and runs
 * the action when the dialog is dismissed. Detaching the dialog from its window stops the
 * countdown and records the guide as seen, and a static flag blocks a second dialog while one is
 * attached.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;

import java.util.concurrent.TimeUnit;

import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.util.call.Action;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 新手指引
 */

public class BeginnerSGuideDialog extends BaseDialog {
    public static final String TAG = "BeginnerSGuideDialog";
    public Disposable disposable;

    /**
     * Static, so one value is shared by every instance; it is set on attach and cleared on detach.
     */
    public static boolean attached = false;
    public BeginnerSGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beginner_s_guide);
        final TextView textView = findViewById(R.id.tv_dialog_beginner_s_guide);
        // Ticks 0 to 4 arrive one second apart and the text shows 5 - tick, so 5, 4, 3, 2, 1; the
        // stream completes after the fifth tick, which dismisses the dialog.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(5)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        setDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(@NonNull Long aLong) {
                        if (getDisposable() != null && !getDisposable().isDisposed()){
                            textView.setText(String.format(ResourceUtils.getStringSafe(R.string.tap_any_key_to_skip_the_guide), 5 - aLong));
                        }
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        BeginnerSGuideDialog.this.dismiss();
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (getDisposable() != null && !getDisposable().isDisposed()){
            getDisposable().dispose();
            setDisposable(null);
        }
        // Runs on every detach, so the guide counts as seen whether it timed out or was skipped
        // with a key.
        AppCore.getInstance().getStorage().markBeginnerGuideSaved();
    }

    private void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    private Disposable getDisposable() {
        return disposable;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        dismiss();
        return true;
    }

    public static void showGuide(Context context,Action action) {
        // While a guide is attached the call returns at once and action is never run.
        if(attached){
            return;
        }
        if (AppCore.getInstance().getStorage().isBeginnerGuideSaved()){
            if (action != null) {
                action.call();
            }
        } else {
            BeginnerSGuideDialog dialog = new BeginnerSGuideDialog(context);
            dialog.setOnDismissListener(dialog1 -> {
                if (action != null) {
                    action.call();
                }
            });
            dialog.show();
        }
    }

}
