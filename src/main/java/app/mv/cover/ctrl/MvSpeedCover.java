/*
 * Loading overlay for MV playback that shows an animation and a live download speed while the
 * player buffers. onPlayerEvent maps player event codes to setLoadingVisible. That method moves
 * work to the main thread, toggles the animation and a 500 ms speed sampler, and arms a 10 s
 * timer. When the timer fires it emits a -1125 receiver event carrying the current MV's tag, id
 * and form source, which come from the data source in the -99001 event. All subscriptions are torn
 * down when the cover detaches.
 */
package app.mv.cover.ctrl;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.LayoutLoadingMvCoverBinding;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.zaltatro.ultimatetv.UltimateMvPlayer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import base.common.media.player.event.BundleFactory;
import lib.app.core.player.receiver.BaseCover;
import app.playerbase.cover.PlayerStateProvider;
import app.rx.HttpObserver;
import app.util.call.ParamAction;
import app.base.util.BackgroundExecutor;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class MvSpeedCover extends BaseCover {

    public LayoutLoadingMvCoverBinding binding;
    public Disposable calcDisposable;
    public Disposable speedDisposable;
    /**
     * Filled by parseSource from the most recent -99001 event and read when the cache timer fires,
     * not when it is armed.
     */
    public String mvTag, mvId, formSource;

    /**
     * One reusable task, so a post applies whichever visibility was stored in it last.
     */
    public SpeedTask speedTask = new SpeedTask(this::setLoadingVisible);

    public MvSpeedCover(Context context) {
        super(context);
    }

    /**
     * Carries a visibility value to the main thread and replays it through the callback; visible
     * is set just before each post.
     */
    public static class SpeedTask implements Runnable {

        public boolean visible;
        public ParamAction<Boolean> callback;

        public SpeedTask(ParamAction<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.call(visible);
            }
        }
    }

    private void startCacheTimer() {
        // Any earlier timer is disposed first, so repeated calls keep at most one pending timer.
        cancelCacheTimer();
        // Nothing is scheduled while the playback position is under 30 000 ms.
        if (UltimateMvPlayer.getInstance().getMVCurrentPosition() < 30 * 1000) {
            return;
        }
        Observable.
                timer(10, TimeUnit.SECONDS, HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.mainThread())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        calcDisposable = d;
                    }

                    @Override
                    public void onResult(Long o) {
                        Bundle bundle = BundleFactory.obtain();
                        bundle.putString("int_data", mvTag);
                        bundle.putString("int_arg1", mvId);
                        bundle.putString("int_arg2", formSource);
                        XLog.i("startCalculationCache:4:" + "tag:" + mvTag + ":mvId:" + mvId + ":formSource:" + formSource);
                        // Reached 10 s after loading became visible, unless
                        // setLoadingVisible(false) or detaching disposed the timer first.
                        notifyReceiverEvent(-1125, bundle);
                    }
                });
    }

    private void cancelCacheTimer() {
        if (calcDisposable != null && !calcDisposable.isDisposed()) {
            calcDisposable.dispose();
        }
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setLoadingVisible(false);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

        if (eventCode == -99001) {
            if (bundle != null) {
                // Parsed before the switch below so the MV fields are current by the time loading
                // is shown for this event.
                DataSource serializable = (DataSource) bundle.getSerializable("serializable_data");
                parseSource(serializable);
            }
        }
        switch (eventCode) {
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                setLoadingVisible(true);
                break;
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                setLoadingVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        PlayerStateProvider p = getStateProvider();
        // When a provider exists and its state is not one of the excluded codes, the loading view
        // mirrors the current buffering flag.
        if (p != null && isReadyState(p)) {
            setLoadingVisible(p.isBuffering());
        }
        setCoverVisibility(View.GONE);
    }


    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
    }

    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        // Stops the animation and both subscriptions so no timer or sampler outlives the cover.
        if (binding.loadingView.isAnimating()) {
            binding.loadingView.clearAnimation();
        }
        if (calcDisposable != null) {
            calcDisposable.dispose();
        }
        cancelSpeedSampling();
    }

    private boolean isReadyState(PlayerStateProvider p) {
        int state = p.getState();
        // Any state other than these five counts as ready.
        return !(state == -1
                || state == -2
                || state == 0
                || state == 1
                || state == 5);
    }

    private void setLoadingVisible(boolean visible) {
        // Comparing with the view's current visibility makes repeated calls with the same value
        // no-ops, so the animation and timers are not restarted.
        boolean wasVisible = getView().getVisibility() == View.VISIBLE;
        if (wasVisible == visible) {
            return;
        }
        // Off the main thread, the shared speedTask reruns this method on the main thread. The
        // timer step below runs on both passes, and startCacheTimer replaces any pending timer
        // each time.
        if (BackgroundExecutor.isMainThread()) {
            if (visible) {
                if (!binding.loadingView.isAnimating()) {
                    binding.loadingView.playAnimation();
                    startSpeedSampling();
                    // Clears old text until the first sample arrives.
                    showSpeedText("");
                }
            } else {
                if (binding.loadingView.isAnimating()) {
                    binding.loadingView.clearAnimation();
                    cancelSpeedSampling();
                }
                showSpeedText("");
            }
            wasVisible = getView().getVisibility() == View.VISIBLE;
            ViewHelper.setVisibleOrGone(getView(), visible);
            boolean show = getView().getVisibility() == View.VISIBLE;
            if (show != wasVisible) {
                // Called only when setVisibleOrGone actually changed the view's visibility.
                onVisibilityChanged(visible);
            }
        } else {
            speedTask.visible = visible;
            BackgroundExecutor.runOnMainThread(speedTask);
        }
        if (visible) {
            startCacheTimer();
        } else {
            cancelCacheTimer();
        }
    }

    public final void onVisibilityChanged(boolean visible) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_loading_mv_cover, null);
        binding = LayoutLoadingMvCoverBinding.bind(view);
        return binding.getRoot();
    }

    private void parseSource(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        mvId = dataSource.getData();
        HashMap<String, String> extras = dataSource.getExtra();
        if (extras != null) {
            // With null extras the previous formSource is kept.
            formSource = extras.get("mv_form_source");
        }
        mvTag = dataSource.getTag();
    }

    //MV loading 网速显示
    public long lastRxBytes = 0;
    /**
     * lastRxBytes and lastSampleTime hold the previous reading in kilobytes and its wall-clock
     * time. They are not reset when sampling restarts, so the first tick of a new run measures
     * from the last sample of the previous run.
     */
    public long lastSampleTime = 0;

    public void startSpeedSampling() {
        cancelSpeedSampling();
        // The first sample runs immediately, then every 500 ms; readings are taken on the
        // channel-cache scheduler and the text is set on the main thread.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return formatSpeed(getContext().getApplicationInfo().uid);
                    }
                })
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        speedDisposable = d;
                    }

                    @Override
                    public void onResult(String speed) {
                        showSpeedText(speed);
                    }
                });
    }

    public void cancelSpeedSampling() {
        if (speedDisposable != null && !speedDisposable.isDisposed()) {
            speedDisposable.dispose();
        }
    }

    public void showSpeedText(String speed) {
        binding.speedText.setText(speed);
    }

    public String formatSpeed(int uid) {
        long currentRxBytesKb = getRxBytesKb(uid);
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastSampleTime;
        long speedBps = 0;
        // The rate is in kilobytes per second: for example, 1500 KB received over a 500 ms
        // interval gives 1500 * 1000 / 500 = 3000.
        if (interval > 0) {
            speedBps = (long) ((currentRxBytesKb - lastRxBytes) * 1000 / interval);
        }
        lastSampleTime = currentTimeMillis;
        lastRxBytes = currentRxBytesKb;
        // At 1000 KB/s or more the value is shown in MB: 3000 becomes "3.0 MB/S", while 400 stays
        // "400 KB/S".
        if (speedBps / 1000 > 0) {
            return (speedBps * 1.0f / 1000) + " MB/S";
        }
        return speedBps + " KB/S";
    }

    public long getRxBytesKb(int uid) {
        // Returns 0 when per-uid statistics are unsupported. Otherwise it reads the device-wide
        // total of received bytes and converts it to KB by integer division.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }
}
