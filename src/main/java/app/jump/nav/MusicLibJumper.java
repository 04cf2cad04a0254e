/*
 * Contract for opening the music library page for a given type code.
 */
package app.jump.nav;

import android.content.Context;

/**
 * 跳转到音乐库。
 */
public interface MusicLibJumper {
    void jumpToMusicLib(Context context, int type);
}
