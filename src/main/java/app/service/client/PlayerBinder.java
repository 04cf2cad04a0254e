package app.service.client;

import android.content.Intent;
import android.view.KeyEvent;

import app.audio.engine.IPlaybackService;
import app.media.convert.BasePlayer;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;

/**
 * The binder PlaybackServer publishes for a player: answers IPlaybackService from the player's
 * current song and runs media-button Intents on the player.
 */
public class PlayerBinder extends IPlaybackService.Stub {

    private final BasePlayer player;

    public PlayerBinder(BasePlayer player) {
        this.player = player;
    }

    private KGMusic currentMusic() {
        Object song = player.getCurrentSong();
        return song instanceof KGMusicWrapper ? ((KGMusicWrapper) song).getKGMusic() : null;
    }

    /**
     * The singer of the current song, "" when there is none.
     */
    @Override
    public String getPlaybackInfo() {
        KGMusic music = currentMusic();
        return music == null || music.getSingerName() == null ? "" : music.getSingerName();
    }

    /**
     * The name of the current song, "" when there is none.
     */
    @Override
    public String getCurrentId() {
        KGMusic music = currentMusic();
        return music == null || music.getSongName() == null ? "" : music.getSongName();
    }

    /**
     * The album of the current song, "" when there is none.
     */
    @Override
    public String getCurrentTitle() {
        KGMusic music = currentMusic();
        return music == null || music.getAlbumName() == null ? "" : music.getAlbumName();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.resume();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.resume();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.skipNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                player.stop();
                break;
            default:
                break;
        }
    }
}
