/*
 * Requests and abandons Android audio focus for one shared listener, and turns a permanent focus
 * loss into an app-wide broadcast. A process-wide instance is built lazily from ContextProvider's
 * context through InstanceHolder. requestFocus and abandonFocus both fetch the AudioManager again
 * if it is missing. The hasFocus flag keeps abandonFocus from calling the system when no request
 * was made. The listener logs each focus change when debug logging is on and routes gain, loss,
 * transient loss and duck loss to private handlers, of which only the loss handler does any work.
 */
package app.audio.engine;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.constant.InnerTvIntent;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

public class AudioFocusManager {
    public final String TAG;

    public AudioManager audioManager;
    public Context context;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * True from the moment requestFocus reaches an AudioManager until abandonFocus runs; the focus
     * listener never changes it, so it tracks the calls made here rather than the focus the system
     * currently grants.
     */
    public boolean hasFocus;

    /**
     * context must be non-null, because getSystemService is called on it at once ("audio" is
     * Android's audio service name); it is also kept for later re-fetches.
     */
    public AudioFocusManager(Context context) {
        this.TAG = "AudioFocusListener";
        this.audioManager = null;
        this.context = null;
        this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (KGLog.DEBUG) {
                    KGLog.d(AudioFocusManager.this.TAG, "onAudioFocusChange:" + focusChange);
                }
                // The codes follow Android's AudioManager constants, as the log labels show: 1 is
                // a permanent gain, -1 a permanent loss and 2 a transient gain.
                if (focusChange == 1) {
                    if (KGLog.DEBUG) {
                        KGLog.d(AudioFocusManager.this.TAG, "AUDIOFOCUS_GAIN");
                    }
                    AudioFocusManager.this.onGain();
                } else if (focusChange == -1) {
                    if (KGLog.DEBUG) {
                        KGLog.d(AudioFocusManager.this.TAG, "AUDIOFOCUS_LOSS");
                    }
                    AudioFocusManager.this.onLoss();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (KGLog.DEBUG) {
                        KGLog.d(AudioFocusManager.this.TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    }
                    AudioFocusManager.this.onTransientLoss();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    if (KGLog.DEBUG) {
                        KGLog.d(AudioFocusManager.this.TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    }
                    AudioFocusManager.this.onDuckLoss();
                } else if (focusChange == 2 && KGLog.DEBUG) {
                    KGLog.d(AudioFocusManager.this.TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
                }
            }
        };
        this.hasFocus = false;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
    }

    public static class InstanceHolder {
        /**
         * The JVM initializes this nested class on first access, so the instance and its
         * ContextProvider lookup are created by the first getInstance call, once per class loader.
         */
        public static AudioFocusManager INSTANCE = new AudioFocusManager(ContextProvider.get().getContext());

        public static AudioFocusManager getInstance() {
            return INSTANCE;
        }
    }

    public static AudioFocusManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Does nothing unless hasFocus is set, so a second call, or a call before any request, leaves
     * the system untouched.
     */
    public void abandonFocus() {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.context.getSystemService("audio");
        }
        if (this.audioManager == null) {
            return;
        }
        if (this.hasFocus) {
            this.audioManager.abandonAudioFocus(this.focusListener);
            this.hasFocus = false;
        }
    }

    public void requestFocus() {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.context.getSystemService("audio");
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            // Stream type 3 and duration hint 1 are Android's music stream and permanent gain; the
            // returned grant result is not read.
            audioManager.requestAudioFocus(this.focusListener, 3, 1);
            this.hasFocus = true;
        }
    }

    private void onGain() {
    }

    /**
     * A permanent loss is the only change passed on, as an intent sent through BroadcastUtil.
     */
    private void onLoss() {
        BroadcastUtil.sendBroadcast(new Intent(InnerTvIntent.ACTION_KTV_AUDIO_FOCUS_LOSS));
    }

    private void onTransientLoss() {
    }

    private void onDuckLoss() {
    }
}
