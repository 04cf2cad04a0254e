package app.ktv.jump;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;

/**
 * Opens the KTV type (category) page.
 */
public class KtvTypeJumpHandler implements ContextJumpHandler {
    @Override
    public void jump(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://ktv-type"));
    }
}
