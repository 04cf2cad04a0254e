package app.core.page;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.jump.JumpLauncher;

/**
 * Opens the page through the music://web route, which shows it in the in-app web page.
 */
public final class PageProviderImpl implements PageProvider {

    @Override
    public void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        JumpConfig config = new JumpConfig("music://web").addParameter("url", url);
        JumpLauncher.launch(context, config);
    }

    @Override
    public void openUrl(Context context, String url) {
        open(context, url);
    }

    @Override
    public void openWebPage(Context context, String url) {
        open(context, url);
    }
}
