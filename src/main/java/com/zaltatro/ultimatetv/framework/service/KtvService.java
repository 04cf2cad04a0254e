/*
 * Runs the audio engine inside an Android Service and exposes it to bound clients through
 * RemoteBinder, most of whose methods forward one call to the engine. The engine field is shared
 * by the lifecycle callbacks and every binder method. ensureEngine creates a PlayersManager when
 * the field is null, and releaseEngine closes it and clears the field. After onUnbind, onDestroy
 * or the binder's release, the field stays empty until the next ensureEngine call rebuilds it.
 * Start commands carry a "command" extra that can refresh the notification or mark it as not
 * running, and each non-null start intent is then rebroadcast with that command.
 */
package com.zaltatro.ultimatetv.framework.service;

import app.audio.engine.KtvService2;
import app.audio.engine.KtvTokenCallback;
import app.audio.engine.KtvTrackInfoCallback;
import app.audio.engine.MergeCallback;
import app.audio.engine.PlayerOwnerChangedListener;
import app.audio.engine.PlayerStateListener;
import app.audio.engine.PlaybackListener;
import app.audio.engine.PlayersManager;
import app.audio.engine.focus.AudioFocusManager;
import app.media.convert.ConvertPlayerBase;
import app.notification.KTVNotificationManager;
import app.notification.NotificationActionDispatcher;
import app.notification.ServicePendingIntentFactory;
import app.notification2.PlaybackNotifier;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zaltatro.common.player.kugouplayer.NativeAudioRecord;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

public class KtvService extends Service {

    public static final String TAG = "KtvService";

    /**
     * Reassigned to a fresh RemoteBinder on every onBind. Every instance reads the same outer
     * engine field, so an older binder still held by a client also sees a rebuilt engine.
     */
    public RemoteBinder binder;

    /**
     * Null before the first ensureEngine and again after each releaseEngine. Both the lifecycle
     * callbacks and RemoteBinder methods read it, and binder methods run on the binder thread pool
     * rather than the main thread.
     */
    public ConvertPlayerBase engine = null;

