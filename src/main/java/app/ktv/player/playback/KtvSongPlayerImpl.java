package app.ktv.player.playback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import app.activityback.ActResultDispatcher;
import app.jump.JumpLauncher;
import app.jump.handler.JumpCallback;
import app.ui.util.ToastHelper;
import app.util.call.Action;

/**
 * KTV播放页面路由
 */
public class KtvSongPlayerImpl implements KtvSongPlayer {

    public static final String ID_KEY = "id";
    // 资源来源
    public static final String SOURCE_API_KEY = "sourceApi";
    // 资源来源ID
    public static final String SOURCE_ID_KEY = "sourceId";
    public static final String FREE_TOKEN_KEY = "free_token";
    // 数据库ID
    public static final String DB_ID_KEY = "db_id";
    public static final String TYPE_KEY = "type";
    public static final String TYPE_ALT_KEY = "type";

    @Override
    public void playSong(Context context, KtvSongBean song) {
        playSongWithListener(context, song, null);
    }

    @Override
    public void playSongWithListener(Context context, KtvSongBean song, JumpCallback l) {
        // Short-circuit order matters: song is checked for null before its accompaniment is read,
        // and the accompaniment is checked before its id.
        if (song == null || song.getAccompaniment() == null || TextUtils.isEmpty(song.getAccompaniment().getAccId())) {
            ToastHelper.showToast("伴奏数据不正确");
        } else {
            XLog.i("ktv gotoPlayer invoked");
            JumpConfig config = new JumpConfig("music://ktvplay");
            config.addParameter(ID_KEY, song.getAccompaniment().accId);
            config.addParameter(SOURCE_API_KEY, song.getSourceApi());
            config.addParameter(FREE_TOKEN_KEY, song.getAccompaniment().freeToken);
            // The database id is sent as text, so an id of 42 becomes "42".
            config.addParameter(DB_ID_KEY, String.valueOf(song.getId()));
            config.addParameter(TYPE_KEY, String.valueOf(109));
            JumpLauncher.launchWithCallback(context, l, config);
        }
    }

    @Override
    public void playSongWithCallback(Context context, final KtvSongBean song, final Action action) {
        // Here song must be non-null, because only its accompaniment is checked before use.
        if (song.getAccompaniment() == null
                || TextUtils.isEmpty(song.getAccompaniment().getAccId())) {
            ToastHelper.showToast("伴奏数据不正确");
        } else {
            final JumpConfig config = new JumpConfig("music://ktvplay");
            config.addParameter(ID_KEY, song.getAccompaniment().accId);
            config.addParameter(SOURCE_API_KEY, song.getSourceApi());
            config.addParameter(FREE_TOKEN_KEY, song.getAccompaniment().freeToken);
            config.addParameter(DB_ID_KEY, String.valueOf(song.getId()));
            config.addParameter(TYPE_KEY, String.valueOf(109));
            JumpLauncher.launchWithListener(context, config, new ActResultDispatcher.ActResultListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    // The action runs once a result arrives, whatever its request or result code,
                    // and a null action is skipped.
                    if (action != null) action.call();
                }
            });
        }
    }
}
