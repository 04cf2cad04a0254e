/*
 * Builds a fixed text report of AudioManager volumes for the voice call, system, ring, music and
 * notification streams. Each section gives the stream's maximum volume and its current volume
 * under a Chinese label, with sections split by lines of asterisks. The text is set once in init,
 * which every constructor calls, so later volume changes do not show until a new instance is made.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class AudioTextView extends TextView {
    public AudioTextView(Context context) {
        super(context);
        init();
    }

    public AudioTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The audio service is looked up from the view's context at construction time.
        final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Each value is read once here; for example, a music stream with a maximum of 15 and a
        // current level of 7 shows 15 and 7 in its section until a new view is built.
        setText("通话音量\n---最大音量--->" + audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                + "----当前音量--->" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                + "\n****************\n系统音量\n---最大音量--->" + audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)
                + "----当前音量--->" + audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
                + "\n****************\n铃声音量\n---最大音量--->" + audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)
                + "----当前音量--->" + audioManager.getStreamVolume(AudioManager.STREAM_RING)
                + "\n****************\n音乐音量\n---最大音量--->" + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                + "----当前音量--->" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                + "\n****************\n提示声音音量\n---最大音量--->" + audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
                + "----当前音量--->" + audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
                + "\n****************\n"
        );
    }
}
