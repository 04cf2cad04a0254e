/*
 * Receives broadcasts that carry a player operation as a data Uri and hands that Uri to a fixed
 * chain of operation handlers. The instance initializer links three handlers in order: MV play,
 * then song play intercept, then music song play. onReceive checks that the action is present,
 * that it equals ACTION_OPERATE and that a Uri is attached. On any failed check it logs and
 * returns without touching the chain.
 */
package com.dalsaria.dbmusic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.foreign.MusicSongPlayOperate;

import app.router.operate.AbstractOperate;
import app.router.operate.MvPlayOperate;
import app.router.operate.SongPlayInterceptOperate;

/**
 * 对播放器的操作的广播
 */
public class MusicOperateBroadcast extends BroadcastReceiver {
    public static final String ACTION_OPERATE = "com.dalsaria.dbmuisc.play.operate";
    public AbstractOperate operateChain = new MvPlayOperate();

    {
        // 组装操作处理链
        AbstractOperate intercept = new SongPlayInterceptOperate();
        operateChain.setNextOperate(intercept);
        intercept.setNextOperate(new MusicSongPlayOperate());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.e("AbsOperate: MusicOperateBroadcast onReceive");
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            XLog.e("AbsOperate: MusicOperateBroadcast return action empty");
            return;
        }
        if (!TextUtils.equals(action, ACTION_OPERATE)) {
            XLog.e("AbsOperate: MusicOperateBroadcast return action not equal");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            XLog.e("AbsOperate: MusicOperateBroadcast return uri empty");
            return;
        }

        // The chain is always entered at its MV handler, with null passed as the third argument.
        operateChain.handleUri(context, uri, null);
    }
}
