/*
 * Requests and abandons music audio focus through one shared instance and forwards focus changes
 * to the callback given in requestFocus. The listener field reads the current callback on every
 * change, so abandonFocus, which clears it, stops further forwarding even if the system still
 * reports changes. Only gain, loss, transient loss and duck are forwarded; other focus codes are
 * ignored.
 */
package app.player.device.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Log;

import androidx.annotation.NonNull;

public class AudioFocusManager {
    public static AudioFocusManager instance = null;

    public AudioManager audioManager = null;

    public AudioFocusRequest focusRequest = null;
    public AudioFocusCallback focusCallback = null;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Keeps the first context's AudioManager until clearInstance runs; contexts passed on later
     * calls are ignored.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    @SuppressLint("NewApi")
    public int requestFocus(@NonNull final AudioFocusCallback callback) {
        focusCallback = callback;
        try {
            return audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            // 0 matches AUDIOFOCUS_REQUEST_FAILED, so callers see a thrown request as a denied
            // one.
            return 0;
        }
    }

    @SuppressLint("NewApi")
    public int abandonFocus() {
        if (isNotNull(focusCallback)) {
            focusCallback = null;
        }
        try {
            // The same listener object used in requestFocus must be passed here for the system to
            // match the request.
            return audioManager.abandonAudioFocus(focusChangeListener);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isNotNull(Object oj) {
        return oj != null;
    }

    public AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("MusicService", "语音焦点变化---------------》" + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (isCallbackValid(AudioFocusManager.this, getCallback(AudioFocusManager.this))) {
                    getCallback(AudioFocusManager.this).onGain();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (isCallbackValid(AudioFocusManager.this, getCallback(AudioFocusManager.this))) {
                    getCallback(AudioFocusManager.this).onLoss();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isCallbackValid(AudioFocusManager.this, getCallback(AudioFocusManager.this))) {
                    getCallback(AudioFocusManager.this).onTransientLoss();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                if (isCallbackValid(AudioFocusManager.this, getCallback(AudioFocusManager.this))) {
                    getCallback(AudioFocusManager.this).onDuck();
                }
            }
        }
    };

    public static AudioFocusCallback getCallback(AudioFocusManager audioFocusManager) {
        return audioFocusManager.focusCallback;
    }

    public static boolean isCallbackValid(AudioFocusManager audioFocusManager, Object callback) {
        return audioFocusManager.isNotNull(callback);
    }

    public static void clearInstance() {
        // The next getInstance builds a new manager; the old one keeps its callback and
        // registration.
        instance = null;
    }
}
