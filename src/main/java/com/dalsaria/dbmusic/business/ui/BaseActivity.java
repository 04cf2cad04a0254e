/*
 * Base activity that wraps the context with ViewPump, scales resources to a 1920-wide design,
 * keeps the screen on, plays custom transitions on start and finish, and shows a shared loading
 * dialog. Key and touch events go first to a handler registered through onEvent, which can consume
 * them. Below Android N the volume keys adjust the music stream directly. The page-state callbacks
 * are empty hooks for subclasses, and mShowMainByRouter holds the "GO" extra from the latest
 * intent.
 */
package com.dalsaria.dbmusic.business.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.zenderex.loading.dialog.LoadingDialog;

import app.constants.EventDispatcher;
import app.channel.ChannelManager;
import app.ui.dialog.LoadingDialogProvider;
import app.util.action.Lazy;
import app.image.FrescoInitializer;
import app.common.AppContextHolder;
import com.blankj.utilcode.util.AdaptScreenUtils;
import app.base.util.ThreadHelper;
import lib.load.ScrollLoadController;

public class BaseActivity extends FragmentActivity implements PageStateViewer, LoadViewer, EventDispatcher {
    /**
     * Set in onDestroy; isDestroyeds reads it only below API 17, where Activity.isDestroyed is
     * unavailable.
     */
    public boolean isDestroy = false;
    /**
     * Registered through onEvent; while null, key and touch events go straight to default
     * dispatch.
     */
    public EventDispatcher.ActivityEventHandler mDispatchScreensaveListener;
    /**
     * Created in onCreate; the AudioManager is fetched only when a volume key first needs it.
     */
    public Lazy<AudioManager> mAudioManagerHelper;
    /**
     * Defaults to 0 when the intent carries no "GO" extra.
     */
    public int mShowMainByRouter = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRequestPageError(int backCode) {

    }

    @Override
    public void onRequestPageSuccess() {

    }

    @Override
    public void onRequestLoading() {
    }

    @Override
    public void onRequestPageEmpty() {
    }

    @Override
    public void onRequestPageNetError() {
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }

    @Override
    public void showLoadingDialog() {
        // Returns early once the activity is destroyed. Off the main thread the method reposts
        // itself to the UI thread, so the destroyed check runs again there before the dialog is
        // shown.
        if (isDestroyeds()) return;
        if (ThreadHelper.isMainThread()) {
            LoadingDialog.install(this, new LoadingDialogProvider()).show();
        } else ThreadHelper.runOnUiThread(this::showLoadingDialog);
    }

    /**
     * On API 17 and above this returns the platform's isDestroyed(); below that it returns the
     * flag set in onDestroy.
     */
    public boolean isDestroyeds() {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isDestroyed()) {
                //如果是完全销毁了,那么直接语句
                return true;
            }
        } else {
            return isDestroy;
        }
        return false;
    }

    public boolean isFinish() {
        return isDestroyeds() || isFinishing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the image loader is ready before any fragments restored
        // by super.onCreate build their views.
        if (!ScrollLoadController.isInitialized()) {
            FrescoInitializer.init(AppContextHolder.getContext(), false);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Uses the application context, so the cached AudioManager is not tied to this activity's
        // context.
        mAudioManagerHelper = new Lazy<>(() -> (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE));
        mShowMainByRouter = getIntent().getIntExtra("GO", 0);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(R.anim.activity_scale_enter, R.anim.activity_scale_exit);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_resume_in, R.anim.activity_resume_out);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup is adapted to a 1920-unit design width, so a layout drawn for 1920
        // units spans the real screen width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1920);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the loading dialog so a dialog shown by this activity does not outlive it.
        cancelLoadingDialog();
        isDestroy = true;
    }

    @Override
    public EventDispatcher getDispatchEventInstance() {
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key code goes to the registered handler first; if the handler returns true, the
        // event is consumed and the default dispatch never runs.
        if (mDispatchScreensaveListener != null && mDispatchScreensaveListener.handle(this, event.getKeyCode())) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onEvent(EventDispatcher.ActivityEventHandler dispatchScreensaveListener) {
        mDispatchScreensaveListener = dispatchScreensaveListener;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Views receive the touch first. The handler is then told with key code -1, and if it
        // returns true the touch is reported as handled even when no view handled it.
        boolean result = super.dispatchTouchEvent(ev);

        if (mDispatchScreensaveListener != null && mDispatchScreensaveListener.handle(this, -1)) {
            return true;
        } else return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On N and above, both volume keys use default handling, as they also do on M for a
        // system-volume channel. Otherwise the music stream is stepped with the system volume UI
        // shown and the key is consumed. If the adjustment throws, handling falls back to the
        // default.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return super.onKeyDown(keyCode, event);
                if (ChannelManager.isSystemVolumeChannel() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    return super.onKeyDown(keyCode, event);
                }
                try {
                    mAudioManagerHelper.get().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;
                } catch (SecurityException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return super.onKeyDown(keyCode, event);
                if (ChannelManager.isSystemVolumeChannel() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    return super.onKeyDown(keyCode, event);
                }
                // If this throws, control falls through to the default case, which gives the same
                // fallback that VOLUME_DOWN reaches explicitly.
                try {
                    mAudioManagerHelper.get().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;
                } catch (SecurityException | IllegalArgumentException e) {
                    e.printStackTrace();
                }

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets no new onCreate, so the "GO" extra is re-read here from the
        // incoming intent.
        mShowMainByRouter = intent.getIntExtra("GO", 0);
    }
}