    @Override
    public IBinder onBind(Intent intent) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "KtvService onBind");
        }
        // Builds the engine before any binder exists, so a freshly bound client finds it ready.
        // Each binder method calls ensureEngine again anyway, which covers the case where it was
        // released in between.
        ensureEngine();
        // Assigns the new binder to the field and returns the same instance to the system in one
        // expression.
        return (this.binder = new RemoteBinder());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (KGLog.DEBUG) {
            KGLog.i(TAG, "KtvService onCreate");
        }

        // bindForegroundService is only called on API level 26 (O) and above. On older releases
        // the service starts without that step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlaybackNotifier.getInstance().bindForegroundService(this);
        }

        // Order matters for listeners. The engine is built and the handler registered before the
        // service-created broadcast goes out, so receivers of that broadcast find both already in
        // place.
        ensureEngine();
        registerHeadsetReceiver();
        sendServiceCreateBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (KGLog.DEBUG) {
            KGLog.i(TAG, "KtvService onDestroy");
        }
        // Runs after super.onDestroy. If onUnbind already released the engine, the null check in
        // releaseEngine makes this a no-op.
        releaseEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "KtvService onStartCommand");
        }
        // The engine is created before dispatchCommand because the command branches query
        // engine.getCount and the track state. When ensureEngine succeeds, the null checks in
        // dispatchCommand only matter if another thread released the engine in between.
        ensureEngine();
        // With START_STICKY the system may restart the service after killing it and call this
        // method again with a null intent. dispatchCommand ignores a null intent entirely.
        dispatchCommand(intent);
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "KtvService onUnbind");
        }
        // Releasing here means that once clients unbind, the next binder call or start command
        // builds a new PlayersManager from scratch. Returning the default from super (false) asks
        // the system to call onBind again on the next bind rather than onRebind.
        releaseEngine();
        return super.onUnbind(intent);
    }

    // Lazily (re)creates the player engine; it is dropped again on unbind or destroy.
    private void ensureEngine() {
        // Double-checked creation. The outer test skips the lock when an engine already exists.
        // The inner test stops a thread that waited on the lock from building a second
        // PlayersManager after another thread has already built one.
        if (engine == null) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "checkHasInitDelegates need reInit");
            }

            // The lock is the KtvService class object, so it is shared by every service instance
            // in the process, not just this one.
            synchronized (KtvService.class) {
                if (engine == null) {
                    // Built with the context from ContextProvider, not with this service, so the
                    // engine's context does not depend on this Service instance.
                    engine = new PlayersManager(ContextProvider.get().getContext());
                }
            }
        }
    }

    private void releaseEngine() {
        // Closes the engine before clearing the field, and a second call finds null and does
        // nothing. No lock is taken here, unlike in ensureEngine.
        if (engine != null) {
            engine.close();
            engine = null;
        }
    }

    private void dispatchCommand(Intent intent) {
        if (intent != null) {
            // getStringExtra returns null when the extra is missing. A null command fails the
            // equals test below, takes the else branch, and is still rebroadcast as a null extra.
            String command = intent.getStringExtra("command");
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "KtvService dispatchCommend cmd: " + command);
            }

            // Exit-from-status-bar branch. The notification is refreshed in every case, but the
            // engine call happens only when all three checks below pass.
            if ("kgtvsdk.command.exit_kugou_by_statusbar".equals(command)) {
                // The first check needs getCount to be exactly 2, so every later getCount() in
                // this block is the index 2. Example: count 2, track type 0 at index 2 and track
                // state 5 at index 2 lead to setReverbLevel(2). A count of 1 or 3 skips straight
                // to the refresh.
                if (engine != null && engine.getCount() == 2) {
                    if (engine.getTrackType(engine.getCount()) != 1) {
                        if (engine.getTrackState(engine.getCount()) == 5) {
                            engine.setReverbLevel(engine.getCount());
                        }
                    }
                }
                refreshNotification();
            } else {
                // Any other command, including null, marks the notification manager as not
                // running. This happens when no engine exists, or when the track state at index 2
                // is not 5 and the track type at index getCount() is not 1. A null engine
                // short-circuits the test, so no engine method is called on null.
                if (engine == null
                    || (engine.getTrackState(2) != 5
                    && engine.getTrackType(engine.getCount()) != 1)) {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "KtvService dispatchCommend showNotificationWithCurrentPlayInfo");
                    }
                    KTVNotificationManager.getInstance().setRunning(false);
                }
            }

            // Runs for both branches, so listeners for the headset-control action receive every
            // command this service handles, with the original string copied into the same
            // "command" extra.
            Intent intentBroad = new Intent("kgtvsdk.com.kugou.ultimatetv.action.action_headset_control");
            intentBroad.putExtra("command", command);
            BroadcastUtil.sendBroadcast(intentBroad);
        }
    }

    private void refreshNotification() {
        // Restarts the notification through the KTVNotificationManager singleton. The exit branch
        // calls it whatever the engine's state is.
        KTVNotificationManager.getInstance().start();
    }

    private void registerOnPlayerOwnerChangedListener(PlayerOwnerChangedListener listener) {
    }

    private void onStateChanged(int state) {
    }

    private void onProgressChanged(int position) {
    }

    private void onPlayerReady() {
    }

    private void registerHeadsetReceiver() {
        // Both objects are built from the application context rather than the service, so they do
        // not hold this Service instance.
        ServicePendingIntentFactory factory = new ServicePendingIntentFactory(getApplicationContext());
        NotificationActionDispatcher dispatcher = NotificationActionDispatcher.getInstance(getApplicationContext());
        // Registers the pending-intent factory with the dispatcher under key 1. onCreate calls
        // this once per service creation, before the service-created broadcast is sent.
        dispatcher.registerHandler(1, factory);
    }

    private void sendServiceCreateBroadcast() {
        // Sent with no extras, after the engine and notification handler are set up.
        Intent intent = new Intent("kgtvsdk.com.kugou.ultimatetv.action.service_create");
        BroadcastUtil.sendBroadcast(intent);
    }

    /**
     * Most methods follow one shape: call ensureEngine, forward the arguments to a single engine
     * method, and return a fixed default when the field is null. Because ensureEngine runs just
     * before, the default is only returned if another thread cleared the field in between. Binder
     * and engine method names differ, for example pausePlayback calls setTimeout, so check the
     * forwarded call, not the binder method's name.
     */
    public class RemoteBinder
            extends KtvService2.Stub {

        @Override
        public int getCacheState(int id) {
            ensureEngine();
            if (engine != null) {
                // Answers from engine.getTrackFlags for the given id. Without an engine the caller
                // gets 0.
                return engine.getTrackFlags(id);
            }
            return 0;
        }

        @Override
        public boolean isCached(int id) {
            ensureEngine();
            if (engine != null) {
                // Answers from isChannelEnabled. A missing engine reads as false, which looks the
                // same as a channel that is not enabled.
                return engine.isChannelEnabled(id);
            }
            return false;
        }

        @Override
        public int getPlayState(int id) {
            ensureEngine();
            if (engine != null) {
                // Answers from engine.getTrackFormat. The fallback 0 looks the same as a real 0
                // returned by the engine.
                return engine.getTrackFormat(id);
            }
            return 0;
        }

        @Override
        public boolean isPlaying(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.isChannelActive(id);
            }
            return false;
        }

        @Override
        public int getCurrentPosition() {
            // Does not call ensureEngine or touch the engine. It returns AudioFocusManager's
            // static focus state, so it answers even when no engine exists and never creates one.
            return AudioFocusManager.getFocusState();
        }

        @Override
        public void removeItem(int id) {
            ensureEngine();
            if (engine != null) {
                // Forwards to resetTrack with the same id. With no engine the call is silently
                // dropped.
                engine.resetTrack(id);
            }
        }

        @Override
        public void pausePlayback(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setTimeout(id);
            }
        }

        @Override
        public int getTrackCount() {
            ensureEngine();
            if (engine != null) {
                // Answers from engine.getIndex. It is the only int getter in this binder that
                // falls back to -1 instead of 0 when there is no engine.
                return engine.getIndex();
            }
            return -1;
        }

        @Override
        public int getBufferPercent(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getIntAt(id);
            }
            return 0;
        }

        @Override
        public void setVolumeLevel(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setBassLevel(id);
            }
        }

        @Override
        public float getVolumeGain(int id) {
            ensureEngine();
            if (engine != null) {
                // Returns engine.getRatioAt as a float, with 0.0F as the no-engine value.
                return engine.getRatioAt(id);
            }

            return 0.0F;
        }

        @Override
        public int getErrorCode(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getTrackError(id);
            }
            return 0;
        }

        @Override
        public int getSpeedIndex(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getTrackLevel(id);
            }
            return 0;
        }

        @Override
        public void resumePlayback(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setBalance(id);
            }
        }

        @Override
        public void setTreble(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setTrebleLevel(id);
            }
        }

        @Override
        public void seekBack(int id) {
            ensureEngine();
            if (engine != null) {
                // seekBack takes only an id and forwards it to resetStream. No position is passed,
                // so where playback lands is decided inside the engine.
                engine.resetStream(id);
            }
        }

        @Override
        public float getPitch(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getFloatAt(id);
            }
            return 0.0F;
        }

        @Override
        public void skipForward(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setBufferSize(id);
            }
        }

        @Override
        public boolean hasNext(int id) {
            ensureEngine();
            if (engine != null) {
                // Answers from isChannelMuted for the id, and false when there is no engine.
                return engine.isChannelMuted(id);
            }
            return false;
        }

        @Override
        public void setDelay(int id) {
            ensureEngine();
            if (engine != null) {
                engine.clearIndex(id);
            }
        }

        @Override
        public void setLoop(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setFlangerLevel(id);
            }
        }

        @Override
        public void prepareRecording(int id, String fileName, RecordParam param) {
            if (KGLog.DEBUG) {
                // The log line is only written when KGLog.DEBUG is set, and it is written before
                // the engine is ensured, so it appears even if the forward is dropped.
                KGLog.i(TAG, "setChorusPlaySource:" + fileName);
            }

            ensureEngine();
            if (engine != null) {
                // Forwards the file name and RecordParam unchanged to setStringRecord, so they
                // reach the engine exactly as the client passed them.
                engine.setStringRecord(id, fileName, param);
            }
        }

        @Override
        public int getMode(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getTrackMode(id);
            }
            return 0;
        }

        @Override
        public void setSourceInfo(int id, String path, String extra, int type) {
            ensureEngine();
            if (engine != null) {
                // The path, extra string and type are forwarded in the same order to
                // setStringStringInt.
                engine.setStringStringInt(id, path, extra, type);
            }
        }

        @Override
        public double getRatio(int id) {
            ensureEngine();
            if (engine != null) {
                // Returns a double from getDoubleAt, with 0.0 when there is no engine.
                return engine.getDoubleAt(id);
            }
            return 0.0;
        }

        @Override
        public void setRegion(int id, int first, int second, int third, int fourth) {
            ensureEngine();
            if (engine != null) {
                // Forwards the id and all four ints unchanged to setIndexQuint.
                engine.setIndexQuint(id, first, second, third, fourth);
            }
        }

        @Override
        public int getStatusCode(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getIndexState(id);
            }
            return 0;
        }

        @Override
        public long getLength(int id) {
            ensureEngine();
            if (engine != null) {
                // Reads the same engine value as getTimeAt, since both call getTimestampAt(id), so
                // the two binder methods return identical results.
                return engine.getTimestampAt(id);
            }
            return 0L;
        }

        @Override
        public int getHandle(int id) {
            ensureEngine();
            if (engine != null) {
                // Returns engine.getTrackState(id). This is the same query dispatchCommand makes
                // at index 2 and compares with 5.
                return engine.getTrackState(id);
            }
            return 0;
        }

        @Override
        public void seekTo(int id) {
            ensureEngine();
            if (engine != null) {
                // Calls the same engine method that the status-bar exit command triggers in
                // dispatchCommand, but for any id the client chooses.
                engine.setReverbLevel(id);
            }
        }

        @Override
        public void disableMode(int source) {
            // Goes straight to NativeAudioRecord's static setter without ensureEngine. It does not
            // create an engine and works whether or not one exists.
            NativeAudioRecord.setRecordAudioSource(source);
        }

        @Override
        public void setPosition(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelOffset(id, value);
            }
        }

        @Override
        public long getTimeAt(int id) {
            ensureEngine();
            if (engine != null) {
                // Same value as getLength, because both read getTimestampAt for the id.
                return engine.getTimestampAt(id);
            }

            return 0L;
        }

        @Override
        public int getCount(int id) {
            ensureEngine();
            if (engine != null) {
                // The engine's getBitrate result is returned under the binder name getCount.
                return engine.getBitrate(id);
            }
            return 0;
        }

        @Override
        public long getTime(int id) {
            ensureEngine();
            if (engine != null) {
                // Reads getOffsetAt, the same source as getProgressTime, so the two binder methods
                // agree for any id.
                return engine.getOffsetAt(id);
            }

            return 0L;
        }

        @Override
        public float getRate() {
            ensureEngine();
            if (engine != null) {
                // Takes no id. The engine's getVolume covers the whole engine, and the fallback is
                // 0.0F.
                return engine.getVolume();
            }
            return 0.0F;
        }

        @Override
        public void setQueueLimit(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setEchoLevel(id);
            }
        }

        @Override
        public void cancelTask(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setFormat(id);
            }
        }

        @Override
        public void setAlpha(int id) {
            ensureEngine();
            if (engine != null) {
                engine.resetBuffer(id);
            }
        }

        @Override
        public void setAnchor(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setIndexPair(id, value);
            }
        }

        @Override
        public long getProgressTime(int id) {
            ensureEngine();
            if (engine != null) {
                // Identical to getTime: both return engine.getOffsetAt(id), or 0L when there is no
                // engine.
                return engine.getOffsetAt(id);
            }
            return 0L;
        }

        @Override
        public void setChannel(int id) {
            ensureEngine();
            if (engine != null) {
                engine.resetChannel(id);
            }
        }

        @Override
        public void setScale(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setGain(id);
            }
        }

        @Override
        public void setCrop(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelFilter(id, value);
            }
        }

        @Override
        public void setBuffer(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setSampleRate(id);
            }
        }

        @Override
        public int getSlot(int id, int value) {
            ensureEngine();
            if (engine != null) {
                // Forwards both ints unchanged to getPairCount and returns its result, or 0 when
                // there is no engine.
                return engine.getPairCount(id, value);
            }
            return 0;
        }

        @Override
        public void setOrigin(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelSource(id, value);
            }
        }

        @Override
        public void setOffsetXY(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setIntParam(id, value);
            }
        }

        @Override
        public void setRotation(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setQuality(id);
            }
        }

        /**
         * Releases the engine through releaseEngine, which clears the field, so the next
         * ensureEngine builds a new one.
         */
        @Override
        public void release() {
            // Because ensureEngine runs first, calling release when no engine exists builds a
            // PlayersManager and then closes it straight away in releaseEngine.
            ensureEngine();
            releaseEngine();
        }

        @Override
        public void setBounds(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelLimit(id, value);
            }
        }

        @Override
        public void setOnPlayerOwnerChangedListener(PlayerOwnerChangedListener listener) {
            // Delegates to the service's registerOnPlayerOwnerChangedListener rather than to the
            // engine, and does not call ensureEngine.
            registerOnPlayerOwnerChangedListener(listener);
        }

        @Override
        public void setFade(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelGain(id, value);
            }
        }

        @Override
        public void setVolumeMix(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelVolume(id, value);
            }
        }

        @Override
        public void setOutput(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setMode(id);
            }
        }

        @Override
        public int getDuration() {
            ensureEngine();
            if (engine != null) {
                // Takes no id. It returns the engine-wide getLevel value, or 0 when there is no
                // engine.
                return engine.getLevel();
            }
            return 0;
        }

        @Override
        public void setQuality(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelMode(id);
            }
        }

        @Override
        public void setFocus(int id) {
            ensureEngine();
            if (engine != null) {
                engine.resetSession(id);
            }
        }

        @Override
        public void clearQueue() {
            ensureEngine();
            if (engine != null) {
                // Calls clear on the whole engine with no id, so every track the engine holds is
                // affected.
                engine.clear();
            }
        }

        @Override
        public void reset() {
            ensureEngine();
            if (engine != null) {
                // The engine's own reset, with no id. This is not the same as release: the engine
                // object stays in the field.
                engine.reset();
            }
        }

        @Override
        public boolean isReady() {
            ensureEngine();
            if (engine != null) {
                // A missing engine reports false, the same as an engine that exists but is not
                // ready.
                return engine.isReady();
            }
            return false;
        }

        @Override
        public void updateRecordParam(int id, RecordParam param) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "resumePartRecordWithRecordParam");
            }

            ensureEngine();
            if (engine != null) {
                // Logged only when DEBUG is set. The RecordParam is forwarded unchanged to
                // setRecordParam.
                engine.setRecordParam(id, param);
            }
        }

        @Override
        public void setTag(int id, String value) {
            ensureEngine();
            if (engine != null) {
                engine.setTrackTag(id, value);
            }
        }

        @Override
        public void setLabel(int id, String value) {
            ensureEngine();
            if (engine != null) {
                engine.setTrackLabel(id, value);
            }
        }

        @Override
        public void setLevel(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelLevel(id, value);
            }
        }

        @Override
        public void setViewSize(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelOutput(id, value);
            }
        }

        @Override
        public void stop() {
            // Routes to the service's onPlayerReady instead of the engine, and does not ensure an
            // engine first.
            onPlayerReady();
        }

        @Override
        public void setSize(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelRoute(id, value);
            }
        }

        @Override
        public void setDimensions(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelPan(id, value);
            }
        }

        @Override
        public void setSpeed(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelDelay(id, value);
            }
        }

        @Override
        public void setMaxSize(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelTarget(id, value);
            }
        }

        @Override
        public int getIndex(int id) {
            ensureEngine();
            if (engine != null) {
                return engine.getChannelCount(id);
            }
            return 0;
        }

        @Override
        public void resetAll() {
            ensureEngine();
            if (engine != null) {
                // Calls flush on the engine with no id, so it acts on the whole engine.
                engine.flush();
            }
        }

        @Override
        public int getAvailable() {
            ensureEngine();
            if (engine != null) {
                return engine.getState();
            }
            return 0;
        }

        @Override
        public int getCode() {
            ensureEngine();
            if (engine != null) {
                // Returns engine.getCount, the same value dispatchCommand compares with 2 before
                // acting on the exit command.
                return engine.getCount();
            }
            return 0;
        }

        @Override
        public void setPath(String path) {
            ensureEngine();
            if (engine != null) {
                engine.setPath(path);
            }
        }

        @Override
        public void setSpeedOf(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelEffect(id, value);
            }
        }

        @Override
        public int getVersion() {
            ensureEngine();
            if (engine != null) {
                return engine.getMode();
            }
            return 0;
        }

        @Override
        public byte[] getBytes() {
            ensureEngine();
            if (engine != null) {
                return engine.getAudioData();
            }
            // Falls back to an empty array, not null, so callers can read its length without a
            // null check, unlike getBlob further down.
            return new byte[0];
        }

        @Override
        public void setSourceTime(int id, String path, long time) {
            ensureEngine();
            if (engine != null) {
                engine.setStringLong(id, path, time);
            }
        }

        @Override
        public void setPriority(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setCacheSize(id);
            }
        }

        @Override
        public void setPair(int id, int value) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelState(id, value);
            }
        }

        @Override
        public void setEnabledChannel(int id, boolean enabled) {
            // Forwards only to an engine that already exists. Unlike its neighbours it does not
            // call ensureEngine, so it never creates one.
            if (engine != null) {
                engine.setChannelEnabled(id, enabled);
            }
        }

        @Override
        public void setFlag(boolean flag) {
            ensureEngine();
            if (engine != null) {
                engine.setFlag(flag);
            }
        }

        @Override
        public void setRepeat(int id, boolean enabled) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelLooping(id, enabled);
            }
        }

        @Override
        public void setTitle(String title) {
            ensureEngine();
            if (engine != null) {
                engine.setName(title);
            }
        }

        @Override
        public void setEffectMode(int id) {
            ensureEngine();
            if (engine != null) {
                engine.setChorusLevel(id);
            }
        }

        @Override
        public void openFile(int id, KGFile kgFile, long start, long end) {
            ensureEngine();
            if (engine != null) {
            }
        }

        @Override
        public int computeScore(int id, int first, int second, int third, int fourth) {
            ensureEngine();
            if (engine != null) {
                // Forwards the id and all four ints to computeOffset and returns its result, or 0
                // when there is no engine.
                return engine.computeOffset(id, first, second, third, fourth);
            }
            return 0;
        }

        @Override
        public void setLong(int id, long value) {
            ensureEngine();
            if (engine != null) {
                engine.setLongParam(id, value);
            }
        }

        @Override
        public void setGain(int id, float value) {
            ensureEngine();
            if (engine != null) {
                engine.setFloatParam(id, value);
            }
        }

        @Override
        public void setLengthOf(int id, long value) {
            ensureEngine();
            if (engine != null) {
                engine.setIndexLong(id, value);
            }
        }

        @Override
        public void setPlayingFlag(int id, boolean flag) {
            ensureEngine();
            if (engine != null) {
                engine.setChannelMuted(id, flag);
            }
        }

        @Override
        public int getIndexValue(int id, int value) {
            ensureEngine();
            if (engine != null) {
                return engine.getPairIndex(id, value);
            }
            return 0;
        }

        @Override
        public int getCountOf(int id, int value) {
            // Starts at 0, so the returned value stays 0 unless an engine exists to overwrite it.
            int countOf = 0;
            ensureEngine();
            if (engine != null) {
                countOf = engine.getPairValue(id, value);
            }
            return countOf;
        }

        @Override
        public void setSourceWithType(int id, String path, int type) {
            ensureEngine();
            if (engine != null) {
                engine.setStringInt(id, path, type);
            }
        }

        @Override
        public void setEnabledFlag(int id, boolean flag) {
            ensureEngine();
            if (engine != null) {
                engine.setBooleanParam(id, flag);
            }
        }

        @Override
        public void setKey(int id, String value) {
            ensureEngine();
            if (engine != null) {
                engine.setTrackId(id, value);
            }
        }

        @Override
        public int queryScore(int id, int first, int second, int third) {
            ensureEngine();
            if (engine != null) {
                // Three ints plus the id go to computeSize, which gives this binder method its
                // result.
                return engine.computeSize(id, first, second, third);
            }
            return 0;
        }

        @Override
        public void startTrackWithTag(int id, String path, String name, int length, long start, long end,
                                      String tag) {
            ensureEngine();
            if (engine != null) {
                // The seven arguments are forwarded to setTrackInfoNamed in the order received.
                // startTrack passes the same arguments without the tag.
                engine.setTrackInfoNamed(id, path, name, length, start, end, tag);
            }
        }

        @Override
        public void setTrackInfoWithId(int id, String provider, String externalTrackId,
                                       String option, String reason, String codec, String userId, String channel,
                                       String extra, int size, long offset, KtvTrackInfoCallback sink) {
            ensureEngine();
            if (engine != null) {
                // All twelve arguments, including the KtvTrackInfoCallback, are handed to
                // setIndexRequest unchanged. When and on which thread the callback runs is decided
                // inside the engine.
                engine.setIndexRequest(id, provider, externalTrackId, option, reason, codec, userId,
                        channel, extra, size, offset, sink);
            }
        }

        @Override
        public void startTrackWithTagAndFlag(int id, String path, String name, int length, long start, long end,
                                             String tag, int flag) {
            ensureEngine();
            if (engine != null) {
                // The fullest of the three startTrack variants: it adds the int flag to the tag
                // variant and uses setTrackInfoFull.
                engine.setTrackInfoFull(id, path, name, length, start, end, tag, flag);
            }
        }

        @Override
        public void setGlobalTime(long time) {
            ensureEngine();
            if (engine != null) {
                engine.setLongTail(time);
            }
        }

        @Override
        public void setMetadata(int id, String first, String second, String third, String fourth) {
            ensureEngine();
            if (engine != null) {
                engine.setSourcePaths(id, first, second, third, fourth);
            }
        }

        @Override
        public void seekToPlayNoFlush(int id, long position) {
            // Logged through KGLog.d on every call, not gated on KGLog.DEBUG like the other log
            // lines in this class.
            KGLog.d(TAG, "seekToPlayNoFlush");
            ensureEngine();
            if (engine != null) {
                // Only the position reaches the engine. The id argument is not forwarded.
                engine.setLongValue(position);
            }
        }

        @Override
        public void startTrack(int id, String path, String name, int length, long start, long end) {
            ensureEngine();
            if (engine != null) {
                // The six-argument variant, forwarded to setTrackInfo without a tag or flag.
                engine.setTrackInfo(id, path, name, length, start, end);
            }
        }

        @Override
        public void setIndexString(int id, String value) {
            ensureEngine();
            if (engine != null) {
                engine.setIndexString(id, value);
            }
        }

        @Override
        public void setDualFlags(boolean flag1, boolean flag2) {
            ensureEngine();
            if (engine != null) {
                engine.setEnabledPair(flag1, flag2);
            }
        }

        @Override
        public void setEnabled(int id, boolean enabled) {
            ensureEngine();
            if (engine != null) {
                // The id is not passed on. Only the boolean reaches the engine's setEnabled.
                engine.setEnabled(enabled);
            }
        }

        @Override
        public void setPositionFlag(int id, long position, boolean flag) {
            ensureEngine();
            if (engine != null) {
                engine.setLongBoolean(id, position, flag);
            }
        }

        @Override
        public void setOffset(int id, long value) {
            ensureEngine();
            if (engine != null) {
                engine.setIndexTime(id, value);
            }
        }

        @Override
        public void setStereoPan(int id, float value1, float value2) {
            ensureEngine();
            if (engine != null) {
                // Both floats are forwarded in order with the id to setFloatPair.
                engine.setFloatPair(id, value1, value2);
            }
        }

        @Override
        public void setRatio(int id, double ratio) {
            ensureEngine();
            if (engine != null) {
                engine.setDoubleParam(id, ratio);
            }

        }

        @Override
        public int queryIndexFull(int id, int first, int second, int third, int fourth) {
            ensureEngine();
            if (engine != null) {
                // Forwards four ints plus the id to computeIndex. queryIndex below uses three ints
                // and computeLength instead.
                return engine.computeIndex(id, first, second, third, fourth);
            }
            return 0;
        }

        @Override
        public int queryIndex(int id, int first, int second, int third) {
            ensureEngine();
            if (engine != null) {
                return engine.computeLength(id, first, second, third);
            }
            return 0;
        }

        @Override
        public void setCallback(int id, PlayerStateListener cb) {
            ensureEngine();
            if (engine != null) {
                // The PlayerStateListener is stored through setMetaParam for the given id. When it
                // is called is decided by the engine.
                engine.setMetaParam(id, cb);
            }
        }

        @Override
        public void setPlaybackListener(int id, PlaybackListener listener) {
            ensureEngine();
            if (engine != null) {
                // The PlaybackListener is handed over through setObjectParam for the given id.
                engine.setObjectParam(id, listener);
            }
        }

        @Override
        public void setRange(int id, int first, int second) {
            ensureEngine();
            if (engine != null) {
                // Only two ints follow the id, passed as received to setIntTriple.
                engine.setIntTriple(id, first, second);
            }
        }

        @Override
        public void startDownload(int id, String url, String option, long start, long end,
                                  MergeCallback mergeCallback) {
            ensureEngine();
            if (engine != null) {
                // The MergeCallback travels with the url, option and start/end range into
                // setSourceRange. Results reach the client through that callback, since this
                // method returns nothing.
                engine.setSourceRange(id, url, option, start, end, mergeCallback);
            }
        }

        @Override
        public void startDownloadWithPath(int id, String url, String path, String cookie, long start,
                                          long end, MergeCallback mergeCallback) {
            ensureEngine();
            if (engine != null) {
                // Same as startDownload but with a path and cookie, forwarded to
                // setSourceRangeNamed.
                engine.setSourceRangeNamed(id, url, path, cookie, start, end, mergeCallback);
            }
        }

        @Override
        public void bindDownloadCallback(String reason, String userId, MergeCallback callback) {
            ensureEngine();
            if (engine != null) {
                // Takes no id. The reason, user id and callback are registered with the engine as
                // a whole through setPathInfo.
                engine.setPathInfo(reason, userId, callback);
            }
        }

        @Override
        public void setSourceExtended(int id, String path, long size, long flags, long ext, boolean enabled) {
            ensureEngine();
            if (engine != null) {
                engine.setStringRange(id, path, size, flags, ext, enabled);
            }
        }

        @Override
        public void setTrackInfo(int id, String dataUrl, String option, String reason, String cookie,
                                 String format, String fileId, String name, String extra, int size,
                                 long offset, KtvTrackInfoCallback cb) {
            ensureEngine();
            if (engine != null) {
                // All twelve arguments, including the callback, go to setPlaybackRequest in the
                // order received.
                engine.setPlaybackRequest(id, dataUrl, option, reason, cookie, format, fileId, name,
                        extra, size, offset, cb);
            }
        }

        @Override
        public void setLongInfo(String reason, String tag, String option, String cookie, String dataUrl,
                                long start, long end, int mode) {
            ensureEngine();
            if (engine != null) {
                // Eight values with no id are forwarded to setPathFull, keeping their order.
                engine.setPathFull(reason, tag, option, cookie, dataUrl, start, end, mode);
            }
        }

        @Override
        public void setEqualizerBands(int id, String first, String second, String third, String fourth,
                                      String fifth, String sixth, float[] bands, long time, int mode,
                                      MergeCallback callback) {
            ensureEngine();
            if (engine != null) {
                // The float array and the six strings go together with the time, mode and callback
                // to setPlaybackRequestFloats.
                engine.setPlaybackRequestFloats(id, first, second, third, fourth, fifth, sixth, bands, time,
                        mode, callback);
            }
        }

        @Override
        public void mergeInfo(int id, OnekeyMergeInfoPublic info, MergeCallback callback) {
            ensureEngine();
            if (engine != null) {
                // Passes the OnekeyMergeInfoPublic object and the callback through to setMergeInfo
                // for the id.
                engine.setMergeInfo(id, info, callback);
            }
        }

        @Override
        public void setSpeedAt(boolean enabled, long position) {
            ensureEngine();
            if (engine != null) {
                engine.setFlagLong(enabled, position);
            }
        }

        @Override
        public void setFloatArray(float[] values) {
            ensureEngine();
            if (engine != null) {
                // Takes no id, so the whole float array applies at engine level through
                // setFloatArray.
                engine.setFloatArray(values);
            }
        }

        @Override
        public void setIntArrayOffset(int[] values, int offset) {
            ensureEngine();
            if (engine != null) {
                // The offset is forwarded next to the array to setIntArrayValue. Nothing here
                // checks it against the array's length.
                engine.setIntArrayValue(values, offset);
            }
        }

        @Override
        public void setIntArray(int id, int[] values) {
            ensureEngine();
            if (engine != null) {
                engine.setIntArray(id, values);
            }
        }

        @Override
        public void applyEffect(int id, int first, int second, boolean enabled) {
            ensureEngine();
            if (engine != null) {
                engine.setIntFlagged(id, first, second, enabled);
            }
        }

        @Override
        public void setPairArray(int id, double[] pointsArray, boolean proportional, boolean screenOnly) {
            ensureEngine();
            if (engine != null) {
                // Both booleans are forwarded next to the double array to setDoubleArray for the
                // id.
                engine.setDoubleArray(id, pointsArray, proportional, screenOnly);
            }
        }

        @Override
        public void setSourceRange(int id, String path, int start, int end) {
            ensureEngine();
            if (engine != null) {
                engine.setStringIntPair(id, path, start, end);
            }
        }

        @Override
        public void setSourceSpan(int id, String path, long size, long flags) {
            ensureEngine();
            if (engine != null) {
                // The path and both longs go to setStringLongPair in the order received.
                engine.setStringLongPair(id, path, size, flags);
            }
        }

        @Override
        public void setSource(int id, String path) {
            ensureEngine();
            if (engine != null) {
                // A plain path setter for one id, forwarded to setTrackPath.
                engine.setTrackPath(id, path);
            }
        }

        @Override
        public void setBoolFlags(int id, boolean value, boolean enabled) {
            ensureEngine();
            if (engine != null) {
                // The id is not passed on. Only the two booleans reach setFlagPair.
                engine.setFlagPair(value, enabled);
            }
        }

        @Override
        public void setBoolFlag(int id, boolean flag) {
            ensureEngine();
            if (engine != null) {
                engine.setIndexBoolean(id, flag);
            }
        }

        @Override
        public void setEnabledForSlot(int id, int slot, boolean enabled) {
            ensureEngine();
            if (engine != null) {
                // The id, slot and boolean are forwarded unchanged to setIntBoolean.
                engine.setIntBoolean(id, slot, enabled);
            }
        }

        @Override
        public void setStrings(String first, String second, String third) {
            ensureEngine();
            if (engine != null) {
                // The three strings go to setPathStrings with no id, so they apply to the engine
                // as a whole.
                engine.setPathStrings(first, second, third);
            }
        }

        @Override
        public void bindCallback(String first, String second, KtvTokenCallback callback) {
            ensureEngine();
        }

        @Override
        public void setIntArrayWithIndex(int id, int[] values, int index) {
            ensureEngine();
            if (engine != null) {
                // Here the index follows the array and the id comes first, as setIntArrayOffset
                // expects.
                engine.setIntArrayOffset(id, values, index);
            }
        }

        @Override
        public byte[] getBlob(String path, long start, long end) {
            ensureEngine();
            if (engine != null) {
                // Returns the engine's readBytes result for the path and range. Without an engine
                // it returns null rather than an empty array, so callers must check for null.
                return engine.readBytes(path, start, end);
            }
            return null;
        }

        @Override
        public void setFlagLevel(int id) {

        }

        @Override
        public void setRepeatMode(int id) {

        }

        @Override
        public void setRecordParam(int id, RecordParam param) {

        }

        @Override
        public void startRecording(int id, String path, long time, RecordParam recordParam) {

        }

        @Override
        public void setOption(String option, boolean enabled) {

        }

        @Override
        public int getOption() {
            return 0;
        }

    }

}
