/*
 * Ramps a player's volume up or down in small timed steps on its own HandlerThread. startFade
 * queues a start message (what 0) carrying the type and listener. Handling it interrupts the
 * previous listener, installs the new one, sets the starting volume and schedules step messages
 * (what 1). Each step moves currentVolume and reschedules itself until the volume is exactly 0 or
 * 1, when onFadeEnd fires. reset swaps in a fresh thread and handler, and handled messages compare
 * the current handler with their own so stale work is dropped.
 */
package app.media.convert;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaFadeController {
    public final String TAG = "MediaFadeInAndOut";
    /**
     * The handler compares types against this 1; any other type, including FadeType.FADE_OUT (2),
     * runs as a fade-out.
     */
    public final int FADE_IN = 1; // 淡入
     public final int FADE_OUT = 0; // 淡出
    public int fadeType = 1;
    /**
     * Source-only annotation; 1 and 2 are the values callers pass as startFade's type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FadeType {
        /**
         * fade_in
         */
        int FADE_IN = 1;
        /**
         * fade_out
         */
        int FADE_OUT = 2;
    }
    /**
     * 淡入总时间
     */
    public static final int FADE_IN_DURATION_MS = 3000;
    /**
     * 淡出总时间
     */
    public static final int FADE_OUT_DURATION_MS = 1000;
    /**
     * 淡入步数
     */
    public final int FADE_IN_STEPS = 20;
    /**
     * 淡出步数
     */
    public final int FADE_OUT_STEPS = 30;
    /**
     * 最大音量
     */
    public final float MAX_VOLUME = 1.0f;
    /**
     * 最小音量
     */
    public final float MIN_VOLUME = 0.0f;
    /**
     * 当前音量
     */
    public float currentVolume = 1.0f;
    /**
     * 淡入步长
     */
    public final float FADE_IN_STEP = (MAX_VOLUME - MIN_VOLUME) / FADE_IN_STEPS;
    /**
     * 淡出步长
     */
    public final float FADE_OUT_STEP = (MAX_VOLUME - MIN_VOLUME) / FADE_OUT_STEPS;
    /**
     * 淡入时间间隔
     */
    public final int FADE_IN_DELAY_MS = FADE_IN_DURATION_MS / FADE_IN_STEPS;
    /**
     * 淡出时间间隔
     */
    public final int FADE_OUT_DELAY_MS = FADE_OUT_DURATION_MS / FADE_OUT_STEPS;
    /**
     * Listener of the fade now running; it gets onFadeEnd when the volume reaches its bound, or
     * onFadeInterrupt when a newer start, reset or release replaces it.
     */
    public FadeListener listener = null;
    /**
     * The listener of the latest start, told of an interrupt when a newer start replaces it unhandled.
     */
    public FadeListener pendingListener = null;
    public Context context;
    public volatile KGPlayer player = null;
    public volatile FadeHandler handler = null;
    /**
     * True while step messages should keep rescheduling; cleared at a new start and when a bound
     * is reached.
     */
    public boolean fading = false;
    public volatile Looper looper;
    /**
     * Uptime of the last start or step, not of the whole fade, since each step resets it.
     */
    public long fadeStartTime = 0;

    public MediaFadeController(Context context,KGPlayer currentPlayer) {
        this.context = context;
        this.player = currentPlayer;
        // One thread per controller; the time suffix only makes thread names differ.
        HandlerThread thread = new HandlerThread("MediaFadeInAndOut_" + System.currentTimeMillis());
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new FadeHandler(looper);
    }

    public interface FadeListener {
        /**
         * 淡入淡出结束
         */
        void onFadeEnd();

        /**
         * 淡入淡出被中断
         */
        void onFadeInterrupt();
    }

    /**
     * Interrupts the current listener and quits the old looper, which discards its queued
     * messages, then installs a new thread and handler. Being synchronized with startFade and the
     * handler's checks, a message still running on the old thread sees a different handler and
     * exits.
     */
    public synchronized void reset() {
        if (listener != null) {
            listener.onFadeInterrupt();
        }
        if (looper != null) {
            looper.quit();
        }

        HandlerThread thread = new HandlerThread("MediaFadeInAndOut_" + System.currentTimeMillis());
        thread.start();
        looper = thread.getLooper();
        handler = new FadeHandler(looper);
        listener = null;
    }



    /**
     * Quits the looper without starting another one; with player null, any later volume change is
     * skipped by applyVolume.
     */
    public void release() {
        if (listener != null) {
            listener.onFadeInterrupt();
        }
        looper.quit();
        player = null;
        listener = null;
    }

    /**
     * 开始淡入淡出
     *
     * @param type       淡入还是淡出
     * @param listener   淡入淡出结束或中断时的回调
     * @param delaytime  延迟开始淡入淡出的时间(ms)
     */
    public synchronized void startFade(@FadeType int type, FadeListener listener, long delaytime) {
        if(hasHandler()){
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "startFade: fadeType: " + type + ", hasListener: " + (listener != null) + ", delaytime: " + delaytime);
            }
                // 0: 开始淡入淡出
                if (pendingListener != null && handler.hasMessages(0)) {
                    pendingListener.onFadeInterrupt();
                }
                handler.removeMessages(0);
                // Kept after the message is handled; the hasMessages check above limits the
                // interrupt to starts still waiting.
                pendingListener = listener;
                // arg1 carries the type and obj the listener; a delaytime of 0 runs it as soon as
                // the fade thread is free.
                Message message = handler.obtainMessage(0, type, 0, listener);
                handler.sendMessageDelayed(message, delaytime);
        }
    }

    public void setFadeTypeAndListener(int fadeType, FadeListener listener) {
        this.fadeType = fadeType;
        this.listener = listener;
    }

    private boolean hasHandler() {
        return handler != null;
    }

    /**
     * Reads the volatile field once, so a concurrent release cannot null it between the check and
     * the call.
     */
    private void applyVolume(float value) {
        KGPlayer player = this.player;
        if (player != null) {
            player.setVolume(value);
        }
    }

    public class FadeHandler extends Handler {
        public FadeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            StringBuilder stringBuilder = null;
            switch (msg.what) {
                // 开始淡入淡出
                case 0:
                    if(!isHandlerReady(MediaFadeController.this)) {
                        return;
                    }
                    android.os.Process.setThreadPriority(-19);
                    // Drops step messages of the previous fade so only one ramp runs at a time.
                    getHandler(MediaFadeController.this).removeMessages(1);
                    if (isFading(MediaFadeController.this)) {
                        setFading(MediaFadeController.this,false);
                    }
                    // arg1 = fadeType, 1表示淡入，2表示淡出
                    int fadeType = msg.arg1;
                    FadeListener fadeListener = null;
                    try {
                        fadeListener = (FadeListener) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (MediaFadeController.this) {
                        // reset replaced the handler after this message was queued, so the message
                        // is stale and ends here without touching any listener.
                        if (getHandler(MediaFadeController.this) != this) {
                            return;
                        }
                        FadeListener currentFadeListener = getListener(MediaFadeController.this);
                        if (currentFadeListener != null) {
                            currentFadeListener.onFadeInterrupt();
                        }
                        setFadeTypeAndListener(fadeType, fadeListener);
                    }

                    // A volume strictly between 0 and 1 is kept, so a reversed fade continues from
                    // there: a fade-out stopped at 0.4 makes a fade-in start at 0.4 and take about
                    // 12 steps of 0.05.
                    if (getCurrentVolume(MediaFadeController.this) <= 0 || getCurrentVolume(MediaFadeController.this) >= 1) {
                        // 音量处于边界时，按淡入或淡出重置起始音量
                        if (fadeType == FADE_IN) {
                            setCurrentVolume(MediaFadeController.this, 0);
                        } else {
                            setCurrentVolume(MediaFadeController.this, 1);
                        }
                    }

                    setVolumeOf(MediaFadeController.this,getCurrentVolume(MediaFadeController.this));
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "FADE_START: setVolume: " + getCurrentVolume(MediaFadeController.this));
                    }

                    setFading(MediaFadeController.this,true);
                    setFadeStartTime(MediaFadeController.this,SystemClock.uptimeMillis());
                    Message message = getHandler(MediaFadeController.this).obtainMessage(1, fadeType, 0, fadeListener);
                    if (fadeType == FADE_IN) {
                        // Fade-in steps are 3000 / 20 = 150 ms apart; fade-out steps are 1000 / 30
                        // = 33 ms with integer division.
                        sendMessageDelayed(message, FADE_IN_DELAY_MS);
                    }  else {
                        sendMessageDelayed(message, FADE_OUT_DELAY_MS);
                    }
                    break;
                // 淡入淡出中的每一步
                case 1:
                    int type = msg.arg1;
                    FadeListener listener = getListener(MediaFadeController.this);
                    // Measures time since the previous step, because fadeStartTime is reset at
                    // every step.
                    int timeInterval = (int) (SystemClock.uptimeMillis() - getFadeStartTime(MediaFadeController.this));

                    // Only a step delayed past the whole duration (3000 ms in, 1000 ms out) jumps
                    // straight to the bound; otherwise one step is added, 1/20 = 0.05 in or 1/30,
                    // about 0.033, out.
                    if (timeInterval >= (type == FADE_IN ? FADE_IN_DURATION_MS : FADE_OUT_DURATION_MS)) {
                        if (type == 1) {
                            setCurrentVolume(MediaFadeController.this,1);
                        } else {
                            setCurrentVolume(MediaFadeController.this,0);
                        }
                    } else {
                        if (type == FADE_IN) {
                            setCurrentVolume(MediaFadeController.this,getCurrentVolume(MediaFadeController.this) + FADE_IN_STEP);
                        } else {
                            setCurrentVolume(MediaFadeController.this,getCurrentVolume(MediaFadeController.this) - FADE_OUT_STEP);
                        }
                    }

                    // Clamping turns any overshoot past a bound into exactly 0 or 1, which the
                    // equality test below needs to end the fade.
                    if (getCurrentVolume(MediaFadeController.this) <= 0) {
                        setCurrentVolume(MediaFadeController.this,0);
                    } else if (getCurrentVolume(MediaFadeController.this) >= 1) {
                        setCurrentVolume(MediaFadeController.this,1);
                    }
                    if (KGLog.DEBUG) {
                        stringBuilder = new StringBuilder("FADE_ING: , 用时timeInterval = " + timeInterval + ", " + (type == 1 ? "FadeIn" : "FadeOut") + String.format(", mCurrentVolume = %s", getCurrentVolume(MediaFadeController.this)));
                    }
                    setVolumeOf(MediaFadeController.this,getCurrentVolume(MediaFadeController.this));
                    if (KGLog.DEBUG&& stringBuilder != null) {
                        stringBuilder.append(", 正在执行setVolume: " + getCurrentVolume(MediaFadeController.this));
                    }
                    // At a bound the fade ends; the listener is reread under the lock, notified
                    // only if the handler was not replaced meanwhile, then cleared so a later
                    // start or reset does not interrupt it.
                    if (getCurrentVolume(MediaFadeController.this) == 0 || getCurrentVolume(MediaFadeController.this) == 1) {
                        // 说明已经淡入或淡出到最大值最小值了
                        setFading(MediaFadeController.this,false);
                        synchronized (MediaFadeController.this) {
                            if (getHandler(MediaFadeController.this) == this) {
                                listener = getListener(MediaFadeController.this);
                                if (listener != null) {
                                    listener.onFadeEnd();
                                }
                                setListener(MediaFadeController.this,null);
                            }
                        }
                        if (KGLog.DEBUG && stringBuilder != null) {
                            stringBuilder.append(", FadeEnd");
                        }
                    } else {
                        if (KGLog.DEBUG&& stringBuilder != null) {
                            stringBuilder.append(", isFading: " + isFading(MediaFadeController.this));
                        }
                        if (isFading(MediaFadeController.this)) {
                            // 仍在淡入淡出中，继续下一步
                            if (KGLog.DEBUG && stringBuilder != null) {
                                stringBuilder.append(", FadeNext, ");
                            }
                            setFadeStartTime(MediaFadeController.this,SystemClock.uptimeMillis());
                            getHandler(MediaFadeController.this).obtainMessage(1, type, 0, listener);
                            Message nextMessage = getHandler(MediaFadeController.this).obtainMessage(1, type, 0, listener);
                            if (type == FADE_IN) {
                                sendMessageDelayed(nextMessage, FADE_IN_DELAY_MS);
                            } else {
                                sendMessageDelayed(nextMessage, FADE_OUT_DELAY_MS);
                            }
                        }
                    }
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, stringBuilder.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Static accessors through which FadeHandler reads and writes the controller's fields; the
     * setters return the value written.
     */
    public static boolean isHandlerReady(MediaFadeController mediaFadeController) {
        return mediaFadeController.hasHandler();
    }

    public static FadeHandler getHandler(MediaFadeController mediaFadeController) {
        return mediaFadeController.handler;
    }

    public static boolean isFading(MediaFadeController mediaFadeController) {
        return mediaFadeController.fading;
    }

    public static boolean setFading(MediaFadeController mediaFadeController, boolean fading) {
        mediaFadeController.fading = fading;
        return fading;
    }

    public static FadeListener setListener(MediaFadeController mediaFadeController, FadeListener listener) {
        mediaFadeController.listener = listener;
        return listener;
    }

    public static void setVolumeOf(MediaFadeController mediaFadeController, float currentVolume) {
        mediaFadeController.applyVolume(currentVolume);
    }

    public static float setCurrentVolume(MediaFadeController mediaFadeController, float currentVolume) {
        mediaFadeController.currentVolume = currentVolume;
        return currentVolume;
    }

    public static FadeListener getListener(MediaFadeController mediaFadeController){
        return mediaFadeController.listener;
    }

    public static float getCurrentVolume(MediaFadeController mediaFadeController) {
        return mediaFadeController.currentVolume;
    }

    public static long setFadeStartTime(MediaFadeController mediaFadeController, long fadeStartTime) {
        mediaFadeController.fadeStartTime = fadeStartTime;
        return fadeStartTime;
    }


    public static long getFadeStartTime(MediaFadeController mediaFadeController) {
        return mediaFadeController.fadeStartTime;
    }



}
