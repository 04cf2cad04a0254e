package app.audio.engine.focus;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;
import app.play.control.PlayControlBroadcaster;
import app.play.control.PlayerOwnerStack;

/**
 * Process-wide play-control front of the players: the registered sessions (members told to stop,
 * pause or resume by the others), the owner of playback (PlayerOwnerStack.OWNER_*, which
 * getFocusState and getCurrentOwner report), the id of the session that last took focus, and the
 * system audio-focus listener of the recorder.
 */
public class AudioFocusManager {
    public static final String TAG = "AudioFocusManager";

    public static final PlayControlBroadcaster broadcaster = new PlayControlBroadcaster();
    public static final PlayerOwnerStack ownerStack = new PlayerOwnerStack();

    /** The id (hashCode) of the session that last took focus; 0 when none. */
    public static volatile int activeSessionId;

    public static AudioManager.OnAudioFocusChangeListener focusListener;

    public static void registerSession(AudioFocusRequest2 session) {
        broadcaster.registerMember(session);
    }

    public static void unregisterSession(AudioFocusRequest2 session) {
        broadcaster.unregisterMember(session);
    }

    public static void register(AudioFocusRequest2 session) {
        registerSession(session);
    }

    public static void unregister(AudioFocusRequest2 session) {
        unregisterSession(session);
    }

    /** The session starts playing: every other registered member that is not compatible pauses. */
    public static void activateSession(AudioFocusRequest2 session) {
        broadcaster.pauseOthers(session);
    }

    /** A player starts: every other registered member that is not compatible stops. */
    public static void onPlayStart(AudioFocusRequest2 session) {
        broadcaster.stopOthers(session);
    }

    /** A player is (re)built: its session joins the members. */
    public static void onPlayerInit(AudioFocusRequest2 session) {
        broadcaster.registerMember(session);
    }

    public static void setActiveSessionId(int sessionId) {
        activeSessionId = sessionId;
    }

    /** Clears the active id only when it is still the given session's. */
    public static void clearActiveSessionId(int sessionId) {
        if (activeSessionId == sessionId) {
            activeSessionId = 0;
        }
    }

    public static int getActiveSessionId() {
        return activeSessionId;
    }

    public static int getCurrentOwner() {
        return ownerStack.currentOwner();
    }

    public static int getFocusState() {
        return ownerStack.currentOwner();
    }

    public static void pushOwner(int owner) {
        ownerStack.pushOwner(owner);
    }

    public static void removeOwner(int owner) {
        ownerStack.removeOwner(owner);
    }

    public static void setFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        focusListener = listener;
    }

    /** Requests system audio focus (music stream, gain) for the listener. */
    public static void attachFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        focusListener = listener;
        AudioManager audioManager = getAudioManager();
        if (audioManager != null && listener != null) {
            int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "requestAudioFocus: " + result);
            }
        }
    }

    /** Gives system audio focus back for the listener. */
    public static void detachFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null && listener != null) {
            audioManager.abandonAudioFocus(listener);
        }
        if (focusListener == listener) {
            focusListener = null;
        }
    }

    private static AudioManager getAudioManager() {
        Context context = ContextProvider.get().getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
