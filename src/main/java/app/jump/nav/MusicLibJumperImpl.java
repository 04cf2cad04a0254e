package app.jump.nav;

import android.content.Context;

import app.jump.JumpLauncher;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

/**
 * {@link MusicLibJumper} 的默认实现（委托 {@link JumpLauncher}）。
 */
public class MusicLibJumperImpl implements MusicLibJumper {

    @Override
    public void jumpToMusicLib(Context context, int type) {
        JumpConfig config = new JumpConfig("music://musiclib");
        config.addParameter("type", String.valueOf(type));
        JumpLauncher.launch(context, config);
    }
}
