/*
 * Hardware-decode MV player, kept as a lazily built MVPlayerManager singleton whose player is an
 * EffectHost created in initPlayer2 once the native library loads. openMV prepares a file or
 * network URL and reports open, success and failure through broadcasts. onError and
 * onPlaybackComplete run their own handling without calling the base versions.
 */
package app.mv.player;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;

import app.core.media.player.base.EffectHost;

import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

public class MVHardDecodePlayerManager extends MVPlayerManager {

    public static final String TAG4 = "MVHardDecodePlayerManager";
    public static volatile MVHardDecodePlayerManager instance;

    /**
     * Construction already runs initPlayer2, so a player exists from the start when the library
     * loads.
     */
    public MVHardDecodePlayerManager(Context context) {
        super(context);
        initPlayer2(false);
    }

    public static MVPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MVHardDecodePlayerManager.class) {
                if (instance == null) {
                    instance = new MVHardDecodePlayerManager(ContextProvider.get().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void setVideoEnabled(boolean videoEnabled) {
        super.setVideoEnabled(videoEnabled);
    }

    /*
     * 是否是网络播放 "http://"网络播放
     */
    @Override
    public boolean openMV(MV mv, int playFrom, boolean async) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG4, "openMV");
        }
        try {
            if (player == null) {
                initPlayer2(false);
            }
            currentMv = mv;
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_action"), true);
            String path = mv.getUrl().toString();
            if (path.startsWith("http://") || path.startsWith("https://")) {
                netPlay = true;
            } else {
                netPlay = false;
            }
            KGLog.i(TAG4, "openMV: path = " + path + ", mIsNetPlay = " + netPlay + ", mSurfaceHolder = " + (surfaceHolder == null ? "null" : "!null"));
            super.setOnFirstFrameRenderListener(firstFrameRenderListener);
            setAudioFocus(true);
            setFullScreen(true);
            open(mv.getUrl(), playFrom);
            // The stored SurfaceHolder is applied again after open, but only if one is set.
            if (surfaceHolder != null) {
                setSurfaceHolder(surfaceHolder);
            }
            setVideoTag(mv.mvId);
            setDebug(async);
            stop();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_success_action"), true);
            return true;
        } catch (Exception ex) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG4, "openMV: Exception...");
            }
            ex.printStackTrace();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_failed_action"), true);
            return false;
        }
    }

    @Override
    public void onError(int what, int extra) {
        // When isNetPlayCacheEnough2 returns true, playback pauses and a cache broadcast is sent.
        // In every case the error code goes on through notifyVideoSize.
        boolean isNetPlayCacheEnough = isNetPlayCacheEnough2();
        if (isNetPlayCacheEnough) {
            pauseMV();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_cachenotenough_mvplay"), true);
        }
        notifyVideoSize(21, what);
    }

    @Override
    public void onPause2() {
        super.onPause2();
        if (KGLog.DEBUG) {
            KGLog.i(TAG4, "askStop");
        }
    }

    @Override
    public void onPlaybackComplete() {
        // Only initWakeLocker runs on completion; the base class's completion handling is not
        // called.
        initWakeLocker();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        super.setSurfaceHolder(surfaceHolder);
    }

    /**
     * Empty override, so applying a display does nothing for this player.
     */
    @Override
    public void applyDisplay() {
    }

    @Override
    public void initPlayer2(boolean isNeedInitEffect) {
        // isNeedInitEffect is only logged, and false always goes to super. If loadLibrary fails,
        // player stays null and no EffectHost is created. The first-frame listener is attached
        // only when player is an EffectHost.
        if (KGLog.DEBUG) {
            KGLog.d(TAG4, "initPlayer() isNeedInitEffect = " + isNeedInitEffect);
        }
        if (player == null && LibraryManager.loadLibrary()) {
            player = EffectHost.create(ContextProvider.get().getContext(), null, true);
            setAudioFocus(true);
            setFullScreen(true);
        }
        super.initPlayer2(false);
        if (player instanceof EffectHost) {
            ((EffectHost) player).setOnFirstFrameRenderListener(firstFrameRenderListener);
        }
    }
}
