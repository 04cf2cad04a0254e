/*
 * Wraps a bound Android service, reached through the KtvService2 binder interface, in static
 * helpers for playback, recording, audio effects and downloads, so callers never hold the binder
 * themselves. bindToService starts and binds KtvService. The nested connection then stores the
 * interface in the shared static service field once the platform connects, and announces it with a
 * broadcast; unbindFromService tears both down. Nearly every other helper first calls
 * checkServiceBound, which returns false while the field is null and may issue a fresh bind, then
 * makes one call on the interface, prints and swallows any exception, and falls back to a fixed
 * default. Calls made before the connection callback arrives are dropped, not queued.
 */
package app.audio.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.service.KtvService;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGComponentUtils;
import com.zaltatro.ultimatetv.util.KGLog;

public class KtvServiceUtil {
    public static final String TAG = "KtvServiceUtil";
    /**
     * Binder interface for the connected service. It is null until onServiceConnected runs, and is
     * set back to null by onServiceDisconnected and unbindFromService. Whether it is non-null is
     * the only test checkServiceBound and isBound apply.
     */
    public static KtvService2 service = null;
    /**
     * Whether the most recent bind request in bindToService was accepted; forced to false when the
     * platform reports a disconnect. Together with exited it decides whether checkServiceBound
     * issues a new bind.
     */
    public static boolean bindSuccess;
    /**
     * Set true by unbindFromService and back to false at the start of every bindToService, so it
     * marks a deliberate teardown as opposed to a lost connection.
     */
    public static boolean exited;
    /**
     * Last Context handed to bindToService; the automatic rebind in checkServiceBound takes its
     * Context from ContextProvider, not from this field.
     */
    public static Context context;
    /**
     * Explicit intent for KtvService, rebuilt by each bindToService call that finds no service.
     * unbindFromService and stopService reuse it, and it stays null until such a bind has
     * happened.
     */
    public static Intent serviceIntent;
    /**
     * Zero-length array used only as a monitor. bindToService, unbindFromService and
     * onServiceConnected all hold it, so those three never interleave.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Created on the first bind and reused by later binds. unbindFromService passes it to
     * unbindService and then drops it; its being null is what makes a repeated unbind return
     * false.
     */
    public static KtvServiceConnection serviceConnection;
    /**
     * Receives the platform's connect and disconnect callbacks for the binding made in
     * bindToService; Android delivers these on the main thread.
     */
    public static class KtvServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onServiceConnected");
            }
            // Taken so the new interface is stored and announced without a concurrent bind or
            // unbind changing the shared fields halfway through.
            synchronized (KtvServiceUtil.getLock()) {
                // Stored before the broadcast goes out, so any receiver that reacts to it already
                // finds the helpers bound instead of triggering another rebind.
                KtvServiceUtil.setService(KtvService2.Stub.asInterface(boundService));
                // Sent while the lock is still held, so bindToService or unbindFromService on
                // another thread waits until sendBroadcastSync returns.
                BroadcastUtil.sendBroadcastSync(new Intent("com.zaltatro.ultimatetv.action.ktvservice_connected"));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Runs without the lock. Setting bindSuccess to false makes checkServiceBound rebind
            // on the next helper call whatever exited says. Clearing the field makes every helper
            // return its default until the service reconnects.
            KtvServiceUtil.setBindSuccess(false);
            KtvServiceUtil.setService(null);
        }
    }

    /**
     * Exposes the monitor so the connection callback locks the same object as the bind and unbind
     * paths.
     */
    public static byte[] getLock() {
        return lock;
    }

    /**
     * Plain assignment that returns its argument. It takes no lock, so the caller decides whether
     * the write is guarded: onServiceConnected guards it and onServiceDisconnected does not.
     */
    public static KtvService2 setService(KtvService2 s) {
        service = s;
        return s;
    }
    public static boolean setBindSuccess(boolean flag) {
        bindSuccess = flag;
        return flag;
    }

    public static void setExited(boolean flag) {
        exited = flag;
    }

    public static KtvService2 getService() {
        return service;
    }

    /**
     * Reflects only whether the connection callback has delivered an interface; an accepted bind
     * request whose callback has not yet arrived still reads false.
     */
    public static boolean isBound() {
        return service != null;
    }

    /**
     * Records the context and re-enables automatic rebinding. Unless already connected, it then
     * registers the connection and starts the service, all under the lock so two callers cannot
     * both register a connection.
     */
    public static boolean bindToService(Context c) {
        synchronized (lock) {
            context = c;
            // Cleared before the early return, so even a call that finds the service connected
            // lifts the stop left by an earlier unbindFromService.
            KtvServiceUtil.setExited(false);
            // Already connected: returns true without touching the intent, the connection or the
            // running service; only context and exited change.
            if (service != null) {
                return true;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "bindToService");
            }
            serviceIntent = new Intent(c, KtvService.class);
            // Reusing the one connection object means a later unbindFromService releases the same
            // registration the platform holds.
            if (serviceConnection == null) {
                serviceConnection = new KtvServiceConnection();
            }

            // The flags argument is 0. bindSuccess records only whether the helper reported the
            // request as accepted, not that the connection has been made.
            KtvServiceUtil.setBindSuccess(KGComponentUtils.bindService(c, serviceIntent, serviceConnection, 0));
            // Android oreo 以后，不能直接startService
            try {
                // After startForegroundService the platform expects the started service to call
                // startForeground within its time limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    c.startForegroundService(serviceIntent);
                } else {
                    c.startService(serviceIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // True does not mean the service field is set: it stays null until onServiceConnected
            // runs. Helpers called right after this still return their defaults, and each may
            // issue another bind.
            return bindSuccess;
        }
    }

    /**
     * Unbinds and stops the service. Returns true only when a connection existed and both calls
     * completed without an exception.
     */
    public static boolean unbindFromService(Context c) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "unbindFromService");
        }
        boolean result = false;
        synchronized (lock) {
            // Set before anything else. While bindSuccess stays true, this makes checkServiceBound
            // stop rebinding after this call, even if the unbind below fails.
            KtvServiceUtil.setExited(true);
            // With no connection, for example on a second unbind in a row or before any bind,
            // nothing is done and false is returned.
            if (serviceConnection != null) {
                result = true;
                try {
                    // Unbind comes first; if it throws, stopService is skipped and the result
                    // becomes false.
                    c.unbindService(serviceConnection);
                    c.stopService(serviceIntent);
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                // Both are cleared even when the calls above failed, so the next bindToService
                // registers a fresh connection object.
                service = null;
                serviceConnection = null;
            }
        }
        return result;
    }

    /**
     * Stops KtvService without touching the binding fields or exited, and never triggers a rebind;
     * a null context returns false at once. If no bind has built serviceIntent yet, a new explicit
     * intent for the same class is used. The result is whatever Context.stopService reports.
     */
    public static boolean stopService(Context context){
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stopService");
        }
        if(context == null){
            return false;
        }
        boolean result = context.stopService(serviceIntent == null ? new Intent(context, KtvService.class) : serviceIntent);
        return result;
    }

    /**
     * Does nothing when not connected. The bound check may start a rebind, but this call is not
     * retried once the connection arrives.
     */
    public static void startPlay(final int channelId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlay1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startPlay2");
            }
            // channelId reaches the service unchecked; any exception from the call is printed and
            // the method returns normally.
            service.setScale(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like startPlay, this is dropped without any signal to the caller while unbound.
     */
    public static void pausePlay(final int channelId) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPriority(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No check on channelId here; the service receives whatever value the caller passes.
     */
    public static void resumePlay(final int channelId) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.pausePlayback(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silently ignored while no interface is present, so a caller cannot tell whether the stop
     * reached the service.
     */
    public static void stopPlay(final int channelId) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setBuffer(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when unbound and when the call throws, so a false here cannot tell "not
     * playing" from "no service".
     */
    public static boolean isPlaying(final int channelId) {
        if (!checkServiceBound()) {
            return false;
        }
        try {
            return service.isPlaying(channelId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 when unbound or when the call fails, which callers cannot tell apart from a real
     * state of 0.
     */
    public static int getPlayerState() {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both ints pass through without range checks.
     */
    public static void setPlayMode(final int channelId, final int playMode) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setAnchor(channelId, playMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No clamping happens here; the volume is forwarded exactly as given.
     */
    public static void setPlayVolume(final int channelId, final int volume) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setDimensions(channelId, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no channel id; the single int goes to the service as is.
     */
    public static void setVolume(final int volume) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.disableMode(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Int variant; the overload taking separate float left and right values is further down.
     */
    public static void setStereoPan(final int channelId, final int stereoPan) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setVolumeMix(channelId, stereoPan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous, unlike setPlaySource, which sends its path from a pool thread.
     */
    public static void setPlayFilePath(final int channelId, final String filePath) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setLabel(channelId, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no channel id; the value is forwarded unchanged.
     */
    public static void setBalance(final int balance) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.seekBack(balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result starts at 0 and is only replaced on a successful call, so unbound and failed calls
     * both yield 0.0.
     */
    public static double getPositionSeconds(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        double result = 0;
        try {
            result = service.getRatio(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 0 doubles as the unbound value and the failure value.
     */
    public static int getCurrentPosition(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getCount(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A duration of 0 here may mean no service, a failed call or a real zero.
     */
    public static int getDuration(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getIndex(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes only the position and no channel id.
     */
    public static void seekTo(final int position) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setQuality(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when unbound or when the service call throws.
     */
    public static float getPitch() {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getRate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The registration is dropped when unbound. A caller that registers before the connection
     * exists must register again, for example after the ktvservice_connected broadcast sent from
     * onServiceConnected.
     */
    public static void setPlaySourceCallback(final int channelId, PlayerStateListener listener) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setCallback(channelId, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int is forwarded as given, with no channel id.
     */
    public static void setPlaySpeed(final int playSpeed) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.cancelTask(playSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overloaded by setSpeedLevel(int) further down, which takes no channel and calls a different
     * service method.
     */
    public static void setSpeedLevel(final int channelId, int speedLevel) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setBounds(channelId, speedLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 stands both for "unbound" and for "call failed".
     */
    public static float getSpeed(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getVolumeGain(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same 0 fallback as getSpeed when unbound or failing.
     */
    public static float getChannelLevel(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getPitch(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The mute value is an int here; setMuted further down takes a boolean and calls a different
     * service method.
     */
    public static void setMute(final int mute) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setRotation(mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One int, no channel; ignored while unbound.
     */
    public static void setLoop(final int loop) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setFocus(loop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False on unbound or on failure.
     */
    public static boolean isLooping(final int channelId) {
        if (!checkServiceBound()) {
            return false;
        }
        try {
            return service.isCached(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The flag is forwarded per channel; nothing happens while unbound.
     */
    public static void setLoopEnabled(int channelId, boolean enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setEnabledChannel(channelId, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an int with no channel, unlike setLoopEnabled above.
     */
    public static void setLooping(final int loop) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.removeItem(loop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The repeat mode is forwarded as given; no range is checked here.
     */
    public static void setRepeatMode(final int repeatMode) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setRepeatMode(repeatMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 when unbound or when the call throws.
     */
    public static int getAudioFormat(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getSpeedIndex(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the field once into a local, so the call uses one reference even if
     * onServiceDisconnected clears the field in between. Failures give 0.
     */
    public static int getSampleRate(final int channelId) {
        // 只读取当前 service，不触发重新 bind
        KtvService2 current = service;
        if (current == null) {
            return 0;
        }
        try {
            return current.getBufferPercent(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same single read as getSampleRate; 0 when no service is connected or the call throws.
     */
    public static int getAudioSession(final int channelId) {
        // 只读取当前 service，不触发重新 bind
        KtvService2 current = service;
        if (current == null) {
            return 0;
        }
        try {
            return current.getCacheState(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The int is forwarded as given, with no channel id.
     */
    public static void setReverb(final int enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.resumePlayback(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while unbound; no channel id is sent.
     */
    public static void setEcho(final int enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.skipForward(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setEcho, one int and no channel.
     */
    public static void setKaraokeMode(final int enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setVolumeLevel(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No channel id; 0 when unbound or failing.
     */
    public static int getMixMode() {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Both values go to the service unchecked.
     */
    public static void setReverbLevel(final int channelId, final int reverbLevel) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setViewSize(channelId, reverbLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two ints are forwarded in the order given.
     */
    public static void setChannelCount(final int channelMode, final int channelCount) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setFade(channelMode, channelCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no channel id; the value is not validated here.
     */
    public static void setSampleRate(final int samplerate) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setQueueLimit(samplerate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * slotId is forwarded unchecked.
     */
    public static void clearSlot(final int slotId) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setAlpha(slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The format int is passed as is.
     */
    public static void setOutputFormat(final int format) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setLoop(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while unbound; one int, no channel.
     */
    public static void setAccompaniment(int accompaniment) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setChannel(accompaniment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bound check runs on the calling thread, but the service call runs later on a
     * KGThreadPool thread. The method returns without waiting, so the source may not be set yet
     * when the caller continues.
     */
    public static void setChorusPlaySource(final int channelId, final String filePath, final RecordParam recordParam) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setChorusPlaySource 1");
        }
        if (!checkServiceBound()) {
            return;
        }
        KGThreadPool.getInstance().executeImmediately(new Runnable() {
            @Override
            public void run() {
                try {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "setChorusPlaySource 2");
                    }
                    // The field is read again inside the task. If it was cleared since the check,
                    // the resulting NullPointerException is caught and printed like any other
                    // failure.
                    KtvServiceUtil.getService()
                            .prepareRecording(channelId, filePath, recordParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same threading as setChorusPlaySource, with a start position passed along. Nothing here
     * orders the task against calls the caller makes afterwards.
     */
    public static void setChorusPlaySourceWithPosition(final int channelId, final String filePath,
                                                       final long position, final RecordParam recordParam) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setChorusPlaySourceWithPosition 1");
        }
        if (!checkServiceBound()) {
            return;
        }
        KGThreadPool.getInstance().executeImmediately(new Runnable() {
            @Override
            public void run() {
                try {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "setChorusPlaySourceWithPosition 2");
                    }
                    KtvServiceUtil.getService()
                            .startRecording(channelId, filePath, position, recordParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the path from a pool thread; setRecordPath calls the same service method on the caller
     * thread.
     */
    public static void setPlaySource(final int channelId, final String filePath) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setPlaySource 1");
        }
        if (!checkServiceBound()) {
            return;
        }
        KGThreadPool.getInstance().executeImmediately(new Runnable() {
            @Override
            public void run() {
                try {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "setPlaySource 2");
                    }
                    KtvServiceUtil.getService()
                            .setTag(channelId, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asynchronous like setPlaySource, with the position carried as a long into the task.
     */
    public static void setPlaySourceWithPosition(final int channelId, final String filePath,
                                                 final long position) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setPlaySourceWithPosition 1");
        }
        if (!checkServiceBound()) {
            return;
        }
        KGThreadPool.getInstance().executeImmediately(new Runnable() {
            @Override
            public void run() {
                try {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "setPlaySourceWithPosition 2");
                    }
                    KtvServiceUtil.getService()
                            .setSourceTime(channelId, filePath, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All three arguments go to the service in one call on the caller thread.
     */
    public static void startRecord(final int channelId, final String content,
                                   final int recordDurationMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRecord1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startRecord2");
            }
            service.setSourceWithType(channelId, content, recordDurationMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous counterpart of setPlaySource; both end in the same service method.
     */
    public static void setRecordPath(final int channelId, final String recordFilePath) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setTag(channelId, recordFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * recordLength is forwarded as a long.
     */
    public static void pausePartRecord(final int channelId, final long recordLength) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pausePartRecord");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setLong(channelId, recordLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All six arguments go to the service in one call; nothing here validates start or duration.
     */
    public static void resumePartRecordWithAcc(final int channelId, final String accPath,
                                               final String recordFilePath, final int mixBgm,
                                               final long start, final long duration) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resumePartRecordWithAcc");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.startTrack(channelId, accPath, recordFilePath, mixBgm, start, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The RecordParam is forwarded as given; a null is not checked here.
     */
    public static void resumePartRecordWithParam(final int channelId, final RecordParam param) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resumePartRecordWithParam");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.updateRecordParam(channelId, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two independent flags and no channel id.
     */
    public static void setRealPause(final boolean pause, final boolean recordpause) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRealPause");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setDualFlags(pause, recordpause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time and flag are sent together for one channel.
     */
    public static void setTimeFlag(final int channelId, final long time, final boolean flag) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPositionFlag(channelId, time, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single read of the field, as in getSampleRate; 0 when no service is present or the call
     * fails.
     */
    public static long getRecordLength(final int channelId) {
        // 只读取当前 service，不触发重新 bind
        KtvService2 current = service;
        if (current == null) {
            return 0;
        }
        try {
            return current.getTimeAt(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Like startRecord but with an extra record file path.
     */
    public static void startRecordWithInfo(final int channelId, final String content,
                                           final String recordFilePath, final int recordDurationMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRecord f1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startRecord f2");
            }
            service.setSourceInfo(channelId, content, recordFilePath, recordDurationMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seven-argument overload; the eight-argument one below adds endStart and calls a different
     * service method.
     */
    public static void startRecordWithAccStartMs(
            final int channelId, final String accPath,
            final String recordFilePath, final int recordDurationMs,
            final long accStartMs, final long recordEndMs
            , final String tag) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRecordWithAccStartMs f1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startRecordWithAccStartMs f2");
            }
            service.startTrackWithTag(channelId, accPath, recordFilePath,
                    recordDurationMs, accStartMs, recordEndMs, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes endStart as the extra final argument.
     */
    public static void startRecordWithAccStartMs(
            final int channelId, final String accPath,
            final String recordFilePath, final int recordDurationMs,
            final long accStartMs, final long recordEndMs
            , final String tag, final int endStart
    ) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRecordWithAccStartMs f3");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startRecordWithAccStartMs f4");
            }
            service.startTrackWithTagAndFlag(channelId, accPath, recordFilePath,
                    recordDurationMs, accStartMs, recordEndMs, tag, endStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four strings are forwarded as given; null strings are not checked here.
     */
    public static void initOnekeyFix(final int channelId, final String field1,
                                     final String field2, final String field3,
                                     final String field4) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "initOnekeyFix f1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startRecordWithAccStartMs f2");
            }
            service.setMetadata(channelId, field1, field2, field3, field4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 when unbound or on failure.
     */
    public static int getRecordStatus(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getErrorCode(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes no channel, so it acts on the service as a whole.
     */
    public static void stopRecord() {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.clearQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No channel id; dropped while unbound.
     */
    public static void pauseRecord() {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean is forwarded per channel.
     */
    public static void resumePlayback(int channelId, boolean flag) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setEnabled(channelId, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a channel type and a flag; nothing happens while unbound.
     */
    public static void setPlayEnabled(final int channelType, final boolean enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setEnabledFlag(channelType, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A boolean and a long delay, no channel id.
     */
    public static void setEnabledAt(final boolean mute, final long delayMs) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSpeedAt(mute, delayMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is a long and is not range-checked here.
     */
    public static void setSeekPosition(final int channelId, final long position) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setLengthOf(channelId, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 when unbound or failing.
     */
    public static long getRecordPosition(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getLength(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same 0 fallback as getRecordPosition.
     */
    public static long getTimestamp(final int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getTime(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Returns the service's int, or 0 when unbound or when the call throws.
     */
    public static int setEqualizerBand(int channelId, int equalizerId,
                                       int centerFreq, int width, int gain) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            result = service.queryIndexFull(channelId, equalizerId, centerFreq, width,
                    gain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Two frequency and gain pairs go to the service in one call.
     */
    public static void setEqualizerBandSet(
            int channelId, int centerFreq1, int gain1,
            int centerFreq, int gain) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setRegion(channelId, centerFreq1, gain1, centerFreq, gain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * semiTones is logged in debug builds before the call; 0 is returned when unbound or failing.
     */
    public static int setPitchSemiTones(int channelId, int semiTones) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setPitchSemiTones: " + semiTones);
            }
            result = service.getIndexValue(channelId, semiTones);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 0 both when unbound and on failure.
     */
    public static int queryValue(int channelId, int type) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            result = service.getCountOf(channelId, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The level is forwarded as given.
     */
    public static void setTempoLevel(final int channelId, int tempoLevel) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSpeed(channelId, tempoLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 unless the service call completes.
     */
    public static int setRayTraceParams(int channelId, final int rayTraceMode,
                                        final int roomSizeRatio, final int preDelay) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setRayTracePreset: " + roomSizeRatio + " eq5:" + preDelay);
            }
            result = service.queryIndex(channelId, rayTraceMode, roomSizeRatio, preDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rate is forwarded without a range check.
     */
    public static void setPlayRate(int channelId, int playRate) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPosition(channelId, playRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The volume goes to the service unchanged.
     */
    public static void setRecordVolume(int channelId, int recordVolume) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setMaxSize(channelId, recordVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False both when unbound and on failure.
     */
    public static boolean isRecording(int channelId) {
        if (!checkServiceBound()) {
            return false;
        }
        try {
            return service.hasNext(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 0 when unbound or failing.
     */
    public static int getRecordCount(int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getMode(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The gain is forwarded unchanged.
     */
    public static void setRecordGain(int channelId, int recordGain) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSize(channelId, recordGain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at -1 and keeps it when unbound or when the call throws, so -1 marks "no answer from
     * the service".
     */
    public static int getRecordProgress() {
        int progress = -1;
        if (!checkServiceBound()) {
            return progress;
        }
        try {
            progress = service.getOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Same -1 fallback as getRecordProgress.
     */
    public static int getRecordState() {
        int state = -1;
        if (!checkServiceBound()) {
            return state;
        }
        try {
            state = service.getTrackCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Per-channel boolean, dropped while unbound.
     */
    public static void setMicEnabled(int channelId, boolean mic) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setBoolFlag(channelId, mic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean and global; compare setMute, which takes an int.
     */
    public static void setMuted(boolean mute) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setFlag(mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-channel boolean, forwarded as given.
     */
    public static void setRecordEnabled(int channelId, boolean record) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setRepeat(channelId, record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropped while unbound; the flag goes to the service per channel.
     */
    public static void setPlayingFlag(int channelId, boolean mute) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPlayingFlag(channelId, mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gain int is not clamped here.
     */
    public static void setMicGain(int channelId, int micGain) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSpeedOf(channelId, micGain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when unbound or failing.
     */
    public static boolean isRecordReady() {
        if (!checkServiceBound()) {
            return false;
        }
        try {
            return service.isReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The file path is forwarded as given.
     */
    public static void setRecordFile(int channelId, String micRecordFile) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setKey(channelId, micRecordFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous, unlike setChorusPlaySource, which also sends a RecordParam but from a pool
     * thread.
     */
    public static void startChorusRecord(final int channelId, final RecordParam recordParam) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRecordWithChorus1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "startRecordWithChorus2");
            }
            service.setRecordParam(channelId, recordParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not touch the binding; only the service call is made.
     */
    public static void stopRecordSession() {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One int, no channel id.
     */
    public static void setAudioEffect(int audioEffect) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.seekTo(audioEffect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not unbind or clear the service field; the binding stays until unbindFromService.
     */
    public static void release() {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode is forwarded as given.
     */
    public static void setRecordMode(int mode) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setFlagLevel(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single read of the field, with no rebind; 0 when not connected or when the call fails.
     */
    public static long getPlayProgress(int channelId) {
        // 只读取当前 service，不触发重新 bind
        KtvService2 current = service;
        if (current == null) {
            return 0;
        }
        try {
            return current.getProgressTime(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 0 when unbound or failing.
     */
    public static int getPlaybackStatus(int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getPlayState(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same 0 fallback.
     */
    public static int getChannelState(int channelId) {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getHandle(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * No channel id; 0 when unbound or failing.
     */
    public static int getCurrentState() {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Dropped while unbound like the other listener setters, so it may need repeating after the
     * connected broadcast.
     */
    public static void setOnPlayerOwnerChangedListener(PlayerOwnerChangedListener playerOwnerChangedListener) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setOnPlayerOwnerChangedListener(playerOwnerChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 when unbound or failing.
     */
    public static int getLatency() {
        if (!checkServiceBound()) {
            return 0;
        }
        try {
            return service.getAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "" when unbound or when the call fails, including a null array, since new String
     * with null throws and is caught. Otherwise the bytes are decoded with the platform default
     * charset, UTF-8 on Android.
     */
    public static String getPlayerInfo() {
        String result = "";
        if (!checkServiceBound()) {
            return result;
        }
        try {
            byte[] bytes = service.getBytes();
            result = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reports whether an interface is present and, when none is, decides whether to start a
     * rebind. It returns false in that case even after requesting a bind, because the connection
     * arrives later through onServiceConnected; the helper that asked still returns its default.
     */
    public static boolean checkServiceBound() {
        if (service != null) {
            return true;
        } else {
            if (KGLog.DEBUG) {
                KGLog.i("KtvServiceUtil", "checkServiceBinded: service not bind, need rebind -> " +
                        "isExited:" + exited + ", bindSuccess: " + bindSuccess);
            }
            // Rebinds unless bindSuccess and exited are both true. Before any unbind, exited is
            // false, so every helper call while disconnected issues a bind and a service start.
            // After unbindFromService following an accepted bind, both are true and nothing
            // happens. A rejected bind or a reported disconnect leaves bindSuccess false, which
            // rebinds even after exit.
            if (bindSuccess == false || exited == false) {
                // 重新bind一下
                KtvServiceUtil.bindToService(ContextProvider.get().getContext());
            }
            return false;
        }
    }

    /**
     * startMs is a long, forwarded unchanged.
     */
    public static void setStartPosition(int channelId, long startMs) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setOffset(channelId, startMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * endMs is an int here, unlike startMs in setStartPosition.
     */
    public static void setRangePosition(int channelId, int endMs) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setCrop(channelId, endMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only channelId is sent; ignored while unbound.
     */
    public static void stopPlayer(int channelId) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setEffectMode(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0 and keeps it when unbound or when the call throws.
     */
    public static int getDurationMs() {
        int duration = 0;
        if (!checkServiceBound()) {
            return duration;
        }
        try {
            duration = service.getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * The gain is forwarded as given.
     */
    public static void setEffectGain(int channelId, int trackGain) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setLevel(channelId, trackGain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ints are forwarded unchanged.
     */
    public static void setChannelParam(int channelId, int value) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setOffsetXY(channelId, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as setChannelParam but a different service method.
     */
    public static void setChannelOption(int channelId, int value) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setOrigin(channelId, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode is not validated here.
     */
    public static void setChannelMode(int channelId, int mode) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPair(channelId, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No channel id; acts on the service as a whole.
     */
    public static void flushBuffers() {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.resetAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two values are sent together for one channel.
     */
    public static void setMixLevel(int channelId, int mix_x, int mix_y) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setRange(channelId, mix_x, mix_y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is forwarded as given.
     */
    public static void setRecorder(int channelId, String recordFilePath) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSource(channelId, recordFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array and both flags are forwarded as given; nothing here checks the array for null or
     * length.
     */
    public static void setDoubleArray(int channelId, double[] values, boolean first, boolean second) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPairArray(channelId, values, first, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Float gain, forwarded unchanged.
     */
    public static void setGain(int channelId, float gain) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setGain(channelId, gain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array is passed without null or length checks.
     */
    public static void setIntArray(int channelId, int[] values) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setIntArray(channelId, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No bounds check on index against the array here.
     */
    public static void setIntArrayWithIndex(int channelId, int[] values, int index) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setIntArrayWithIndex(channelId, values, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name and flag go to the service unchecked.
     */
    public static void setNamedFlag(String name, boolean flag) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setOption(name, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ratio is a double, forwarded as is.
     */
    public static void setRatio(int channelId, double ratio) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setRatio(channelId, ratio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Int start and end; setSourceSpan below takes longs and calls a different service method.
     */
    public static void setSourceRange(int channelId, String path, int start, int end) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSourceRange(channelId, path, start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long variant of setSourceRange.
     */
    public static void setSourceSpan(int channelId, String path, long start, long end) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSourceSpan(channelId, path, start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs presetId in debug builds; 0 when unbound or failing.
     */
    public static int setRayTracePreset(int channelId, int presetId) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setRayTracePreset: " + presetId);
            }
            result = service.getSlot(channelId, presetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * One-argument overload; setSpeedLevel(int, int) above takes a channel.
     */
    public static void setSpeedLevel(int speedLevel) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setTreble(speedLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 unless the service answers.
     */
    public static int computeScore(int channelId, int amplitudeMin1, int amplitudeMin2,
                                   int amplitudeMin3,
                                   int amplitudeMin4) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            result =
                    service.computeScore(channelId, amplitudeMin1, amplitudeMin2, amplitudeMin3,
                            amplitudeMin4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Logs preset and eq5 in debug builds before querying; 0 when unbound or failing.
     */
    public static int queryScore(int channelId, int mode, int preset, int eq5) {
        int result = 0;
        if (!checkServiceBound()) {
            return result;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setRayTracePreset: " + preset + " eq5:" + eq5);
            }
            result = service.queryScore(channelId, mode, preset, eq5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The offset is a long, forwarded unchanged.
     */
    public static void setTimeOffset(int channelId, long offset) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.seekToPlayNoFlush(channelId, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when unbound or when the call fails, so callers must check for null before
     * reading the data.
     */
    public static byte[] getBlob(String path, long start, long end) {
        byte[] data = null;
        if (!checkServiceBound()) {
            return data;
        }
        try {
            data = service.getBlob(path, start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Dropped while unbound like the other listener setters.
     */
    public static void setProgressListener(int channelId, PlaybackListener listener) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPlaybackListener(channelId, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When unbound the callback is never handed to the service, so it is not invoked through this
     * path.
     */
    public static void mergeInfo(int channelId, OnekeyMergeInfoPublic info, MergeCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.mergeInfo(channelId, info, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the service call by extra. Null or "" (TextUtils.isEmpty) uses startDownload without
     * it; anything else, even " ", uses startDownloadWithPath. Example: extra = null calls
     * startDownload(channelId, source, target, start, end, callback).
     */
    public static void startDownload(int channelId, String source, String target, String extra,
                                     long start, long end, MergeCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (TextUtils.isEmpty(extra)) {
                service.startDownload(channelId, source, target, start, end, callback);
            } else {
                service.startDownloadWithPath(channelId, source, target, extra, start, end, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is forwarded as given.
     */
    public static void setTitle(String title) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Eleven arguments forwarded in one call; when unbound the callback is not passed on.
     */
    public static void setEqualizerBands(int channelId, String field1, String field2, String field3,
                                         String field4, String field5, String field6, float[] values,
                                         long time, int mode, MergeCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setEqualizerBands(channelId, field1, field2, field3, field4, field5, field6,
                    values, time, mode, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When unbound the callback is not registered with the service.
     */
    public static void bindDownloadCallback(String source, String target, MergeCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.bindDownloadCallback(source, target, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as bindDownloadCallback: no registration while unbound.
     */
    public static void bindCallback(String key, String value, KtvTokenCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.bindCallback(key, value, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags go to the service for one channel.
     */
    public static void setBoolFlags(int channelId, boolean first, boolean second) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setBoolFlags(channelId, first, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is not checked here.
     */
    public static void setPath(String path) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setPath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Float overload of setStereoPan, separate from the int version above.
     */
    public static void setStereoPan(int channelId, float left, float right) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setStereoPan(channelId, left, right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array is forwarded without checks.
     */
    public static void setFloatArray(float[] values) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setFloatArray(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A global long time, no channel id.
     */
    public static void setGlobalTime(long time) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setGlobalTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Array and offset are forwarded without bounds checks.
     */
    public static void setIntArrayOffset(int[] values, int offset) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setIntArrayOffset(values, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One int, no channel id.
     */
    public static void setOutput(int output) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setOutput(output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the full overload with time 0L.
     */
    public static void setTrackInfoWithId(int channelId, String field1, String field2, String field3,
                                          String field4, String field5, String field6, String field7,
                                          String field8, int type, KtvTrackInfoCallback callback) {
        setTrackInfoWithId(channelId, field1, field2, field3, field4, field5, field6, field7, field8,
                type, 0L, callback);
    }

    /**
     * Full form; the shorter overload reaches here with time 0L.
     */
    public static void setTrackInfoWithId(int channelId, String field1, String field2, String field3,
                                          String field4, String field5, String field6, String field7,
                                          String field8, int type, long time, KtvTrackInfoCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setTrackInfoWithId(channelId, field1, field2, field3, field4, field5, field6,
                    field7, field8, type, time, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with time 0L to the full setTrackInfo below.
     */
    public static void setTrackInfo(int channelId, String field1, String field2, String field3,
                                    String field4, String field5, String field6, String field7,
                                    String field8, int type, KtvTrackInfoCallback callback) {
        setTrackInfo(channelId, field1, field2, field3, field4, field5, field6, field7, field8,
                type, 0L, callback);
    }

    /**
     * Slot and flag are forwarded per channel.
     */
    public static void setEnabledForSlot(int channelId, int slot, boolean enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setEnabledForSlot(channelId, slot, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four values go to the service in one call.
     */
    public static void setSlotValueEnabled(int channelId, int slot, int value, boolean enable) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.applyEffect(channelId, slot, value, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three strings are forwarded as given.
     */
    public static void setStrings(String first, String second, String third) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setStrings(first, second, third);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full form; the shorter overload reaches here with time 0L.
     */
    public static void setTrackInfo(int channelId, String field1, String field2, String field3,
                                    String field4, String field5, String field6, String field7,
                                    String field8, int type, long time, KtvTrackInfoCallback callback) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setTrackInfo(channelId, field1, field2, field3, field4, field5, field6,
                    field7, field8, type, time, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Five strings, two longs and a mode, forwarded together.
     */
    public static void setLongInfo(String field1, String field2, String field3, String field4,
                                   String field5, long start, long end, int mode) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setLongInfo(field1, field2, field3, field4, field5, start, end, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All six arguments go to the service unchanged.
     */
    public static void setSourceExtended(int channelId, String path, long start, long end,
                                         long position, boolean flag) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setSourceExtended(channelId, path, start, end, position, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delay is forwarded as given.
     */
    public static void setDelay(int delay) {
        if (!checkServiceBound()) {
            return;
        }
        try {
            service.setDelay(delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most getters, this falls back to 1, not 0, when unbound or failing.
     */
    public static int getStatus(int channelId) {
        if (!checkServiceBound()) {
            return 1;
        }
        try {
            return service.getStatusCode(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Synchronous, unlike setPlaySource and setPlaySourceWithPosition; debug builds log before and
     * after the bound check.
     */
    public static void setPlayFile(int channelId, KGFile kgFile, long startMs, long endMs) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setPlayFile 1");
        }
        if (!checkServiceBound()) {
            return;
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "setPlayFile 2");
            }
            service.openFile(channelId, kgFile, startMs, endMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
