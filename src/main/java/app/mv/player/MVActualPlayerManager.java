/*
 * Picks one of three MVPlayerManager implementations (MediaPlayer, hardware decode, software
 * decode) and forwards MV playback calls to it. getInstance classifies the device once by probing
 * AVC profile support; openMv can re-pick per MV URL, and forceDecodeType can override the choice.
 * The current implementation lives in the static player field, and playerType tracks it. On a
 * switch the old player is released, its SurfaceHolder goes to the new one unless that one decodes
 * in software, and the stored PlayStateListener and first-frame listener are moved over. callerId
 * lets one owner stop or release playback without another owner doing so.
 */
package app.mv.player;

import app.media.convert.PlayStateListener;

import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.zaltatro.common.player.kugouplayer.MVExtractDecode;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.util.KGLog;

public class MVActualPlayerManager {

    public static String TAG = "MVActualPlayerManager";
    public static int apiLevel = Build.VERSION.SDK_INT;
    public static volatile MVActualPlayerManager instance = null;
    public static volatile MVPlayerManager player = null;
    /**
     * Kept in step with player on every switch; openMv, stopPlayback and releaseByCaller branch on
     * it.
     */
    public PlayerType playerType;
    public PlayController.OnFirstFrameRenderListener firstFrameListener;
    /**
     * Stays 0 until forceDecodeType sets it. Any non-zero value lets openMv skip the per-URL check
     * when supportState also allows it.
     */
    public int decodeType;
    public PlayStateListener mvParams;
    /**
     * Three-digit flag for Baseline, Main and High profile support, for example 110 when Baseline
     * and Main decode but High does not. 999 means detectPlayerType has not computed it, which
     * stays so below API 16.
     */
    public int supportState = 999;
    /**
     * 0 and 111 are the two supportState values with their own branches in detectPlayerType and
     * openMv: no probed profile supported, or all three supported.
     */
    public int softSupportCode = PlayerConstants.VALUE_0;
    public int mediaSupportCode = 111;
    public String callerId;

    public enum PlayerType {

        MediaPlayer(0, "MediaPlayer"),
        HardDeCodePlayer(1, "HardDeCodePlayer"),
        SoftDeCodePlayer(2, "SoftDeCodePlayer");

        public int id;
        public String label;

