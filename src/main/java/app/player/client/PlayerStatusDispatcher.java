/*
 * Relays media-session playback events to a static list of listeners. dispatchPlaybackState is the
 * entry point for state changes. It logs the queue message from the extras, then routes by state
 * code to one of five per-state methods. Each of those reads the fields its callback needs and
 * calls every registered listener in registration order. The other dispatch methods pass queue,
 * audio-session, song-info, history, paging, progress, decoder and wave events straight to the
 * listeners, whose only shared state is the listener list filled through addListener and
 * removeListener.
 */
package app.player.client;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;

import app.player.client.metadata.MusicInfoConverter;

import com.dalsaria.dbmusic.player.client.listener.OnPlayerStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans out player status events to the registered listeners.
 */
public final class PlayerStatusDispatcher {

    /**
     * Every dispatch method walks this list with its iterator, so it must not change while a
     * dispatch loop runs. Duplicates are allowed, and a listener added twice is called twice.
     */
    public static final List<OnPlayerStatusChangeListener> listeners = new ArrayList<>();

    public static void addListener(OnPlayerStatusChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(OnPlayerStatusChangeListener listener) {
        // Only the first occurrence is removed, so a listener added twice stays registered once.
        listeners.remove(listener);
    }

    public static void dispatchMetadataChanged(MediaMetadataCompat metadata) {
        // no-op
    }

    public static void dispatchPlaybackState(@NonNull PlaybackStateCompat state) {
        // The queue message is read only when extras exist, and it is only logged.
        if (state.getExtras() != null) {
            String msg = state.getExtras().getString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_MSG");
            Log.i("xxxx", "---当前播放状态-->:" + state.getState() + "---->" + msg + "------>" + state);
        }
        // Only these five states reach listeners; any other state code, such as STATE_NONE or
        // STATE_CONNECTING, falls to the default branch and is dropped.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                dispatchPlaybackStatePlaying(state);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                dispatchPlaybackStatePaused(state);
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                dispatchPlaybackStateStop(state);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                dispatchPlaybackStateBuffering(state);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                dispatchPlaybackStateError(state);
                break;
            default:
                break;
        }
    }

    /**
     * Playing is the only state callback that gets the position and extras, read once before the
     * loop so each listener sees the same values. The per-state dispatchers catch nothing, so a
     * listener's exception reaches the caller of dispatchPlaybackState.
     */
    public static void dispatchPlaybackStatePlaying(@NonNull PlaybackStateCompat state) {
        Bundle extras = state.getExtras();
        long position = state.getPosition();
        for (OnPlayerStatusChangeListener listener : listeners) {
            listener.onPlaybackStatePlaying(position, extras);
        }
    }

    public static void dispatchPlaybackStatePaused(PlaybackStateCompat state) {
        for (OnPlayerStatusChangeListener listener : listeners) {
            listener.onPlaybackStatePaused();
        }
    }

    public static void dispatchPlaybackStateStop(PlaybackStateCompat state) {
        for (OnPlayerStatusChangeListener listener : listeners) {
            listener.onPlaybackStateStop();
        }
    }

    public static void dispatchPlaybackStateError(PlaybackStateCompat state) {
        int errorCode = state.getErrorCode();
        Bundle extras = state.getExtras();
        // String.valueOf turns a missing error message into the text "null" rather than a null
        // reference.
        String errorMessage = String.valueOf(state.getErrorMessage());
        for (OnPlayerStatusChangeListener listener : listeners) {
            listener.onPlaybackStateError(errorCode, errorMessage, extras);
        }
    }

    public static void dispatchPlaybackStateBuffering(PlaybackStateCompat state) {
        for (OnPlayerStatusChangeListener listener : listeners) {
            listener.onPlaybackStateBuffering();
        }
    }

    /**
     * Ids are extracted once for all listeners; a null queue yields an empty list, and items
     * without a media id are left out.
     */
    public static void dispatchQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        List<String> ids = MusicInfoConverter.extractMediaIds(queue);
        // A listener that throws ends the loop, so the listeners after it miss the event, and the
        // exception is discarded; each dispatcher below follows the same pattern.
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onQueueChanged(ids);
            }
        } catch (Exception ignore) {
        }
    }

    public static void dispatchAudioSessionId(long audioSessionId) {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onAudioSessionId(audioSessionId);
            }
        } catch (Exception ignore) {
        }
    }

    public static void dispatchRequestSongInfo(int playPosition, String mediaId, boolean immediately) {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onRequestSongInfo(playPosition, mediaId, immediately);
            }
        } catch (Exception ignore) {
        }
    }

    public static void dispatchRequestHistory(Bundle bundle) {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onRequestHistory(bundle);
            }
        } catch (Exception ignore) {
        }
    }

    public static void dispatchLoadMoreData() {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onLoadMoreData();
            }
        } catch (Exception ignore) {
        }
    }

    public static void dispatchRefreshProgress(String mediaId, int progress, int buffering) {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onRefreshProgress(mediaId, progress, buffering);
            }
        } catch (Exception ignore) {
        }
    }

    public static void dispatchSwitchDecoderError(int decoding) {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.switchDecoderError(decoding);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The array is passed unchanged, so every listener receives the same array instance.
     */
    public static void dispatchRefreshWave(byte[] volume) {
        try {
            for (OnPlayerStatusChangeListener listener : listeners) {
                listener.onRefreshWave(volume);
            }
        } catch (Exception ignore) {
        }
    }
}
