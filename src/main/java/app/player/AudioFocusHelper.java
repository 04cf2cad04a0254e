/*
 * Turns audio focus callbacks into commands sent to `MusicService`, and owns a receiver that
 * pauses playback when wired headphones are pulled. On a duck or a transient loss it records
 * whether the player was playing and sends pause. On gain it registers the headset receiver and
 * sends resume only if that flag was set, then clears it; a permanent loss clears the flag and
 * sends stop. Focus requests go through `AudioFocusManager` with the application context held
 * weakly, and the `registered` flag pairs each receiver registration with one unregistration.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.service.MusicService;

import app.player.device.audio.AudioFocusCallback;
import app.player.device.audio.AudioFocusManager;

import java.lang.ref.WeakReference;

public class AudioFocusHelper implements AudioFocusCallback {

    /**
     * The application context is held weakly; every use calls get() and skips its work when the
     * context has been collected.
     */
    public WeakReference<Context> contextRef;
    public MusicPlayerController player;
    public volatile boolean registered;
    public int focusType = -1;
    /**
     * Set by onDuck and onTransientLoss, then read and cleared by onGain, so a resume is sent at
     * most once per loss.
     */
    public boolean resumeOnFocus;
    public int pendingFocus;
    public boolean focusHeld;

    public AudioFocusHelper(@NonNull Context context, MusicPlayerController player) {
        this.focusType = -1;

        contextRef = new WeakReference<>(context.getApplicationContext());
        this.player = player;
    }

    @Override
    public void onDuck() {//半焦距
        XLog.i("onAudioFocusLossTransientCanDuck:" + resumeOnFocus);
        if (player != null) {
            // Read before pause is sent, so the flag reflects playback as it was when focus was
            // lost.
            resumeOnFocus = player.isPlaying();
        } else {
            resumeOnFocus = false;
        }
        if (contextRef.get() != null) {
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_PAUSE");
        }

    }

    @Override
    public void onTransientLoss() {//暫時失去
        XLog.i("onAudioFocusLossTransient:" + resumeOnFocus);
        if (player != null) {
            resumeOnFocus = player.isPlaying();
        } else {
            resumeOnFocus = false;
        }
        if (contextRef.get() != null) {
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_PAUSE");
        }
    }

    @Override
    public void onGain() {
        XLog.i("onAudioFocusGain:" + resumeOnFocus);
        // Gain re-registers the headset receiver; the registered flag turns this into a no-op when
        // it is already in place.
        registerNoisyReceiver();
        if (resumeOnFocus && contextRef.get() != null) {
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_RESUME");
        }
        resumeOnFocus = false;
    }

    @Override
    public void onLoss() {
        XLog.i("onAudioFocusLoss:" + resumeOnFocus);
        // Cleared first so a gain that follows a permanent loss never resumes.
        resumeOnFocus = false;
        if (contextRef.get() != null) {
            // A permanent loss stops playback and clears resumeOnFocus.
            MusicService.sendCommand(contextRef.get(), "CMD_NAME", "CMD_STOP");
        }
    }

    public void abandonFocus() {
        if (contextRef.get() != null) {
            AudioFocusManager.getInstance(contextRef.get()).abandonFocus();
        }
    }

    public void reset() {
    }

    public void registerNoisyReceiver() {
        if (!registered) {
            if (contextRef.get() != null) {
                contextRef.get().registerReceiver(noisyReceiver, noisyFilter);
            }
            // The flag is set even if the context was gone and nothing was registered, so
            // unregister later skips the unregisterReceiver call in the same way.
            registered = true;
        }
    }

    public void requestFocus() {
        if (contextRef.get() != null) {
            AudioFocusManager.getInstance(contextRef.get()).requestFocus(this);
        }
    }

    public void unregisterNoisyReceiver() {
        if (registered) {
            if (contextRef.get() != null) {
                contextRef.get().unregisterReceiver(noisyReceiver);
            }
            // Cleared even when the context is gone, so the next register call tries again.
            registered = false;
        }
    }

    /**
     * 安卓5.0有线耳机监听兼容处理
     */
    public final IntentFilter noisyFilter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new IntentFilter(Intent.ACTION_HEADSET_PLUG) : new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Checks the same SDK level as noisyFilter, so each branch only handles the action that the
     * filter lets through on that version.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            XLog.i("mAudioNoisyReceiver");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    // A missing state extra defaults to 0 and is treated as an unplug, which
                    // pauses playback.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {//有线耳机拔出时action接收到，此处确认拔出就暂停service的播放
                        XLog.e("mAudioNoisyReceiver ====== CMD_PAUSE ");
                        MusicService.sendCommand(context, "CMD_NAME", "CMD_PAUSE");
                    }
                }
            } else {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    XLog.e("mAudioNoisyReceiver ====== CMD_PAUSE ");
                    MusicService.sendCommand(context, "CMD_NAME", "CMD_PAUSE");
                }
            }

        }
    };
}