        PlayerType(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Builds the singleton once, classifies the device and binds player to the singleton of the
     * matching implementation.
     */
    public static MVActualPlayerManager getInstance() {
        if (instance == null || player == null) {
            synchronized (MVActualPlayerManager.class) {
                if (instance == null) {
                    instance = new MVActualPlayerManager();
                    instance.playerType = instance.detectPlayerType();
                    if (instance.playerType == PlayerType.MediaPlayer) {
                        player = MVPlayerManager.getInstance();
                    } else if (instance.playerType == PlayerType.HardDeCodePlayer) {
                        player = MVHardDecodePlayerManager.getInstance();
                    } else if (instance.playerType == PlayerType.SoftDeCodePlayer) {
                        player = MVSoftDecodePlayerManager.getInstance();
                    }
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "getInstance: 第1次加载进行mPlayerInstance定型, mPlayerInstance = " + (player == null ? "null" : player));
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Encodes the probed profiles into supportState, then maps that by API level. From API 18, 111
     * gives hardware decode, 000 gives software decode, and a mix such as 110 also gives hardware
     * decode. From 16 to 17 the result is MediaPlayer unless the value is 000. Hardware decode
     * falls back to MediaPlayer when MVExtractDecode is unsupported, and software decode is turned
     * into MediaPlayer, so only MediaPlayer or HardDeCodePlayer is returned.
     */
    private PlayerType detectPlayerType() {
        PlayerType playerType;
        boolean isSupportH21;
        boolean isSupportH22;
        boolean isSupportH23;
        if (apiLevel >= 16) {
            // Profile arguments 1, 2 and 8 are the AVC Baseline, Main and High profile constants,
            // each checked at level 1.
            isSupportH21 = CodecUtil.isProfileSupported("video/avc", false, 1, 1);
            isSupportH22 = CodecUtil.isProfileSupported("video/avc", false, 2, 1);
            isSupportH23 = CodecUtil.isProfileSupported("video/avc", false, 8, 1);
            // BP_MP_HP
            supportState = (isSupportH21 ? 1 : 0) * 100 + (isSupportH22 ? 1 : 0) * 10 + (isSupportH23 ? 1 : 0);

            if (apiLevel < 18) { // 16<=api<18
                if (supportState == mediaSupportCode) { // Media
                    playerType = PlayerType.MediaPlayer;
                } else if (supportState == softSupportCode) { // software decode
                    playerType = PlayerType.SoftDeCodePlayer;
                } else {
                    playerType = PlayerType.MediaPlayer;
                }
            } else { // api>=18
                if (supportState == mediaSupportCode) { // Media
                    playerType = PlayerType.HardDeCodePlayer;
                } else if (supportState == softSupportCode) { // software decode
                    playerType = PlayerType.SoftDeCodePlayer;
                } else {
                    playerType = PlayerType.HardDeCodePlayer;
                }
            }
        } else { // 小于16
            playerType = PlayerType.MediaPlayer;
        }
        if (playerType == PlayerType.HardDeCodePlayer && !MVExtractDecode.isSupport()) {
            playerType = PlayerType.MediaPlayer;
        }
        if (playerType == PlayerType.SoftDeCodePlayer) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "isPhoneSupport is SoftDeCodePlayer trans to MediaPlayer");
            }
            playerType = PlayerType.MediaPlayer;
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getInstance: mInstance.currentPlayerType = " + instance.playerType + ", mInstance.BP_MP_HP = " + instance.supportState);
        }
        return playerType;
    }

    /**
     * Per-file decision: if isMvSupported passes for the URL, the result is MediaPlayer below API
     * 18 or hardware decode from 18; otherwise it is software decode. Software decode is then
     * mapped to hardware decode if that is the current type, else to MediaPlayer, so this never
     * returns SoftDeCodePlayer. Example: on API 21 with an unsupported file and MediaPlayer as the
     * current type, the result is MediaPlayer.
     */
    private PlayerType choosePlayerType(String mvPath) {
        PlayerType playerType;
        // 检测是否支持AVC
        boolean isPhoneSupport = CodecUtil.isMvSupported(MediaFormat.MIMETYPE_VIDEO_AVC, false, mvPath);
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "isPhoneSupport >>>" + isPhoneSupport + "----API:" + apiLevel);
        }
        if (apiLevel < 18) {
            if (isPhoneSupport) {
                playerType = PlayerType.MediaPlayer;
            } else {
                playerType = PlayerType.SoftDeCodePlayer;
            }
        } else { // >=18
            if (isPhoneSupport) {
                playerType = PlayerType.HardDeCodePlayer;
            } else {
                playerType = PlayerType.SoftDeCodePlayer;
            }
        }
        if (playerType == PlayerType.HardDeCodePlayer && !MVExtractDecode.isSupport()) {
            playerType = PlayerType.MediaPlayer;
        }
        // 解码模式为软解码
        if (playerType == PlayerType.SoftDeCodePlayer) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "isPhoneSupport(mvPath) is SoftDeCodePlayer");
                KGLog.i(TAG, "currentPlayerType is " + this.playerType);
            }
            if (this.playerType == PlayerType.HardDeCodePlayer) {
                playerType = PlayerType.HardDeCodePlayer;
            } else {
                playerType = PlayerType.MediaPlayer;
            }
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "isPhoneSupport  return >>>" + playerType);
        }
        return playerType;
    }


    /**
     * 0: 未知;
     * 1: media;
     * 2: hard;
     * 3: soft;
     */
    public void forceDecodeType(int forceType) {
        // Codes 1 to 3 switch to MediaPlayer, hardware decode or software decode. Code 0, or any
        // other code, leaves the player unchanged but is still stored in decodeType, which openMv
        // reads. Example: code 3 while on hardware decode swaps in the software singleton.
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "forceMvPlayerDeCodeType, decodeType = " + forceType);
        }
        decodeType = forceType;
        MVPlayerManager oldPlayer = player;
        switch (decodeType) {
            case 1:
                if (playerType != PlayerType.MediaPlayer) {
                    playerType = PlayerType.MediaPlayer;
                    player = MVPlayerManager.getInstance();
                }
                break;
            case 2:
                if (playerType != PlayerType.HardDeCodePlayer) {
                    playerType = PlayerType.HardDeCodePlayer;
                    player = MVHardDecodePlayerManager.getInstance();
                }
                break;
            case 3:
                if (playerType != PlayerType.SoftDeCodePlayer) {
                    playerType = PlayerType.SoftDeCodePlayer;
                    player = MVSoftDecodePlayerManager.getInstance();
                }

                break;
            default:
                break;
        }
        // Switches only when a different singleton was picked. The old SurfaceHolder is taken
        // before the old player is released, passed to the new player unless it decodes in
        // software, and then both listeners are moved over.
        if (oldPlayer != player) {
            SurfaceHolder surfaceHolder = null;
            if (oldPlayer != null) {
                surfaceHolder = oldPlayer.getSurfaceHolder();
                oldPlayer.release();
            }
            if (playerType != PlayerType.SoftDeCodePlayer) {
                player.setSurfaceHolder2(surfaceHolder);
            }
            applyMvParams();
            refreshFirstFrameListener();
        }
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public MVPlayerManager getPlayer() {
        if (player == null) {
            getInstance();
        }
        return player;
    }

    /**
     * Detaches the stored listener from all three players first, so after a switch it is
     * registered only on the current one.
     */
    public void applyMvParams() {
        detachMvParams();
        if (mvParams != null) {
            getPlayer().addPlayStateListener(mvParams);
        }
    }

    public void detachMvParams() {
        if (mvParams != null) {
            MVPlayerManager.getInstance().removePlayStateListener(mvParams);
            MVHardDecodePlayerManager.getInstance().removePlayStateListener(mvParams);
            MVSoftDecodePlayerManager.getInstance().removePlayStateListener(mvParams);
        }
    }


    /**
     * 停止当前播放的MV资源
     */
    public void stopPlayback() {
        // Only the software decoder is also released after stopping; the other players are just
        // stopped.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stopMVPlayback()");
        }
        getPlayer().stopMVPlayback2();
        if (playerType == PlayerType.SoftDeCodePlayer && getPlayer() != null) {
            getPlayer().release();
        }
    }

    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        firstFrameListener = listener;
        getPlayer().setOnFirstFrameRenderListener_(firstFrameListener);
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void stopIfCaller(@NonNull String callerId) {
        // An empty callerId stops playback whoever owns it. A non-empty callerId stops only when
        // it equals the value last passed to setCallerId.
        if (TextUtils.isEmpty(callerId) || callerId.equals(this.callerId)) {
            stopPlayback();
        }
    }

    /**
     * 开始播放（准备）MV资源
     */
    public boolean openMv(MV mv, int playFrom, boolean async) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "openMV");
        }
        // Fast path: a forced decodeType, a supportState of 999, 111 or 0, and hardware decode
        // either usable or not selected. When all hold, the current player opens the MV without
        // re-checking the file.
        if (decodeType != 0 && (supportState == 999 || supportState == mediaSupportCode || supportState == softSupportCode)
                && (MVExtractDecode.isSupport() || playerType != PlayerType.HardDeCodePlayer)) {
            getPlayer().onReset();
            getPlayer().resetSelectedIndex();
            return getPlayer().openMV(mv, playFrom, async);
        } else {
            // Otherwise the player is re-picked per URL; with no MV or an empty URL the current
            // player is kept. A different type triggers the same release-and-handover as
            // forceDecodeType, with playerType updated last. Both paths then reset the player and
            // its selected index before openMV.
            if (instance != null && mv != null && !TextUtils.isEmpty(mv.getUrl())) {
                PlayerType supportType = instance.choosePlayerType(mv.getUrl());
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "openMV: 第2次加载MV支持类型 supportType = " + supportType + ", currentPlayerType = " + playerType);
                }
                if (playerType != supportType) {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "openMV: 第2次加载MV支持类型需要重新定型 mPlayerInstance");
                    }
                    SurfaceHolder surfaceHolder = null;
                    if (player != null) {
                        surfaceHolder = player.getSurfaceHolder();// 老图层
                        player.release();
                    }
                    if (supportType == PlayerType.MediaPlayer) {
                        player = MVPlayerManager.getInstance();
                        player.setSurfaceHolder2(surfaceHolder);
                    } else if (supportType == PlayerType.HardDeCodePlayer) {
                        player = MVHardDecodePlayerManager.getInstance();
                        player.setSurfaceHolder2(surfaceHolder);
                    } else if (supportType == PlayerType.SoftDeCodePlayer) {
                        player = MVSoftDecodePlayerManager.getInstance();
                    }
                    applyMvParams();
                    refreshFirstFrameListener();
                    playerType = supportType;
                }
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "openMV: 第2次加载, BP_MP_HP = " + supportState + ", currentPlayerType = " + playerType);
                }
            }
            getPlayer().onReset();
            getPlayer().resetSelectedIndex();
            return getPlayer().openMV(mv, playFrom, async);
        }
    }

    /**
     * When a first-frame listener is stored, it is first cleared from all three players so only
     * the current one reports. The current player then gets the stored listener, which is null if
     * none was set.
     */
    public void refreshFirstFrameListener() {
        if (firstFrameListener != null) {
            MVPlayerManager.getInstance().setOnFirstFrameRenderListener_(null);
            MVHardDecodePlayerManager.getInstance().setOnFirstFrameRenderListener_(null);
            MVSoftDecodePlayerManager.getInstance().setOnFirstFrameRenderListener_(null);
        }
        getPlayer().setOnFirstFrameRenderListener_(firstFrameListener);
    }

    /**
     * Stores the listener and adds it straight to the current player; later switches move it
     * through applyMvParams.
     */
    public void setMvParams(PlayStateListener mvParams) {
        this.mvParams = mvParams;
        getPlayer().addPlayStateListener(mvParams);
    }
    
    public int getPlaybackState() {
         return getPlayer().getSelectedIndex();
    }

    public void setPlaybackState(int state) {
        getPlayer().selectedIndex = state;
    }
    
    /**
     * 设置是否拦截stop播放
     */
    public void setEnabled(boolean enabled) {
        getPlayer().setAskStopNonHandle(enabled);
    }

    /**
     * Same owner rule as stopIfCaller: a non-empty callerId belonging to another owner returns
     * early. Otherwise it turns off the stop flag, detaches the surface and stops playback, and
     * also releases the player under software decode.
     */
    public void releaseByCaller(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release(), callerId = " + callerId + ", mCallerId = " + this.callerId);
        }
        if (!TextUtils.isEmpty(callerId) && !callerId.equals(this.callerId)) {
            return;
        }
        //可释放资源
        setEnabled(false);
        getPlayer().setSurfaceHolder(null);
        getPlayer().stopMVPlayback2();
        if (playerType == PlayerType.SoftDeCodePlayer && getPlayer() != null) {
            getPlayer().release();
        }
    }

    /**
     * Removes the given listener from all three players but keeps the mvParams field, so a later
     * applyMvParams re-adds the stored listener.
     */
    public void removeMvParams(PlayStateListener mvParams) {
        if (mvParams != null) {
            MVPlayerManager.getInstance().removePlayStateListener(mvParams);
            MVHardDecodePlayerManager.getInstance().removePlayStateListener(mvParams);
            MVSoftDecodePlayerManager.getInstance().removePlayStateListener(mvParams);
        }
    }
}
