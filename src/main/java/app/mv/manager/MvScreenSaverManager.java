/*
 * Manages the MV screensaver as a lazily created singleton built on BaseScreenSaverManager.
 * Receiver events drive it: -100 and -104 call the listener's onShow and onHide, and -111 resets
 * it. Player event -99016 plays the stored data source again when enabled. Its dispatcher passes
 * events to the base listener only while the top activity has the same class as the one set
 * through setActivity. destroy clears the activity, listener and singleton, so getInstance then
 * builds a new manager.
 */
package app.mv.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.player.event.BaseEvent;
import app.config.player.event.BaseEventListener;
import app.config.player.event.EventDispatcher;
import app.activity.ActivityTracker;
import app.common.AppContextHolder;
import app.mv.manager.base.BaseScreenSaverManager;
import app.mv.manager.cover.ScreenSaverCover;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.lang.ref.WeakReference;

public class MvScreenSaverManager extends BaseScreenSaverManager {

    public static MvScreenSaverManager instance;
    public WeakReference<Activity> activityRef;
    /**
     * Only stored and returned here; nothing in this class changes it.
     */
    public int retryCount = 0;
    public DataSource dataSource;
    /**
     * Must be true, with a data source set, for player event -99016 to restart playback.
     */
    public boolean enabled = false;
    public ScreenSaverCallback listener;

    public static MvScreenSaverManager getInstance() {
        if (instance == null) {
            synchronized (MvScreenSaverManager.class) {
                if (instance == null) {
                    instance = new MvScreenSaverManager();
                }
            }
        }
        return instance;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016 && enabled && dataSource != null) {
            // Plays again the last source passed to setDataSource.
            getInstance().play(dataSource);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -100:
                if (listener != null) {
                    listener.onShow();
                }
                break;
            case -104:
                if (listener != null) {
                    listener.onHide();
                }
                break;
            case -111:
                reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Once the weak reference is cleared, the dispatcher's activity check fails and events are
        // dropped.
        clearActivity();
        instance = null;
        listener = null;
    }

    @Override
    public EventDispatcher createEventDispatcher() {
        // Uses the context from AppContextHolder rather than the registered activity.
        EventDispatcher eventDispatcher = new EventDispatcher(AppContextHolder.getContext(), 1, null);
        eventDispatcher.addEventListener(new BaseEventListener() {
            @Override
            public void onEvent(BaseEvent event, Bundle bundle) {
                // 必须在MV播放界面才能触发
                Activity topActivity = ActivityTracker.getTopActivity();
                // The event is dropped when no top activity is tracked, and also when no MV
                // activity was registered or it has been collected.
                if (topActivity != null) {
                    if (MvScreenSaverManager.this.activityRef == null || MvScreenSaverManager.this.activityRef.get() == null) {
                        return;
                    }
                    String topActivityName = topActivity.getClass().getName();
                    String mvActivityName = MvScreenSaverManager.this.activityRef.get().getClass().getName();
                    // Class names are compared, so any instance of the MV activity's class on top
                    // lets the event through, not only the registered one.
                    if (TextUtils.equals(topActivityName, mvActivityName)) {
                        super.onEvent(event, bundle);
                    }
                }
            }
        });
        return eventDispatcher;
    }

    private void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    public void setActivity(Activity activity) {
        clearActivity();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void updateScreenSaver(Context context, int showType) {
        // The first call builds a group that already holds both the error and screensaver covers.
        if (getCoverGroup() == null) { // 层级为空时创建
            setCoverGroup(CoverLayerFactory.getInstance().createCoverLayer(context));
        }

        // 按显示类型移除或添加屏保层
        switch (showType) {
            // Type 2 removes the screensaver cover, types 3 and 4 add a new one built from the
            // passed context, and any other type leaves the covers unchanged.
            case 2:
                removeCover(MvConstants.CoverKeys.SCREENSAVER_COVER);
                break;
            case 3:
            case 4:
                addCover(MvConstants.CoverKeys.SCREENSAVER_COVER,
                        new ScreenSaverCover(context));
                break;
            default:
                break;
        }
    }

    public void setListener(ScreenSaverCallback listener) {
        this.listener = listener;
    }
}
