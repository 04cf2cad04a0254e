/*
 * Draws the spectrum and routes playback input for lyric screensaver screens. When the view is
 * created it listens for playback-status events, subscribes to wave events from RxBus, and runs a
 * 300 ms timer. On each tick the timer copies the newest wave into a fixed 128-byte buffer, pads
 * the rest with random bytes, and passes the buffer to updateWave. Subclasses supply the play view
 * that receives touch and key events, and they handle the status, progress and playlist callbacks.
 * release drops the wave subscription, the timer and the disposable, and it runs from both
 * onDestroyView and onDestroy.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.annotation.SuppressLint;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayWaveEvent;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.util.call.BiAction;
import app.core.AppCore;
import app.playbar.view.PlayBarTouchListener;
import app.cache2.HttpRequestRegistry;
import app.key.KeyEventHandler;
import app.rx.HttpObserver;
import app.base.util.ClickUtils;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public abstract class LyricBaseFragment extends BaseFragment implements KeyEventHandler, View.OnTouchListener {
    /**
     * Length of waveData. The loop in startWaveTimer writes exactly 128 entries, so the two values
     * must match.
     */
    public static final int WAVE_SIZE = 128;
    /**
     * Allocated by updateSpectrumState just before the timer starts. It stays null while the
     * spectrum setting is closed.
     */
    public byte[] waveData;
    public Disposable intervalDisposable;
    public Random random;
    public RxBus2<PlayWaveEvent> waveSubscriber;
    /**
     * Last wave array delivered by the subscription. Each timer tick reads it; it is null before
     * the first event and may be shorter than the buffer.
     */
    public byte[] latestWave;
    public long initialDelay = 0;
    public long intervalMillis = 300;
    public PlayBarTouchListener playView;
    public Disposable disposable;

    private void setListener() {
        // Dispatches on the event kind: 1 is a status change, 3 a playlist change, 2 a progress
        // update. Kind 4 only runs the fast-click check and takes no action.
        RxBusHelper.bindPlayStatusChanged(this, new BiAction<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer integer, PlayStatusChangedEvent event) {
                if (integer == 1) {
                    handleStatusChange(event);
                    // The subclass runs first, so it can restart the timer itself (the magnetic
                    // screen does this through refreshSpectrum on state 30). Every other state
                    // then stops the timer, which freezes the spectrum.
                    if (event.getState() != 30) {
                        disposeIntervalTimer();
                    }
                } else if (integer == 3) {
                    int playListType = event.getPlayListType();
                    handlePlayListChange(playListType);
                } else if (integer == 2) {
                    //进度改变
                    updateProgress(event.getCurrent(), event.getDuration());
                } else if (integer == 4 && ClickUtils.isFastClick()) {
                }
            }
        });
    }

    public abstract void handlePlayListChange(int playListType);

    private void startWaveTimer() {
        // Drops any running timer first. Repeated calls, such as super.onViewCreated followed by a
        // subclass calling updateSpectrumState, therefore never leave two timers writing the same
        // buffer.
        disposeIntervalTimer();
        Observable<Long> objectObservable2 = Observable.interval(intervalMillis, TimeUnit.MILLISECONDS);

        // The fill runs on the interval's own thread, before the hop to the observeOn scheduler.
        // Example: a 64-byte latestWave fills slots 0–63 from the wave and slots 64–127 with
        // random values 0–63. With no wave yet, all 128 slots are random.
        objectObservable2.doOnNext(aLong -> {
                    for (int i = 0; i < 128; i++) {
                        byte[] wave = latestWave;
                        if (wave != null && wave.length > 0 && i < wave.length) {
                            waveData[i] = wave[i];
                        } else {
                            waveData[i] = (byte) random.nextInt(64);
                        }
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that disposeIntervalTimer can stop this subscription later.
                        intervalDisposable = d;
                    }

                    @Override
                    public void onNext(Long o) {
                        updateWave(waveData);
                    }
                });
    }


    private void disposeIntervalTimer() {
        // The null and disposed checks let release and startWaveTimer call this at any time, even
        // when no timer is running.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            intervalDisposable = null;
        }
    }

    public void release() {
        // Runs from both onDestroyView and onDestroy, so each teardown step first checks for null
        // or an already-disposed state.
        unsubscribeWave();
        disposeIntervalTimer();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are reported as unhandled until onViewCreated has built playView.
        if (playView != null) {
            return playView.onTouch(view, motionEvent);
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before setListener and refreshSpectrum, because the timer they may start reads
        // random on every tick.
        random = new Random();
        setListener();
        refreshSpectrum();
        // Subclasses build the play view from views inflated in onCreateView, which runs before
        // onViewCreated.
        playView = createPlayView();
        playView.attachToActivity(getActivity());
    }


    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        // Key events go to playView; the result is false while none exists.
        if (playView != null) {
            return playView.onViewKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        if (playView != null) {
            return playView.onViewKeyLongPress(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (playView != null) {
            return playView.onViewKeyUp(keyCode, event);
        }
        return false;
    }

    public abstract void handleStatusChange(PlayStatusChangedEvent event);

    public abstract void updateProgress(long current, long duration);

    public abstract void updateVisualizer(Visualizer visualizer, byte[] waveByte, int rate);


    public void updateSpectrumState() {
        boolean isSpectrumClosed = isSpectrumClosed();
        XLog.i("basefragment 关闭频谱：" + isSpectrumClosed);
        // When the spectrum is closed, neither the wave subscription nor the timer starts, so
        // updateWave is never called.
        if (!isSpectrumClosed) {
            waveData = new byte[WAVE_SIZE];
            subscribeWave();
            startWaveTimer();
        }
    }

    public boolean isSpectrumClosed() {
        // A wave setting of 1 means closed; any other value counts as open.
        return AppCore.getInstance().getStorage().getWaveSet() == 1;
    }

    @SuppressLint("CheckResult")
    public void subscribeWave() {
        // Unregisters any earlier subscriber first, so calling this again still leaves a single
        // listener.
        unsubscribeWave();
        waveSubscriber = RxBus.getDefault().register(PlayWaveEvent.class);
        // Events only overwrite latestWave. The timer, not the event rate, decides when updateWave
        // runs.
        waveSubscriber.getStream().observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(playWaveEvent -> {
            latestWave = playWaveEvent.wave;
        });

    }

    public void refreshSpectrum() {
        updateSpectrumState();
    }

    public void unsubscribeWave() {
        if (waveSubscriber != null) {
            RxBus.getDefault().unregister(PlayWaveEvent.class, waveSubscriber);
        }
    }

    public abstract void updateWave(byte[] waveData);

    public abstract PlayBarTouchListener createPlayView();

}
