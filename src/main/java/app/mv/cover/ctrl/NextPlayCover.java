/*
 * Abstract cover that shows a "next song" banner for three seconds near the end of playback. The
 * current item arrives as the "data_source" group value, on player event -99001 or on bind; each
 * arrival rebuilds mvInfo, recomputes canPlayNext and resets the sampling and loading state. Timer
 * updates collect positions that fall inside NEXT_PLAY_WINDOW; once three samples exist, the next
 * update checks them and fetches the next song name through the subclass. Subclasses also supply
 * the data-source conversion, the next-song availability check and picture-quality handling, which
 * is reapplied on matching quality events and on each login event.
 */
package app.mv.cover.ctrl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.LayoutNextPlayCoverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import app.util.call.Action;
import app.util.call.ParamAction;

import lib.app.core.player.listener.TimerUpdateListener;
import lib.app.core.player.receiver.BaseCover;
import lib.app.core.player.receiver.ReceiverGroup;
import lib.app.core.player.receiver.ValueGroup;
import app.base.util.ThreadHelper;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class NextPlayCover extends BaseCover implements TimerUpdateListener, ValueGroup.OnValueUpdateListener {

    public LayoutNextPlayCoverBinding binding;
    public boolean canPlayNext;
    public MvInfo mvInfo;
    /**
     * showing is true while a name fetch is in flight. loading is set true after a successful
     * fetch, so the banner is not fetched again until a new data source resets it.
     */
    public boolean showing = false;
    public boolean loading;

    /**
     * Positions in milliseconds recorded while inside the window; they are cleared as soon as an
     * update falls outside it.
     */
    public List<Integer> progressSamples = new ArrayList<>();
    public Disposable timerDisposable;

    public NextPlayCover(Context context) {
        super(context);
        ViewHelper.setGone(getView());
    }

    @Override
    public View onCreateCoverView(Context context) {
        binding = LayoutNextPlayCoverBinding.bind(View.inflate(context,
                R.layout.layout_next_play_cover, null));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public String[] getValueKeys() {
        return new String[]{"data_source"};
    }

    @Override
    public void onValueUpdate(String key, Object data) {
        if (key.equals("data_source")) {
            loadDataSource((DataSource) data);
        }
    }

    private void loadDataSource(DataSource dataSource) {
        if (dataSource == null)
            return;
        mvInfo = toMvInfo(dataSource);
        canPlayNext = isNextAvailable(mvInfo);
        loading = false;
        progressSamples.clear();
    }

    @Override
    public void onTimerUpdate(int currentPosition, int duration, int percent) {
        // When a next item is available, the duration is treated as 60000 ms, so the window covers
        // positions 47000 to 60000; for example, position 50000 leaves 10000 ms and is sampled.
        if (canPlayNext) {
            duration = 1000 * 60;
        }
        //处理仅剩 NEXT_PLAY_WINDOW 毫秒功能
        int timeLeft = duration - currentPosition;
        if (timeLeft < NEXT_PLAY_WINDOW && timeLeft >= 0) {
            // The first three in-window updates only add samples; the fourth checks those three,
            // clears the list and then adds itself, so a fetch needs at least four consecutive
            // in-window updates.
            if (progressSamples.size() >= 3) {
                checkSamplesAndLoadNext(duration,
                        progressSamples.get(0),
                        progressSamples.get(1),
                        progressSamples.get(2));
                progressSamples.clear();
            }
            progressSamples.add(currentPosition);
        } else if (progressSamples.size() != 0) {
            progressSamples.clear();
        }
    }

    private void checkSamplesAndLoadNext(int totalDuration, Integer s1, Integer s2, Integer s3) {
        // Each sample is rechecked against the same duration; all three must be inside the window.
        boolean s1ok = totalDuration - s1 < NEXT_PLAY_WINDOW;
        boolean s2ok = totalDuration - s2 < NEXT_PLAY_WINDOW;
        boolean s3ok = totalDuration - s3 < NEXT_PLAY_WINDOW;
        if (s1ok && s2ok && s3ok) {
            // A fetch in progress or a banner already shown for this item blocks another fetch.
            if (showing || loading) {
                return;
            }
            showing = true;

            fetchNextSongName(new ParamAction<String>() {
                @Override
                public void call(String songName) {
                    // The callbacks may arrive on any thread, so both hop to the UI thread before
                    // touching views or flags. An empty name hides the cover, and success still
                    // sets loading.
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(songName)) {
                                ViewHelper.setGone(getView());
                            } else {
                                showThenAutoHide(NextPlayCover.this);
                                binding.title.setText("下一曲播放：" + songName);
                            }
                            showing = false;
                            loading = true;
                        }
                    });
                }

            }, new Action() {
                @Override
                public void call() {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure clears both flags, so the next qualifying set of samples
                            // tries again.
                            ViewHelper.setGone(getView());
                            showing = false;
                            loading = false;
                        }
                    });
                }
            });

        }
    }

    public static void showThenAutoHide(NextPlayCover cover) {
        cover.startAutoHideTimer();
    }

    /**
     * Shows the view and hides it after three seconds on the main thread; the disposable is kept
     * so detach can cancel a pending hide.
     */
    private void startAutoHideTimer() {
        ViewHelper.setVisible(getView());
        timerDisposable = io.reactivex.Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(HttpRequestRegistry.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ViewHelper.setGone(getView());
                    }
                });
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99015:
                String mvId = bundle.getString("mv_id");
                // Picture quality is applied only when the event's mv_id matches the current item.
                if (mvInfo != null && TextUtils.equals(mvInfo.getMvId(), mvId)) {
                    applyPictureQuality(bundle.getInt("mv_picture_quality"));
                }
                break;
            case -99001:
                loadDataSource((DataSource) bundle.getSerializable("serializable_data"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Static setters return the value they were given.
     */
    public static boolean setShowing(NextPlayCover cover, boolean showing) {
        cover.showing = showing;
        return showing;
    }

    public static boolean setLoading(NextPlayCover cover, boolean loading) {
        cover.loading = loading;
        return loading;
    }

    public static ReceiverGroup getReceiverGroup(NextPlayCover cover) {
        return cover.getGroupValue();
    }

    /**
     * Width in milliseconds of the end-of-playback window in which positions are sampled.
     */
    public static final long NEXT_PLAY_WINDOW = 13000;

    /**
     * The caller reposts both callbacks to the UI thread, so implementations may call them from
     * any thread.
     */
    public abstract void fetchNextSongName(ParamAction<String> success, Action fail);

    public abstract boolean isNextAvailable(MvInfo mvInfo);

    public abstract MvInfo toMvInfo(DataSource dataSource);

    public abstract void applyPictureQuality(int pictureQuality);

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Binding loads the data source already in the group, then subscribes to login events on
        // the main thread.
        loadDataSource((DataSource) getGroupValue().get("data_source"));
        loginSubscriber = RxBusHelper.observeLogin();
        loginSubscriber.observe().observeOn(HttpRequestRegistry.mainThread())
                .subscribe(new LoginObserver(this, Objects.requireNonNull(loginSubscriber)));
    }

    public RxBus2<LoginEvent> loginSubscriber;

    public static class LoginObserver extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {

        public final NextPlayCover cover;

        public LoginObserver(NextPlayCover cover, RxBus2<LoginEvent> rb) {
            // Qualified superclass constructor call, needed because RxBusSubscriber is an inner
            // class of RxBus2.
            rb.super();
            this.cover = cover;
        }

        @Override
        public void onEvent(LoginEvent loginEvent) {
            // Uses the stored picture quality, defaulting to 1 when the group has none.
            int pq = getReceiverGroup(cover).getInt("mv_picture_quality", 1);
            cover.applyPictureQuality(pq);
        }

    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        getGroupValue().registerValueUpdateListener(this);
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        // The login subscriber is unregistered from the default RxBus for LoginEvent when the
        // receiver unbinds.
        if (loginSubscriber != null) {
            RxBus.getDefault().unregister(LoginEvent.class, loginSubscriber);
        }
    }

    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        // Disposes the pending auto-hide timer so it cannot touch the view after detach.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        ReceiverGroup group = getGroupValue();
        // The group can be null at detach, so this is checked before unregistering.
        if (group != null) {
            group.unregisterValueUpdateListener(this);
        }
    }

}
