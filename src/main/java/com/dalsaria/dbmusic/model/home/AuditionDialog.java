/*
 * Preview-clip dialog that counts down from 10 on its exit button and closes itself when the count
 * runs out. onCreate relabels and widens the button, then starts the countdown. When the button
 * loses focus the countdown pauses, and when it regains focus it resumes from the last number
 * shown. remainingSeconds, savedSeconds and timerDisposable carry this state between the timer
 * callback and the focus handler, and dismiss stops the timer so no tick runs after the dialog
 * closes. Subclasses change the labels through updateButtonText and the report tag through isMv.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.cache2.HttpRequestRegistry;
import app.device.EventReporter;
import app.ui.anim.ResourceUtils;
import app.rx.HttpObserver;
import app.util.call.ParamAction;

public class AuditionDialog extends VipDialog {

    public Disposable timerDisposable;

    /**
     * remainingSeconds is the next number to show; savedSeconds keeps it across a focus loss.
     */
    public int remainingSeconds = 10;
    public int savedSeconds = 10;

    public static AuditionDialog newInstance(Context context, SongBean song, ParamAction<Boolean> callback) {
        return new AuditionDialog(context, song, callback);
    }

    public AuditionDialog(@NonNull Context context, SongBean song, ParamAction<Boolean> callback) {
        super(context, song, callback);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // Tags the adapter with this dialog's page id, "try_pop".
        if (getAdapter() instanceof AdAdapter) {
            ((AdAdapter) getAdapter()).setAdId(getPageId());
        }
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T dialog) {
        super.bindData(dialog);

        // The fixed text replaces the data's title, but a title the superclass hid for empty data
        // stays hidden.
        titleView.setText("正在播放歌曲试听片段，开通会员即可畅享VIP歌曲");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset(36));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitButton.setTextMsg(ResourceUtils.getStringSafe(R.string.open_member_to_listen_to_full_song));
        exitButton.getLayoutParams().width = ResourceUtils.getDimensionPixelOffset(563);

        // Starts the countdown as soon as the views exist.
        trackVipClick();

        exitButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(hasFocus);
            }
        });

    }

    /**
     * Example: the button shows (7), the tick lowers remainingSeconds to 6, and focus leaves, so
     * the timer stops with savedSeconds = 6. When focus returns, remainingSeconds = 6 + 1 = 7, and
     * the restarted timer shows (7) at once because interval fires with no initial delay. The
     * early return keeps a countdown that is already running from being restarted.
     */
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                return;
            }
            remainingSeconds = savedSeconds + 1;
            trackVipClick();
        } else {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            savedSeconds = remainingSeconds;
        }
    }

    // Counts down once per second and closes the dialog when the time runs out.
    private void trackVipClick() {
        // Only one timer may tick at a time, so any earlier one is stopped first.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Kept so that focus loss and dismiss can stop this timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onResult(Long aLong) {
                        // Trace from 10: ticks show (10) down to (1), decrementing after each. The
                        // next tick finds 0, reports an automatic close tagged "ad_mv" or
                        // "ad_music" depending on isMv, and dismisses, about ten seconds after the
                        // start.
                        if (remainingSeconds >= 1) {
                            updateButtonText(remainingSeconds);
                        }
                        if (remainingSeconds <= 0) {

                            EventReporter.getInstance().reportDialog(isMv() ? "ad_mv" : "ad_music", "", "auto");
                            dismiss();
                            return;
                        }
                        remainingSeconds--;
                    }
                });

    }

    /**
     * The label is the full-song string followed by the count in brackets, e.g. "(3)".
     */
    public void updateButtonText(int remainingSeconds) {
        exitButton.setTextMsg("" +
                "" + ResourceUtils.getStringSafe(R.string.open_member_to_listen_to_full_song)
                + "(" + remainingSeconds + ")");
    }

    @Override
    public void show() {
        super.show();

        ScreensaverHelper.clearState();
    }

    /**
     * Marks the dialog as purchased, then closes it; dismiss also stops the countdown.
     */
    @Override
    public void requestVip() {
        setPurchased(true);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Stopping the timer here prevents a later tick from calling dismiss again.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        ScreensaverHelper.stopScreensaver();

        super.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getPageId() {
        return "try_pop";
    }
}
