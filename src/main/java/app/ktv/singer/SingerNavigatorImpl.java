package app.ktv.singer;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;

public class SingerNavigatorImpl implements SingerNavigator {
    @Override
    public void openSingerList(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://ktv-singer"));
    }
}
