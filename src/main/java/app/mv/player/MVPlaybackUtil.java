/*
 * Forwards MV playback commands and queries as static calls to the MVActualPlayerManager
 * singleton, mostly through the player returned by its getPlayer(). Most methods first check
 * KGTvApplicationManager.isForeProcess(). Outside that process, queries return a neutral default
 * (0, false, or -1 for the play state) and commands do nothing. setPlayState, updateCaller,
 * getPlayerState and setMvFile skip that check and call the manager in any process.
 * setSurfaceInvalid, setDisplay, setSurfaceForMvPlayPage and setSurfaceHolder also null-check the
 * manager and its player; the other methods dereference getPlayer() directly.
 */
package app.mv.player;

import app.media.convert.PlayStateListener;

import android.view.SurfaceHolder;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.util.KGLog;

public class MVPlaybackUtil {
    public static final String TAG = "MVPlaybackUtil";

    /**
     * There is no process check here, so the state is written in any process. getPlayState still
     * returns -1 outside the foreground process.
     */
    public static void setPlayState(int state) {

        MVActualPlayerManager.getInstance().setPlaybackState(state);
    }

    public static void updateCaller(String caller) {

        MVActualPlayerManager.getInstance().setCallerId(caller);
    }

    /**
     * Outside the foreground process this returns 0, which callers cannot tell apart from a real
     * position of zero.
     */
    public static int getCurrentPosition() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().getCurrentPosition();
        }
        return 0;
    }

    /**
     * The value comes from the player's getDuration2 rather than a plain getDuration. The result
     * falls back to 0 the same way as getCurrentPosition.
     */
    public static int getDuration() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().getDuration2();
        }
        return 0;
    }

    /**
     * Reads the manager's player type with no process check, so it answers in every process.
     */
    public static MVActualPlayerManager.PlayerType getPlayerState() {

        return MVActualPlayerManager.getInstance().getPlayerType();
    }

    /**
     * The debug log is written before the process check, so it is also emitted in processes that
     * then return 0.
     */
    public static int getSeekWhenPrepared() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getMVSeekWhenPrepared");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().getSeekWhenPrepared();
        }
        return 0;
    }

    public static int getVideoWidth() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().getVideoWidth();
        }
        return 0;
    }

    public static int getVideoHeight() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().getVideoHeight();
        }
        return 0;
    }

    public static boolean isBuffering() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().isBuffering2();
        }
        return false;
    }

    public static boolean isPlaying() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().isMVPlaying();
        }
        return false;
    }

    public static boolean isMVStartWhenPrepared() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "isMVStartWhenPrepared");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().isMVStartWhenPrepared();
        }
        return false;
    }

    /**
     * Returns the player's own answer in the foreground process and false elsewhere, so callers
     * outside it never see the MV player as in use.
     */
    public static boolean isUseMVPlayer() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "isUseMVPlayer");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().isUseMVPlayer();
        }
        return false;
    }

    public static void pauseMV() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "pauseMV");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().pauseMV();
        }
    }

    public static void resetDisplay() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "resetDisplay");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().resetDisplay2();
        }
    }

    /**
     * Like resetMvPlayer below, this ends in the player's resetMVPlayer2.
     */
    public static void setMvPlayReset() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setMvPlayReset");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().resetMVPlayer2();
        }
    }

    public static void startMV() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startMV");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().startMV();
        }
    }

    /**
     * The stop request is forwarded to the player's onStopHook; nothing else happens here.
     */
    public static void stopDownload() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "stopMVPlayDownload");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().onStopHook();
        }
    }

    /**
     * Clears the player's surface instead of going through the manager. The full stop is
     * stopMVPlayback, which calls the manager's stopPlayback.
     */
    public static void stopMV() {
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().clearSurface();
        }
    }

    public static void stopMVPlayback() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "stopMVPlayback");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().stopPlayback();
        }
    }

    public static void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener onvFirstFrameRenderListener) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setOnFirstFrameRenderListener");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().setOnFirstFrameRenderListener(onvFirstFrameRenderListener);
        }
    }

    /**
     * A null mv is tolerated by the debug log only, which prints null for the URL; mv is forwarded
     * unchanged to the manager's openMv. The result is the manager's success flag in the
     * foreground process and false elsewhere.
     */
    public static boolean openMV(MV mv, int seekToMsec, boolean debug) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "openMV-->" + (mv == null ? null : mv.getUrl()));
        }
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().openMv(mv, seekToMsec, debug);
        }
        return false;
    }

    /**
     * msec is passed to seekTo2 as given; any clamping of negative values is left to the player.
     */
    public static void seekMVTo(int msec) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "seekMVTo = " + msec);
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().seekTo2(msec);
        }
    }

    public static void setPlaying(boolean playing) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "isMVPlaying");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().setPlaying(playing);
        }
    }

    /**
     * The looping flag is forwarded as the player's session-enabled setting.
     */
    public static void setMvLooping(boolean looping) {
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().setSessionEnabled(looping);
        }
    }

    public static void resetMvPlayer(boolean resetSurface) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setMvPlayReset");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().resetMVPlayer2();
        }
    }

    /**
     * Unlike most methods, this one also checks that the manager and its player exist, so it is a
     * no-op while no player is available.
     */
    public static void setSurfaceInvalid(boolean videoEnabled) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setSurfaceInvalid");
        }
        if (KGTvApplicationManager.isForeProcess() && MVActualPlayerManager.getInstance() != null && MVActualPlayerManager.getInstance().getPlayer() != null) {

            MVActualPlayerManager.getInstance().getPlayer().setVideoEnabled(videoEnabled);
        }
    }

    /**
     * Returns true only when running in the foreground process and the player exposes a non-null
     * KGPlayer. The volume value is passed through unchanged.
     */
    public static boolean setVolume(float volume) {
        if (KGTvApplicationManager.isForeProcess()) {

            KGPlayer player = MVActualPlayerManager.getInstance().getPlayer().getKGPlayer();
            if (player == null) {
                return false;
            }
            player.setVolume(volume);
            return true;
        }
        return false;
    }

    public static int getBufferPercent() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlayer().getBufferPercent2();
        }
        return 0;
    }

    /**
     * Despite setting nothing, this asks the manager to stop if the given path matches its caller
     * (stopIfCaller).
     */
    public static void setMvPath(String path) {
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().stopIfCaller(path);
        }
    }

    /**
     * The listener is handed to the manager's removeMvParams, the counterpart of setMvParams in
     * addPlayStateListener.
     */
    public static void removePlayStateListener(PlayStateListener playListener) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "removePlayStateListener");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().removeMvParams(playListener);
        }
    }

    /**
     * playListener must be non-null while KGLog.DEBUG is on, because its hashCode is logged before
     * any other step.
     */
    public static void addPlayStateListener(PlayStateListener playListener) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "addPlayStateListener listenerHash = " + playListener.hashCode());
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().setMvParams(playListener);
        }
    }

    /**
     * The autoPlay flag is delivered through the player's setDebug method.
     */
    public static void setAutoPlay(boolean autoPlay) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setAutoPlay");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().setDebug(autoPlay);
        }
    }

    /**
     * Guarded against a missing manager or player like setSurfaceInvalid; the display object is
     * passed on unchanged.
     */
    public static void setDisplay(Object mDisplay) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setDisPlay obj");
        }
        if (KGTvApplicationManager.isForeProcess() && MVActualPlayerManager.getInstance() != null && MVActualPlayerManager.getInstance().getPlayer() != null) {

            MVActualPlayerManager.getInstance().getPlayer().setDisplay(mDisplay);
        }
    }

    /**
     * The rectangle is forwarded to setViewport as x, y, width, height, in that order.
     */
    public static void setArea(int x, int y, int width, int height) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setArea");
        }
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().getPlayer().setViewport(x, y, width, height);
        }
    }

    /**
     * -1 is the value outside the foreground process, distinct from whatever states the manager
     * reports.
     */
    public static int getPlayState() {
        if (KGTvApplicationManager.isForeProcess()) {

            return MVActualPlayerManager.getInstance().getPlaybackState();
        }
        return -1;
    }

    /**
     * The flag is applied through the manager's setEnabled.
     */
    public static void setPlayEnabled(boolean isAutoStart) {
        if (KGTvApplicationManager.isForeProcess()) {

            MVActualPlayerManager.getInstance().setEnabled(isAutoStart);
        }
    }

    /**
     * Runs in any process and asks the manager to release whatever belongs to this path as caller.
     */
    public static void setMvFile(String path) {

        MVActualPlayerManager.getInstance().releaseByCaller(path);
    }

    /**
     * Forwards to the player's clearSurfaceHolder rather than setting a surface. The holder and
     * its surface are logged, with "null" printed when the holder is null.
     */
    public static void setSurfaceForMvPlayPage(SurfaceHolder surfaceHolder) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setSurfaceForMvPlayPage surfaceHolder: " + surfaceHolder + ", surface:" + (surfaceHolder != null ? surfaceHolder.getSurface() : "null"));
        }
        if (KGTvApplicationManager.isForeProcess() && MVActualPlayerManager.getInstance() != null && MVActualPlayerManager.getInstance().getPlayer() != null) {

            MVActualPlayerManager.getInstance().getPlayer().clearSurfaceHolder(surfaceHolder);
        }
    }

    /**
     * Attaches the holder through setSurfaceHolder2, behind the same manager and player null
     * checks as setSurfaceForMvPlayPage.
     */
    public static void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setSurfaceForMvPlayPage surfaceHolder: " + surfaceHolder + ", surface: " + (surfaceHolder != null ? surfaceHolder.getSurface() : "null"));
        }
        if (KGTvApplicationManager.isForeProcess() && MVActualPlayerManager.getInstance() != null && MVActualPlayerManager.getInstance().getPlayer() != null) {

           MVActualPlayerManager.getInstance().getPlayer().setSurfaceHolder2(surfaceHolder);
        }
    }
}
