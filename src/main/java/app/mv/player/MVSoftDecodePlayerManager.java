/*
 * Replaces the parent's AudioOnlyPlayer with a SoftDecodePlayer, created only when
 * LibraryManager.loadLibrary() succeeds, and keeps its own singleton in INSTANCE2. If loading
 * fails, the parent's initPlayer2, called at the end of the override, creates an AudioOnlyPlayer
 * instead. openMV matches the parent's sequence but also applies the stored first-frame listener
 * and full-screen mode before opening. Stopping keeps the player rather than releasing it.
 * Completion always runs the base handling, and errors go to the base handler after an optional
 * cache-shortage pause.
 */
package app.mv.player;

import app.media.player.SoftDecodePlayer;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

public class MVSoftDecodePlayerManager extends MVPlayerManager {
    public static final String TAG5 = "MVSoftDecodePlayerManager";
    public static volatile MVSoftDecodePlayerManager INSTANCE2;


    /**
     * Unlike the parent, this skips release(), so the same SoftDecodePlayer is reused by the next
     * openMV.
     */
    @Override
    public void stopMVPlayback2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG5, "stopMVPlayback()");
        }
        if (this.player != null) {
            stopSilently();
            this.currentMv = null;
        }
    }

    /**
     * super(context) has already run this class's initPlayer2 through dynamic dispatch. The second
     * call creates nothing while a player exists, but it repeats the audio-focus registration, the
     * base initialization and the listener assignment.
     */
    public MVSoftDecodePlayerManager(Context context) {
        super(context);
        initPlayer2(false);
    }

    public static MVSoftDecodePlayerManager getInstance() {
        if (INSTANCE2 == null) {
            synchronized (MVSoftDecodePlayerManager.class) {
                if (INSTANCE2 == null) {
                    INSTANCE2 = new MVSoftDecodePlayerManager(ContextProvider.get().getContext());
                }
            }
        }
        return INSTANCE2;
    }

    /**
     * currentMv is set before the player is created, the reverse of the parent's order. A null mv
     * or URL still ends in the failure broadcast and a false result.
     */
    @Override
    public boolean openMV(MV mv, int seekToMsec, boolean startWhenPrepared) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG5, "openMV");
        }
        boolean isOpenSuc = false;
        try {
            this.currentMv = mv;
            if (this.player == null) {
                initPlayer2(false);
            }
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_action"), true);
            String path = mv.getUrl().toString();
            if (path.startsWith("http://") || path.startsWith("https://")) {
                this.netPlay = true;
            } else {
                this.netPlay = false;
            }
            if (KGLog.DEBUG) {
                KGLog.i(TAG5, "openMV: path = " + path + ", mIsNetPlay = " + this.netPlay);
            }
            // The listener stored by setOnFirstFrameRenderListener_ is passed to the base here.
            // initPlayer2 also applies it directly to a SoftDecodePlayer.
            super.setOnFirstFrameRenderListener(this.firstFrameRenderListener);
            setFullScreen(true);
            open(mv.getUrl(), seekToMsec);
            setMvFileId(mv.mvId);
            setDebug(startWhenPrepared);
            stop();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_success_action"), true);
            isOpenSuc = true;
        } catch (Exception ex) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG5, "openMV: Exception...");
            }
            ex.printStackTrace();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_failed_action"), true);
        }
        return isOpenSuc;
    }

    /**
     * Only logs, so the stored display is not reapplied here; applyDisplay in initPlayer2 is where
     * it reaches the player.
     */
    @Override
    public void resetDisplay2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG5, "resetDisplay()");
        }
    }

    @Override
    public void onPause2() {
        super.onPause2();
        if (KGLog.DEBUG) {
            KGLog.i(TAG5, "askStop");
        }
    }

    /**
     * Runs base completion handling with no cache check.
     */
    @Override
    public void onPlaybackComplete() {
        initWakeLocker();
    }

    /**
     * There is no low-CPU branch here. The cache check reads lastError, which this override does
     * not update, and the error always reaches the base handler afterwards.
     */
    @Override
    public void onError(int what, int extra) {
        if (isNetPlayCacheEnough2()) {
            pauseMV();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_cachenotenough_mvplay"), true);
        }
        notifyVideoSize(what, extra);
    }


    /**
     * A new player is created only when none exists and the library loads, after which the stored
     * display is applied. The soft-decode player receives the current first-frame listener on
     * every call.
     */
    @Override
    public void initPlayer2(boolean initEffect) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG5, "initPlayer() isNeedInitEffect = " + initEffect);
        }
        if (player == null && LibraryManager.loadLibrary()) {
            KGPlayer softDecodePlayer = SoftDecodePlayer.create(ContextProvider.get().getContext());
            this.player = softDecodePlayer;
            if (KGLog.DEBUG) {
                KGLog.d(TAG5, "initPlayer() create kgPlayer:" + this.player);
            }
            applyDisplay();
        }
        super.initPlayer2(false);
        KGPlayer current = this.player;
        if (current instanceof SoftDecodePlayer) {
            ((SoftDecodePlayer) current).setOnFirstFrameRenderListener(this.firstFrameRenderListener);
        }
    }
}
