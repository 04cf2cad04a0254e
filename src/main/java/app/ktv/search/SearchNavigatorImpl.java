package app.ktv.search;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;

public class SearchNavigatorImpl implements SearchNavigator {
    @Override
    public void openSearch(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://ktv-search"));
    }
}
